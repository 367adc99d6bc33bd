/*
 * Fragment version of the cultural-hall keyword search, with the same paging flow: the text
 * watcher and pull handlers set page and isLoadMore, and getListData sends the request. onSuccess
 * and onFailed update the adapter, no-data image and footer. It listens for a "StartSearch"
 * broadcast to hide the search tip and has no cancel button. Unlike the activity, a replace-mode
 * response with no rows shows the no-data image instead of an empty list.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CulturallHallSearchFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Root view from loadContentView; initView looks up every child view through it, so it must be
     * set first.
     */
    private View view;
    private SearchEditText mSearchEditText;//搜索栏
    private PullToRefreshListView mlistView; //列表
    private CulturalHallListAdapter mAdapter;
    private ImageView ivNoDate;//没有数据时的显示图片
    /**
     * Stays null when no area is stored or the stored RID equals the all-zero id; it is sent as is
     * in each request.
     */
    private String Frid; //代表地区ID

    private boolean isLoading = false;  //是否正在刷新数据
    private List<CulturalHallInfo> culturalHallInfoList = new ArrayList<>();
    private int pageSize = 20;        //一页数量
    private int page = 1;
    /**
     * Used only in the has-more check, while pageSize is what the server receives; both are 20.
     */
    private int pageAddSize = 20;
    /**
     * Parsed from the response message; 0 until the first response, which makes any pull-up before
     * then show the no-more message.
     */
    private int pageCount = 0;        //获取总的条数
    private String queryName = "";
    private boolean isLoadMore = false;


    private static final int LOAD_MORE_DATA_NOMORE = 2;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        view = loadContentView(R.layout.musiclist);
        initView();
        setContainerViewVisible(false, false, true);

        // Registered after initView, so handleReceiver can safely use mSearchEditText.
        String[] actions = new String[]{"StartSearch"};
        registerReceiver(actions);

    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("StartSearch".equals(intent.getAction())) {
            mSearchEditText.setTipVisiable(false);
        }
    }


    //控件的初始化
    private void initView() {
        String strSelected = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(strSelected)) {
            MciCustomerAreaList areaList = (MciCustomerAreaList) JsonUtil.json2Any(strSelected, new TypeToken<MciCustomerAreaList>() {
            }.getType());
            if (!"00000000-0000-0000-0000-000000000000".equals(areaList.getRID())) {
                Frid = areaList.getRID();
            }
        }

        ivNoDate = view.findViewById(R.id.no_data);
        mSearchEditText = view.findViewById(R.id.ml_set);
        mlistView = view.findViewById(R.id.app_base_layout_listview);

        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(this);

        // Same key the activity uses, so both screens show the time of the last pull-down from
        // either.
        String updateString = SharedPreferencesUtil.getStringValueByKey("media_notice_search_updateTime", "");
        if (!TextUtils.isEmpty(updateString)) {
            mlistView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateString);
        } else {
            setTextLabel(mlistView, true, false, "");
        }
        setTextLabel(mlistView, false, true, "");


        mAdapter = new CulturalHallListAdapter(getActivity(), culturalHallInfoList, 1);
        mlistView.setAdapter(mAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read from the field so later pulls reuse the last text typed.
                queryName = mSearchEditText.getText().toString();
                if (StringUtils.isEmpty(queryName)) {
                    culturalHallInfoList.clear();
                    mAdapter.notifyDataSetChanged(culturalHallInfoList, "");
                    mlistView.setVisibility(View.GONE);
                } else {
                    page = 1;
                    isLoadMore = false;
                    getListData();
                    mlistView.setVisibility(View.VISIBLE);
                }
                // Hidden on every edit; only a response can show it again.
                ivNoDate.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 隐藏搜索框的提示
     */
    @Override
    public void onResume() {
        super.onResume();
        mSearchEditText.setTipVisiable(false);

    }

    public void getListData() {
        // Ends the refresh indicator too, so a pull with an empty box does not keep spinning.
        if (StringUtils.isEmpty(queryName)) {
            ToastUtils.showMessage("请输入关键字");
            isLoading = false;
            mlistView.onRefreshComplete();
            return;
        }
        // Positional values matched to the names in paraGetHvActiveList, so their order must stay
        // aligned with it.
        Object[] reqObj = new Object[]{0, "", "", Frid, queryName, page, pageSize};
        String url = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requestString = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetHvActiveList, reqObj);

        // Responses come back through mWebService to onSuccess or onFailed, keyed by the action
        // name.
        NewApiRequestHelper requestHelper = new NewApiRequestHelper<>(
                url, requestString, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("CulturalHall/GetHvActiveList");
        requestHelper.doRequest();
    }


    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("CulturalHall/GetHvActiveList")) {
            if (result.getContent() != null) {

                mlistView.setVisibility(View.VISIBLE);
                // Called with the list type before the content is cast to a list of
                // CulturalHallInfo.
                RequestHelper.pharseZipResult(result, new TypeToken<List<CulturalHallInfo>>() {
                }.getType());
                culturalHallInfoList = (List<CulturalHallInfo>) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // An empty message leaves the previous total in place.
                    pageCount = Integer.parseInt(result.getMsg());
                }
                if (isLoadMore) {
                    if (result.getContent() != null) {
                        mAdapter.addList(culturalHallInfoList);
                    }
                } else {
                    // An empty page in replace mode hides the list without updating the adapter,
                    // so the adapter keeps its previous rows while the no-data image shows.
                    if (culturalHallInfoList != null && culturalHallInfoList.size() > 0) {
                        mlistView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged(culturalHallInfoList, queryName);
                    } else {
                        ivNoDate.setVisibility(View.VISIBLE);
                        mlistView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Null content is handled the same way for refresh and load-more, and a toast is
                // shown as well.
                ivNoDate.setVisibility(View.VISIBLE);
                mlistView.setVisibility(View.GONE);

                culturalHallInfoList.clear();
                mAdapter.notifyDataSetChanged();
                ToastUtils.showMessage("暂无更多");
            }
            isLoading = false;
            mlistView.onRefreshComplete();
            // With page 2 and pageCount 40, 20*2=40>=40, so the footer shows NOMORE.
            if (pageAddSize * page >= pageCount) {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mlistView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }
        // Runs for every action that reaches this callback.
        dimissDialog();
    }

    @Override
    public void onFailed(String actionName, String message) {
        if (actionName.equals("CulturalHall/GetHvActiveList")) {
            // On failure the current rows are kept, the loading state is reset and a failed
            // load-more steps the page back.
            if (isLoadMore) {
                page -= 1;
            }
            isLoading = false;
            mlistView.onRefreshComplete();
            dimissDialog();
            mlistView.showProgressBar(false);
        }
        if (message != null) {
            ToastUtils.showMessage(message);
        }
    }

    //刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            getTimeText("media_notice_search_updateTime");
            // Set only here; any response, the empty guard or the no-more message clears it, so a
            // pull during a load just keeps the indicator showing.
            isLoading = true;
            page = 1;
            isLoadMore = false;
            mlistView.setRefreshing();
            getListData();
        } else {
            mlistView.setRefreshing();
        }
    }

    //加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(mlistView, false, true, "");
        // 判断是否还有数据
        if (pageAddSize * page >= pageCount) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
        } else {
            LogUtil.d("pageCount", "else");
            // The page is advanced before the request and onFailed steps it back if the load
            // fails.
            page += 1;
            isLoadMore = true;
            getListData();
            mlistView.showProgressBar(true);
        }
    }

    @Override
    protected void lazyLoad() {
        // Guards against being called before initView has assigned the search box.
        if (mSearchEditText != null) {
            mSearchEditText.setTipVisiable(false);
        }

    }

    /**
     * Runs on the main looper. setRefreshing then onRefreshComplete closes the footer opened by
     * the pull-up, and isLoadMore is reset so the next response replaces rows.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_DATA_NOMORE:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;

                    mlistView.setRefreshing();
                    mlistView.onRefreshComplete();
                    isLoadMore = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }
}
