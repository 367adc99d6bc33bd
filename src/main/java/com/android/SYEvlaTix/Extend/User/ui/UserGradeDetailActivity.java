/*
 * Shows the signed-in user's point log as a paged pull-to-refresh list. A pull-down resets to page
 * 1 and a pull-up moves to the next page; each then calls getDate, which sends one GetUserPointLog
 * request. The reply comes back to onSuccess or onFailed, matched by its action name. The shared
 * list backs the adapter, and isRefresh decides whether a reply replaces it or is appended to it.
 * isLoading allows only one request at a time, from getDate until either callback clears it.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MemberPointLog;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.GradeDetailListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 积分明细
 */
public class UserGradeDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private GradeDetailListAdapter adapter;
    private List<MemberPointLog> list;
    private PullToRefreshListView mListView;
    /**
     * 1-based page sent to the server: a pull-down resets it to 1, a pull-up adds 1, and onFailed
     * takes that step back.
     */
    private int pageIndex = 1; // 当前页索引
    private int pageSize = 20; // 分页大小
    private boolean isLoading = false; // 是否正在加载
    /**
     * True makes the next reply replace the list; false appends it.
     */
    private boolean isRefresh = true;// 是否刷新了
    private boolean isHasData = true;
    /**
     * Record count parsed from the reply message; it keeps its previous value (0 at start) when
     * that message is not a number.
     */
    private int total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.app_base_listview_layout);
        initView();
        initTitle();
        // The first load runs with pageIndex 1 and isRefresh true, so it fills the empty list.
        getDate();
    }

    private void initView() {
        list = new ArrayList<MemberPointLog>();
        adapter = new GradeDetailListAdapter(this, list);
        mListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Content stays hidden behind the progress bar until onSuccess or onFailed shows it.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "积分明细", "");
    }

    private void getDate() {
        // Drops the call while a request is pending; only onSuccess or onFailed clear isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Sent with the names in UserWebParam.paraGetUserPointLog, in this order: user id, page
        // index, page size.
        Object[] params = new Object[]{UserUtil.getFUID(), pageIndex, pageSize};

        String url = RequestHelper.appendNewApiUrl("MemberIntegral/GetUserPointLog");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String webParam = RequestHelper.getJsonParamByObject(UserWebParam.paraGetUserPointLog, params);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, webParam, token, MciResult.class, mWebService, mWebService);
        // The same action string is compared with the path argument in onSuccess and onFailed to
        // route the reply.
        helper.setActionName("MemberIntegral/GetUserPointLog");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String path, MciResult result) {
        if (path.equals("MemberIntegral/GetUserPointLog")) {
            dimissDialog();
            Type listType = new TypeToken<List<MemberPointLog>>() {
            }.getType();
            if (result.getContent() != null) {
                // Turns the raw content into a List<MemberPointLog> in place; the cast below
                // depends on this call.
                RequestHelper.pharseZipResult(result, listType);
                List<MemberPointLog> tempList = (List<MemberPointLog>) result.getContent();
                try {
                    total = Integer.parseInt(result.getMsg());
                } catch (Exception e) {
                }
                // Refresh case: a page shorter than pageSize means the end was reached, e.g. 13
                // rows with pageSize 20 ends paging.
                if (isRefresh) {
                    list.clear();
                    if (tempList != null && tempList.size() > 0) {
                        list.addAll(tempList);
                        if (tempList.size() < pageSize) {
                            isHasData = false;
                        } else {
                            isHasData = true;
                        }
                    } else {
                        isHasData = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Load-more case: an empty page keeps the existing rows and tells the user
                    // there is nothing more.
                    if (tempList != null && tempList.size() > 0) {
                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        isHasData = true;
                    } else {
                        ToastUtils.showMessage("没有更多数据");
                        isHasData = false;
                    }
                }
            }
        } else {
            // Any other path during a refresh leaves the list empty.
            if (isRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
                isHasData = false;
            }
        }
        isLoading = false;
        mListView.onRefreshComplete();
        // Runs after either branch: page 3 with pageSize 20 covers 60 rows, so a total of 55 ends
        // paging, and while total is 0 any page ends it.
        if (pageIndex * pageSize >= total) {//当前的条数超过了总条数，没有数据了
            isHasData = false;
        }
        if (!isHasData) {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
    }

    @Override
    public void onFailed(String path, String errorInfo) {
        if (errorInfo != null) {
            ToastUtils.showMessage(errorInfo);
        }
        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same page
        // again.
        if (!isRefresh && pageIndex > 1 && "MemberIntegral/GetUserPointLog".equals(path)) {
            pageIndex -= 1;
        }
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {

        if (isLoading) {
            return;
        }
        isRefresh = true;
        mListView.setRefreshing();
        // Reset before getDate so the request asks for page 1.
        pageIndex = 1;
        getDate();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = sdf.format(date);
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(this.getResources()
                .getString(R.string.xlistview_header_last_time) + strDate);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // Incremented before the request; onFailed rolls it back if the request fails.
        pageIndex += 1;
        isRefresh = false;
        mListView.setRefreshing();
        mListView.showProgressBar(true);
        getDate();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
