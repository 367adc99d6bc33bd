/*
 * Shows a paged song list: the user's own songs while the search box is empty, otherwise search
 * results, loaded by pull-down refresh and pull-up paging. getList picks one of two web requests.
 * onSuccess or onFailed receives the reply, merges it into mList and clears the isLoading guard.
 * lastTime is the paging cursor: null after a pull-down, then the reply's message after each
 * success. Typing during a request sets isPendingRefresh, so one more refresh runs when the reply
 * arrives. Item taps and the broadcasts keep the list in step with the shared MusicUtil player
 * state.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.adapter.SongListAdapter;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicMyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Registered in onCreateView; handleReceiver matches incoming intents against these two names.
     */
    private String[] actions = {"chagemusic", "clearSearch"};

    private View view;
    private View mHeadView;
    private PullToRefreshListView mListView;
    private List<MciHvVillageSongsListInfo> mList;
    private SongListAdapter adapter;
    private SearchEditText mset;
    private TextView mtvNum;
    /**
     * Paging cursor sent with each request; a pull-down resets it to null and each successful
     * reply replaces it with result.getMsg().
     */
    private String lastTime = "";
    private int pageSize = 20;
    /**
     * Set when a request starts and cleared in onSuccess/onFailed; both fetch methods and both
     * pull handlers do nothing while it is true, so at most one request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * True for a pull-down, which replaces mList; false for a pull-up, which appends the next
     * page.
     */
    private boolean isRefresh = true;
    private boolean isHasData = true;
    /**
     * Tracks whether mHeadView is attached; header-dependent position offsets are 2 with it and 1
     * without.
     */
    private boolean ishasHeadView = true;
    /**
     * Records a refresh request that arrived while loading, replayed once the current request
     * finishes.
     */
    private boolean isPendingRefresh = false;
    private String aid;
    private String searchWord;

    @Override
    protected void onCreateView(Bundle arguments) {
        super.onCreateView(arguments);
        view = loadContentView(R.layout.musiclist);
        setTitleBarVisible(false);
        // The progress bar stays up and content hidden until the first reply; onSuccess and
        // onFailed reverse both.
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        initView();
        // searchWord is still null here, so the first load fetches the user's own songs.
        getList();
        // Registered after initView, since the handler touches mset, mListView and adapter.
        registerReceiver(actions);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("chagemusic".equals(intent.getAction())) {
            // MusicUtil.type is 1 when the playing list came from the user's own songs; then only
            // the visible rows are redrawn, offset by the header count.
            if (MusicUtil.type != 1) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                int i = ishasHeadView ? 2 : 1;
                adapter.updateVierw(mListView.getRefreshableView(), i);
            }
        } else if ("clearSearch".equals(intent.getAction())) {
            // Only clears an active search; setting empty text fires afterTextChanged, which
            // refreshes back to the user's own songs.
            if (!StringUtils.isEmpty(searchWord)) {
                mset.setText("");
                mset.gettip().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        int headerCount = ishasHeadView ? 2 : 1;
        // Taps on header rows are ignored. With the header attached, position 2 is the first song
        // and gives musicPosition 0.
        if (position < headerCount) {
            return;
        }
        MusicUtil.type = 1;
        // The whole current list becomes the player's playlist, marked as type 1.
        MusicUtil.setList(mList);
        // Asks the list view's own adapter, which accounts for header rows, so the raw position is
        // used here.
        MciHvVillageSongsListInfo mci = (MciHvVillageSongsListInfo) mListView.getRefreshableView().getAdapter().getItem(position);
        Intent intent = new Intent("ShowSeekbar");
        intent.putExtra("music", mci);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        // When nothing is playing, the chosen song is marked current at once and the visible rows
        // are redrawn to show it.
        if (!MusicUtil.isPlaying) {
            MusicUtil.music = mci;
            adapter.updateVierw(mListView.getRefreshableView(), headerCount);
        }
        MusicUtil.musicPosition = position - headerCount;
        MusicUtil.operation = 2;
        // changeMusic runs last because it acts on the MusicUtil fields assigned above.
        MusicControl.getInstance(getActivity()).changeMusic();
    }

    private void initView() {
        mList = new ArrayList<MciHvVillageSongsListInfo>();
        adapter = new SongListAdapter(getActivity(), mList);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        mset = (SearchEditText) view.findViewById(R.id.ml_set);
        mset.setHint("中国好歌曲");
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeadView = inflater.inflate(R.layout.musicmy_head, null);
        mtvNum = (TextView) mHeadView.findViewById(R.id.pl_num);
        mset.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchWord = mset.getText().toString();
                // onPullDownToRefresh is ignored while loading, so the flag makes the completion
                // handlers re-run it with the latest searchWord.
                if (isLoading) {
                    isPendingRefresh = true;
                }
                onPullDownToRefresh(mListView);
            }
        });
        // The header is added before setAdapter so the list wraps the adapter with its header
        // rows.
        mListView.getRefreshableView().addHeaderView(mHeadView);
        mListView.setAdapter(adapter);
        // BOTH enables pull-down (first page) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void getList() {
        if (StringUtils.isEmpty(searchWord)) {
            getMySongs();
        } else {
            GetSearchVillageSongsList();
        }
    }

    private void getMySongs() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Values must follow the order of MusicWebParam.paraGetMySongs: user id, cursor, page
        // size.
        Object[] ps = new Object[]{UserUtil.getFUID(), lastTime, pageSize};
        String url = RequestHelper.appendNewApiUrl("VillageSongs/GetMySongs");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetMySongs, ps);
        // mWebService serves as both callbacks; replies return to onSuccess/onFailed tagged with
        // the action name set below.
        NewApiRequestHelper rl = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
                mWebService, mWebService);
        rl.setActionName("VillageSongs/GetMySongs");
        rl.doRequest();
    }

    private void GetSearchVillageSongsList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Object[] ps = new Object[]{searchWord, lastTime, pageSize};

        String url = RequestHelper.appendNewApiUrl("VillageSongs/GetSearchVillageSongsList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetSearchVillageSongsList, ps);
        NewApiRequestHelper rl = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class,
                mWebService, mWebService);
        rl.setActionName("VillageSongs/GetSearchVillageSongsList");
        rl.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Replies for other action names skip parsing; on a refresh they empty the list and set
        // the count to 0.
        if (actionName.equals("VillageSongs/GetMySongs") || actionName.equals("VillageSongs/GetSearchVillageSongsList")) {
            dimissDialog();
            Type type = new TypeToken<List<MciHvVillageSongsListInfo>>() {
            }.getType();
            if (result.getContent() != null) {
                // Converts the content into a list of the given type, which the next line's cast
                // relies on.
                RequestHelper.pharseZipResult(result, type);
                List<MciHvVillageSongsListInfo> tList = (List<MciHvVillageSongsListInfo>) result.getContent();
                if (isRefresh) {
                    // Search results drop the custom header and mark the list as type 2; the
                    // user's own songs restore it, mark type 1 and show the count from the first
                    // item.
                    if (!StringUtils.isEmpty(searchWord)) {
                        if (ishasHeadView) {
                            mListView.getRefreshableView().removeHeaderView(mHeadView);
                            ishasHeadView = false;
                        }
                        MusicUtil.type = 2;
                    } else {
                        if (!ishasHeadView) {
                            mListView.getRefreshableView().addHeaderView(mHeadView);
                            ishasHeadView = true;
                        }
                        MusicUtil.type = 1;
                        if (tList != null && tList.size() > 0) {
                            mtvNum.setText("" + tList.get(0).getMyCollection());
                        }
                    }
                    // A refresh replaces the list; an empty reply sets isHasData false so the
                    // footer shows no more data.
                    mList.clear();
                    if (tList != null && tList.size() > 0) {
                        mList.addAll(tList);
                        isHasData = true;
                    } else {
                        isHasData = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A pull-up appends; an empty page shows a toast and marks the end of data.
                    if (tList != null && tList.size() > 0) {
                        mList.addAll(tList);
                        adapter.notifyDataSetChanged();
                        isHasData = true;
                    } else {
                        ToastUtils.showMessage("没有更多数据");
                        isHasData = false;
                    }
                }
            }
            // The cursor advances even when the content is null.
            lastTime = result.getMsg();
        } else {
            if (isRefresh) {
                mList.clear();
                adapter.notifyDataSetChanged();
                mtvNum.setText("0");
            }
        }

        isLoading = false;
        mListView.onRefreshComplete();
        // The footer tip follows isHasData, set during the refresh or append above.
        if (!isHasData) {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        // Replays a refresh queued by typing during this request, now that isLoading is false.
        if (isPendingRefresh) {
            isPendingRefresh = false;
            onPullDownToRefresh(mListView);
        }
    }

    @Override
    public void onFailed(String actionName, String errorInfo) {
        // A failure leaves mList, lastTime and isHasData unchanged; it only ends the loading state
        // and spinners.
        dimissDialog();
        if (errorInfo != null) {
            ToastUtils.showMessage(errorInfo);
        }
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        if (isPendingRefresh) {
            isPendingRefresh = false;
            onPullDownToRefresh(mListView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            isRefresh = true;
            mListView.setRefreshing();
            // A null cursor makes the request start from the first page.
            lastTime = null;
            // getList sets isLoading, so further pulls are ignored until a reply arrives.
            getList();
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // lastTime is kept, so the request continues after the last page received.
            isRefresh = false;
            mListView.setRefreshing();
            getList();
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.showProgressBar(true);
        }
    }
}
