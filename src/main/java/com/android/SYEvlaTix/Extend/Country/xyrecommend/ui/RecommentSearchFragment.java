/*
 * Searches a tour list as the user types and shows the results in a pull-to-refresh list with
 * paging. Each edit of the search box resets to page one and calls getListData, which posts the
 * query, the stored area RID and the saved map position to Tour/GetHvTourList. The reply arrives
 * in onSuccess or onFailed, which replace or extend tourList and end the refresh animation.
 * Pull-down reloads page one, and pull-up asks for the next page until page times size reaches the
 * total the server reports. The fields page, isRefresh, isLoading and total carry the paging state
 * from a request to its callback.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter.RecommentListAdapter;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommentSearchFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Static, so it is shared by every instance of this fragment; it is written on each text
     * change and read when the request parameters are built.
     */
    public static String queryName = "";
    public boolean isFirstGet = true;
    private ImageView ivNoDate;
    private SearchEditText mSearchEditText;
    private PullToRefreshListView mListView;
    private View view;
    private RecommentListAdapter mAdapter;
    /**
     * One-based page number sent with each request; set back to 1 for a new query or a pull-down,
     * and raised by one on pull-up.
     */
    private int page = 1;
    private int PageSize = 10;
    /**
     * Tells onSuccess whether the reply replaces the list (true) or is appended to it (false).
     */
    private boolean isRefresh = true;
    private float posX;
    private float posY;
    private String Frid;
    private List<MciHvTourList> tourList = new ArrayList<>();
    /**
     * Keeps the pull gestures from starting a second request while one is still open; text changes
     * neither check nor set it.
     */
    private boolean isLoading = false;
    /**
     * Total result count parsed from the reply's message field. It starts at 0, so a pull-up
     * before any reply reports that there is nothing more.
     */
    private int total = 0;


    /**
     * Used only to end the pull-up animation when there is nothing more to load; message 0 is the
     * only one handled.
     */
    private Handler mHandler = new Handler() { //消息管理类
        @Override
        public void handleMessage(Message msg) {//该方法其实是从消息队列中取数据
            if (msg.what == 0) {
                mListView.onRefreshComplete(); //刷新完毕

            }
        }
    };

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        view = loadContentView(R.layout.musiclist);
        initView();
        setContainerViewVisible(false, false, true);
        // The StartSearch broadcast is handled in handleReceiver, which hides the search box tip.
        registerReceiver(new String[]{"StartSearch"});

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("StartSearch".equals(intent.getAction())) {
            mSearchEditText.setTipVisiable(false);
        }
    }

    private void initView() {
        // Last saved map position, 0 when nothing is stored; it is sent as an "x,y" string with
        // each request.
        posX = SharedPreferencesUtil.getfloatValueByKey(
                "aMapLocationX", 0.0F);
        posY = SharedPreferencesUtil.getfloatValueByKey(
                "aMapLocationY", 0.0F);

        String customerData = SharedPreferencesUtil.getStringValueByKey(
                "keyCurrentAreaSelected", "");
        // Frid stays null unless a stored area exists and its RID differs from the constant below;
        // a null Frid goes into the parameter array unchanged.
        if (!StringUtils.isEmpty(customerData)) {
            MciCustomerAreaList customer = (MciCustomerAreaList) JsonUtil.json2Any(customerData,
                    new TypeToken<MciCustomerAreaList>() {
                    }.getType());
            if (!"00000000-0000-0000-0000-000000000000".equals(customer.getRID())) {
                Frid = customer.getRID();
            }
        }
        ivNoDate = (ImageView) view.findViewById(R.id.no_data);
        mSearchEditText = ((SearchEditText) this.view.findViewById(R.id.ml_set));
        mListView = (PullToRefreshListView)view.findViewById(R.id.app_base_layout_listview);
        // BOTH enables pull-down (reload page one) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.activity_divide_line_color));
        int divide_height = 2;
        mListView.getRefreshableView().setDividerHeight(divide_height);//增加高度
        // This key is also written by getTimeText on each pull-down, so the header shows the time
        // of the last manual refresh.
        String lastUpdateTime = SharedPreferencesUtil.getStringValueByKey("media_notice_search_updateTime",
                "");
        if (TextUtils.isEmpty(lastUpdateTime)) {
            setTextLabel(mListView, true, false, "");
        } else {
            mListView.getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel("上次刷新时间:" + lastUpdateTime);
        }
        setTextLabel(mListView, false, true, "");

        mAdapter = new RecommentListAdapter(this.mContext, this.tourList,
                true);
        mListView.setAdapter(this.mAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                queryName = mSearchEditText.getText().toString();
                // An empty box clears the results and hides the list without sending a request;
                // any other text starts a fresh page-one search on every keystroke.
                if (StringUtils.isEmpty(queryName)) {
                    tourList.clear();
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.GONE);

                } else {
                    // a new query starts again from the first page
                    page = 1;
                    isRefresh = true;
                    getListData();
                    mListView.setVisibility(View.VISIBLE);
                }
                // Hidden on each edit; onSuccess shows it again if the new search returns nothing.
                ivNoDate.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        mSearchEditText.setTipVisiable(false);

    }

    public void getListData() {

        // The order must match RecommendWEbParam.paraGetRecommentList; for example posX 1.5 and
        // posY 2.0 are sent as "1.5,2.0".
        Object[] paras = new Object[]{1, queryName, "", Frid,
                String.valueOf(posX
                        + "," + posY), 0, this.page, this.PageSize};
        String url = RequestHelper.appendNewApiUrl("Tour/GetHvTourList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String params = RequestHelper.getJsonParamByObject(
                RecommendWEbParam.paraGetRecommentList, paras);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, params, token, MciResult.class, this.mWebService,
                this.mWebService);

        // onSuccess and onFailed compare against this same name to pick out this reply.
        helper.setActionName("Tour/GetHvTourList");
        helper.doRequest();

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
    public void onSuccess(String inter, MciResult result) {

        if (inter.equals("Tour/GetHvTourList")) {

            // A null content is treated as no results: the no-data image is shown and the list is
            // emptied.
            if (result.getContent() != null) {
                mListView.setVisibility(View.VISIBLE);
                // Called with the list type before the content is cast to List<MciHvTourList>
                // below.
                RequestHelper.pharseZipResult(
                        result, new TypeToken<List<MciHvTourList>>() {
                        }.getType());
                List<MciHvTourList> tempList = (List<MciHvTourList>) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // The message field carries the total count as text; a non-numeric value makes
                    // parseInt throw NumberFormatException here.
                    total = Integer.parseInt(result.getMsg());
                }
                // A refresh replaces all rows; an empty page one hides the list and shows the
                // no-data image.
                if (isRefresh) {
                    tourList.clear();
                    if (tempList != null && tempList.size() > 0) {
                        this.tourList.addAll(tempList);
                    } else {
                        mListView.setVisibility(View.GONE);
                        ivNoDate.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On load-more, an empty page only shows a toast and keeps the rows already
                    // loaded.
                    if (tempList == null || tempList.size() <= 0) {
                        ToastUtils.showMessage(
                                "没有更多");
                    } else {
                        tourList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }else {

                ivNoDate.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                tourList.clear();
                mAdapter.notifyDataSetChanged();

            }
            // Reset after both branches so that the next pull gesture can start a request.
            this.isLoading = false;
            this.mListView.onRefreshComplete();
            // Example: with total 25, page 2 gives 20 < 25 and shows MORE, while page 3 gives 30
            // >= 25 and shows NOMORE.
            if (this.page * 10 >= this.total) {
                this.mListView
                        .setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                this.mListView
                        .setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }

        }
    }

    @Override
    public void onFailed(String inter, String msg) {
        // Only failures of this action hide the list, but the loading flag and the refresh
        // animation are reset for any failed action.
        if (inter.equals("Tour/GetHvTourList")) {
            if (msg != null) {
                ToastUtils.showMessage(msg);

            }
            mListView.setVisibility(View.GONE);
        }
        this.isLoading = false;
        this.mListView.onRefreshComplete();
        mListView.showProgressBar(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a request is running; otherwise it saves the refresh time under the key
        // that initView reads.
        if (!this.isLoading) {
            getTimeText("media_notice_search_updateTime");

            this.isLoading = true;
            this.page = 1;
            this.isRefresh = true;
            getListData();
            mListView.setRefreshing();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!this.isLoading) {
            // Example: with total 25 and PageSize 10, on page 3 the check gives 30 >= 25, so no
            // request is sent and the handler ends the pull animation.
            if (this.page * this.PageSize >= this.total) {
                ToastUtils.showMessage("没有更多数据");
                mHandler.sendEmptyMessage(0);
                return;
            }
            this.isLoading = true;
            this.isRefresh = false;
            this.page += 1;
            getListData();
            mListView.setRefreshing();
            mListView.showProgressBar(true);
        }
    }



}
