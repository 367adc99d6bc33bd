/*
 * Shows a paged list of busy-season mutual-help entries, loaded from the
 * "BusyMutual/GetHvBusyMutualList" endpoint. The column set by setColumnId picks the request type:
 * 0 maps to 3 and 1 maps to 4. Pulling down resets page to 1 and replaces the list, and pulling up
 * increments page and appends to it. A "busySeason.refresh" broadcast triggers the same path as a
 * pull-down. isLoading stops a second request from starting while one is in flight, and onSuccess
 * or onFailed clears it and ends the refresh animation.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.adapter.MyBusySeason_Main_HelpList_Adapter;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyBusySeasonFragment1 extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    private MyBusySeason_Main_HelpList_Adapter mAdapter;
    private List<MciHvBusyMutualList> data;
    /**
     * One-based page index: pull-down sets it to 1, pull-up adds 1, and onFailed undoes a failed
     * load-more increment.
     */
    private int page = 1;
    /**
     * A returned page shorter than this (for example 7 entries out of 10) sets the NOMORE
     * load-more tip; a full page sets MORE.
     */
    private int PageSize = 10;
    /**
     * Read by refreshData to choose type, and passed to the adapter when it is first created.
     */
    private int fromType = 0;
    public boolean ismFirstGet = true;
    /**
     * Set by getList before the request is sent, and cleared in onSuccess for this action or in
     * onFailed; both pull handlers do nothing while it is true.
     */
    private boolean isLoading = false;
    /**
     * When true, onSuccess clears data before adding the page; when false, the page is appended.
     */
    private boolean isRefresh = true;//用于区分是第一次进来还是上拉刷新
    private boolean isPrepared = false;
    private boolean isFirst = true;
    private PullToRefreshListView mListView;
    private int type = 0;//农忙互助IAuthType 3：发布求助 4：参与帮助
    private String scode = "";
    private ImageView mIvNoData;
    public boolean isBind; //用户是否绑定
    public boolean isShow = true;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        view = loadContentView(R.layout.country_special_village_fragment_layout);
        setTitleBarVisible(false);
        initView();
        registerReceiver(CulturalHallIntentFilter.culturalHall_search);
        registerReceiver(actions);
        // The first load uses the fromType held at this moment, so setColumnId has to be called
        // before the view is created for the column to apply to it.
        refreshData(fromType);
    }

    // 注册广播 刷新页面
    private String[] actions = {"busySeason.refresh"};

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Reuses the pull-down path: page is reset to 1 and the list is replaced, unless a request
        // is already running.
        if ("busySeason.refresh".equals(intent.getAction())) {
            onPullDownToRefresh(mListView);
        }

    }


    /**
     * Only stores the column; it takes effect at the next refreshData call.
     */
    public void setColumnId(int position) {
        fromType = position;
    }

    private void initView() {
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        mIvNoData = (ImageView) view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        mListView.getRefreshableView().setDivider(null);
        // mAdapter is still null on first creation; the adapter is built and attached in onSuccess
        // after the first successful response.
        mListView.setAdapter(mAdapter);
        // BOTH turns on the pull-down and pull-up callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        // The same key is passed to getTimeText on each pull-down.
        String mUpdateTime = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
        if (!TextUtils.isEmpty(mUpdateTime)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + mUpdateTime);
        } else {
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
        isPrepared = true;
    }

    /**
     * Any fromType other than 0 or 1 leaves type at its previous value, which starts at 0.
     */
    private void refreshData(int fromType) {
        if (fromType == 0) {//发布求助
            type = 3;
        } else if (fromType == 1) {//参与帮助
            type = 4;
        }
        getList();
    }

    //获取列表
    private void getList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // These values go, in this order, with the GetCcBusySeasonHelpList descriptor to build the
        // JSON request body.
        Object[] params = {type, scode, page, PageSize};
        String url = RequestHelper.appendNewApiUrl("BusyMutual/GetHvBusyMutualList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParam = RequestHelper.getJsonParamByObject(BusySeasonWebParam.GetCcBusySeasonHelpList, params);
        NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper(url, jsonParam, token, MciResult.class, mWebService, mWebService);
        // onSuccess and onFailed compare the action against this exact string.
        mApiRequestHelper.setActionName("BusyMutual/GetHvBusyMutualList");
        mApiRequestHelper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        if (action.equals("BusyMutual/GetHvBusyMutualList")) {
            // The TypeToken carries the generic list type to pharseZipResult; after that call the
            // content is cast to a list of entries.
            Type type = new TypeToken<List<MciHvBusyMutualList>>() {
            }.getType();
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciHvBusyMutualList> helpList = (List<MciHvBusyMutualList>) result.getContent();
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // The backing list and adapter are created once and then reused, so later pages
                // are added to the same data.
                if (mAdapter == null) {
                    data = new ArrayList<MciHvBusyMutualList>();
                    mAdapter = new MyBusySeason_Main_HelpList_Adapter(getActivity(), data, fromType);
                    mListView.setAdapter(mAdapter);
                }
                // A refresh empties the list first; if the page comes back empty, the list stays
                // empty and the load-more tip is not changed.
                if (isRefresh) {
                    data.clear();
                    if (helpList != null && helpList.size() > 0) {
                        data.addAll(helpList);
                        if (helpList.size() < PageSize) {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        } else {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (helpList != null && helpList.size() > 0) {
                    data.addAll(helpList);
                    mAdapter.notifyDataSetChanged();
                    if (helpList.size() < PageSize) {
                        mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    } else {
                        mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    }
                } else {
                    ToastUtils.showMessage("没有更多");
                    mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                }
            } else {
                // Content that is null on a refresh swaps the list for the no-data image; on a
                // load-more the screen is left as it was.
                if (isRefresh) {
                    mIvNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            isLoading = false;
        }
        isFirst = false;
        dimissDialog();
        mListView.onRefreshComplete();
    }

    @Override
    public void onFailed(String action, String error) {
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        if (error != null) {
            ToastUtils.showMessage(error);
        }
        // Takes back the increment made by onPullUpToRefresh: if loading page 3 fails, page
        // returns to 2, so the next pull-up asks for 3 again.
        if ("BusyMutual/GetHvBusyMutualList".equals(action) && !isRefresh && page > 1) {
            page = page - 1;
        }
        isFirst = false;
        dimissDialog();
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            getTimeText("culturalHall_main_updateTime");
            isRefresh = true;
            page = 1;
            refreshData(fromType);
            // Ignored while loading, so a broadcast that arrives during a request does not queue a
            // second one.
            mListView.setRefreshing();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            setTextLabel(mListView, false, true, "");
            isRefresh = false;
            page = page + 1;
            refreshData(fromType);
            mListView.setRefreshing();
            // Shows the footer progress bar; onFailed hides it again.
            mListView.showProgressBar(true);
        }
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
