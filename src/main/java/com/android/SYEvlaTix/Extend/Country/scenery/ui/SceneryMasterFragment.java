/*
 * Shows a paged pull-to-refresh list of users for one column and lets the viewer follow or
 * unfollow them. The column id set through setColumnId chooses the request: -1 calls
 * Scenery/GetNewStarList, and any other value calls Scenery/GetMasterList with column type id plus
 * 1, both sending the page number and page size. Replies come back through onSuccess and onFailed,
 * which tell them apart by action name. The isLoading and isFollowing flags block overlapping
 * requests, while page, isRefresh and isHasData carry paging state from the pull handlers to the
 * reply handlers. A successful follow is sent as a local "scenery.refresh" broadcast with type 2,
 * and handleReceiver toggles the follow state of the matching rows.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciSceneryMasterList;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryMasterListAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneryMasterFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    private boolean isRefresh = true; // 判断刷新还是加载更多
    private boolean isHasData = true; // 判断还有无数据
    private PullToRefreshListView mlistView;
    /**
     * The page number starts at 1. Pull-down resets it to 1, pull-up increments it before
     * requesting, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Page size; a reply shorter than this marks the end of data, for example 7 items with size 10
     * sets isHasData to false.
     */
    private int size = 10;
    private List<MciSceneryMasterList> mList;
    private SceneryMasterListAdapter mAdapter;
    private ImageLoader mImageLoader;
    /**
     * Set before a list request and cleared in onSuccess or onFailed; while it is set, getList and
     * both pull handlers do nothing.
     */
    private boolean isLoading = false;
    /**
     * Same guard for follow requests, so a second tap while a follow is in flight is dropped.
     */
    private boolean isFollowing = false;
    /**
     * The uid of the follow request in flight; it is sent as the "id" extra of the success
     * broadcast.
     */
    private String itemId;
    private String[] actions = new String[]{"scenery.refresh", "userLogin"};
    /**
     * Column id; -1 selects the new-star list, and the default 0 requests master column type 1.
     */
    private int type = 0;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view must be loaded before initView, which looks up the list and the empty-state
        // image inside it.
        view = loadContentView(R.layout.country_special_village_fragment_layout);
        initView();
        setContainerViewVisible(false, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_publish);
        registerReceiver(actions);
        // The first load runs with isRefresh true and page 1, so its reply replaces the list.
        getList();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("userLogin".equals(intent.getAction())) {
            mAdapter.notifyDataSetChanged();
        } else if ("scenery.refresh".equals(intent.getAction())) {
            // A missing extra gives -1, which reaches the default branch and refreshes the whole
            // list; types 0 and 1 are ignored.
            int itemType = intent.getIntExtra("type", -1);
            switch (itemType) {
                case 0:
                case 1:
                    break;
                case 2:
                    // 关注状态改变
                    for (MciSceneryMasterList mci : mList) {
                        // FUID is compared as a string with the id extra, and every matching row
                        // flips between 0 and 1; for example a row for uid 42 with FIsFollow 0
                        // becomes 1.
                        if (("" + mci.getFUID()).equals(intent.getStringExtra("id"))) {
                            mci.setFIsFollow(mci.getFIsFollow() == 1 ? 0 : 1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    // This reuses the pull-down path, so nothing happens while a load is in
                    // flight.
                    onPullDownToRefresh(mlistView);
                    break;
            }
        }

    }

    private void initView() {

        mImageLoader = ImageLoader.getInstance();
        mList = new ArrayList<MciSceneryMasterList>();
        // The adapter wraps mList itself, so edits to mList show once notifyDataSetChanged is
        // called.
        mAdapter = new SceneryMasterListAdapter(mContext, mList,
                mImageLoader);
        ImageView no_data = (ImageView) view.findViewById(R.id.no_data);
        mlistView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        no_data.setVisibility(View.GONE);
        mlistView.setVisibility(View.VISIBLE);
        mAdapter.setOnSLitemClickListener(new SceneryMasterListAdapter.OnSLitemClick() {
            @Override
            public void OnUserClick(MciSceneryMasterList mci) {
                Intent intent = new Intent("toUserHomepage");
                intent.putExtra("uid", "" + mci.getFUID());
                startKLActivity(SceneryMyActivity.class, intent);
            }

            @Override
            public void OnFollowClick(MciSceneryMasterList mci) {
                PostFollow("" + mci.getFUID(), mci.getFIsFollow());
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(this);
        mlistView.setOnItemClickListener(this);
        mlistView.getRefreshableView().setDivider(null);
        mlistView.setAdapter(mAdapter);
        // With both flags false, image loading continues during scroll and fling.
        mlistView.setOnScrollListener(new PauseOnScrollListener(mImageLoader,
                false, false));
    }

    /**
     * The value is read only by getList, so it must be set before onCreateView runs the first
     * load.
     */
    public void setColumnId(int type) {
        this.type = type;
    }

    private void getList() {
        if (type == -1) {   //新人秀
            getNewStarList();
        } else {
            // For example, tab position 2 requests column type 3.
            int columnType = type + 1;
            getMasterList(columnType);
        }
    }

    private void getMasterList(int columnType) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Object[] pr = {columnType, page, size};
        String url = RequestHelper
                .appendNewApiUrl("Scenery/GetMasterList");
        // The token is read from shared preferences and is an empty string if none is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String parms = RequestHelper.getJsonParamByObject(
                SceneryWebParams.paraGetMasterList, pr);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url,
                parms, token, MciResult.class, mWebService,
                mWebService);
        // onSuccess and onFailed route the reply by this action name.
        request.setActionName("Scenery/GetMasterList");
        request.doRequest();
    }

    /**
     * 新人秀
     */
    private void getNewStarList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The new-star list takes no column argument, only the page and size.
        Object[] pr = {page, size};
        String url = RequestHelper
                .appendNewApiUrl("Scenery/GetNewStarList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String parms = RequestHelper.getJsonParamByObject(
                SceneryWebParams.paraGetNewStarList, pr);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url,
                parms, token, MciResult.class, mWebService,
                mWebService);
        // The action name must match the string compared in onSuccess exactly. Otherwise the
        // reply is not treated as a list result.
        request.setActionName("Scenery/GetNewStarList");
        request.doRequest();
    }

    /**
     * 关注
     *
     * @param fisFollow 0是未关注1是已关注
     */
    private void PostFollow(String uid, int fisFollow) {
        if (isFollowing) {
            return;
        }
        isFollowing = true;
        // Remembered so the success broadcast tells handleReceiver which user changed.
        itemId = uid;
        // The current user's FUID is sent first, then the target uid.
        Object[] pr = {UserUtil.getFUID(), uid};
        String url = RequestHelper
                .appendNewApiUrl("Scenery/PostFollow");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String parms = RequestHelper.getJsonParamByObject(
                SceneryWebParams.paraPostFollow, pr);
        NewApiRequestHelper request = new NewApiRequestHelper<MciResult>(url,
                parms, token, MciResult.class, mWebService,
                mWebService);
        request.setActionName("Scenery/PostFollow");
        request.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        // Both list actions share the same handling of the reply.
        if (action.equals("Scenery/GetMasterList") ||
                action.equals("Scenery/GetNewStarList")) {
            Type type = new TypeToken<List<MciSceneryMasterList>>() {
            }.getType();
            if (result.getContent() != null) {
                // The content is passed through pharseZipResult with the list type and then read
                // back as a list of rows.
                RequestHelper.pharseZipResult(result, type);
                List<MciSceneryMasterList> st = (List<MciSceneryMasterList>) result
                        .getContent();
                result.getMsg();// 请求返回的描述信息
                // A refresh replaces the rows, while a load-more appends them.
                if (isRefresh) {
                    mList.clear();
                    if (st != null && st.size() > 0) {
                        mList.addAll(st);
                        if (st.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                    }
                    mAdapter.notifyDataSetChanged();// 通知
                } else {
                    if (st != null && st.size() > 0) {
                        mList.addAll(st);
                        mAdapter.notifyDataSetChanged();// 通知
                        if (st.size() < size) {
                            isHasData = false;
                        }
                    } else {
                        isHasData = false;
                        // An empty load-more also shows a toast.
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {
                // Null content stops paging; on refresh it also clears the list.
                if (isRefresh) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();// 通知
                }
                isHasData = false;
            }
            // The flag is cleared after every list reply so the next pull can start.
            isLoading = false;
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
            mlistView.onRefreshComplete();
            // The footer tip follows isHasData.
            if (!isHasData) {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        } else if (action.equals("Scenery/PostFollow")) {// 关注成功
            // handleReceiver's type 2 branch picks this broadcast up and toggles the rows whose
            // FUID equals itemId.
            Intent intent = new Intent("scenery.refresh");
            intent.putExtra("type", 2);
            intent.putExtra("id", itemId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            isFollowing = false;
        }
    }

    @Override
    public void onFailed(String action, String errorCode) {
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        if (errorCode != null) {
            ToastUtils.showMessage(errorCode);
        }

        // Only the flag of the failed action is cleared; a failed load-more steps the page back.
        if ("Scenery/PostFollow".equals(action)) {
            isFollowing = false;
        } else {
            isLoading = false;
            if (!isRefresh) {
                // For example, a failed request for page 3 steps back to 2, so the next pull-up
                // asks for page 3 again.
                page--;
            }
            mlistView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            isRefresh = true;
            isHasData = true;
            mlistView.setRefreshing();
            // The page is reset before getList so the request asks for the first page.
            page = 1;
            getList();
            mlistView.setMode(PullToRefreshBase.Mode.BOTH);
            Date date = new Date(System.currentTimeMillis());
            // Used only for the "last updated" label in the header.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String strdate = sdf.format(date);
            mlistView.getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + strdate);
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // The page is incremented before the request; onFailed undoes this if the request
            // fails.
            page++;
            isRefresh = false;
            mlistView.setRefreshing();
            getList();
            mlistView.setMode(PullToRefreshBase.Mode.BOTH);
            mlistView.showProgressBar(true);
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
