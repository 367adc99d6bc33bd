/*
 * Searches recommended tours as the user types, sending the query together with a stored location
 * and an optional area id, and shows the paged results in a pull-to-refresh list. Each text edit
 * resets to page 1 and replaces the list. Pull-down reloads page 1 and pull-up appends the next
 * page, all through getListData. onSuccess and onFailed decide, using the shared flags isRefresh,
 * isLoading and page, whether rows are replaced, appended or rolled back. The cancel button clears
 * the text and closes the screen.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter.RecommentListAdapter;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe(推荐搜索)
 */
public class RecommentSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mListView;
    private RecommentListAdapter mAdapter;
    private ImageButton btnBack;
    private ClearEditText etSearch;
    private TextView tvCancle, tvPrompt;
    private ImageView ivNoData;
    private int page = 1;//访问页码
    private int PageSize = 10;//页面尺寸
    private boolean isRefresh = true;//是否刷新
    public boolean isFirstGet = true;
    private List<MciHvTourList> tourList = new ArrayList<>();//列表数据
    private boolean isLoading = false;
    /**
     * Stored map coordinates, 0 when none are saved; they are sent together as one "x,y" string.
     */
    private float posX = 0;
    private float posY = 0;
    /**
     * Area id for the request. It stays null when no area is stored or when the stored area's id
     * equals the constant checked in initView.
     */
    private String rid;
    //搜索框数据
    public static String queryName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_search_layout);
        initView();
        // Runs after initView because etSearch is only bound there.
        showInput(etSearch);
    }

    private int total = 0;//总条数

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mListView.onRefreshComplete();
                    break;
            }
        }
    };

    private void initView() {
        posX = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f);
        posY = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f);
        // The stored value is JSON for a MciCustomerAreaList, and an empty value skips area
        // handling.
        String currentRid = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(currentRid)) {//选择区域处理
            MciCustomerAreaList currentArea;
            currentArea = (MciCustomerAreaList) JsonUtil.json2Any(currentRid, new TypeToken<MciCustomerAreaList>() {
            }.getType());
            if (!"00000000-0000-0000-0000-000000000000".equals(currentArea.getRID())) {
                rid = currentArea.getRID();
            }
        }
        btnBack = (ImageButton) findViewById(R.id.media_search_back);
        etSearch = (ClearEditText) findViewById(R.id.media_search_find_et);
        tvCancle = (TextView) findViewById(R.id.media_search_cancle);
        ivNoData = (ImageView) findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) findViewById(R.id.media_search_listview);
        tvPrompt = (TextView) findViewById(R.id.media_search_prompt);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        String time = SharedPreferencesUtil.getStringValueByKey("media_notice_search_updateTime", "");
        if (!TextUtils.isEmpty(time)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
        } else {
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommentSearchActivity.this.finish();
            }
        });
        // The third argument selects this adapter's search-mode form for the same tourList that
        // onSuccess changes in place.
        mAdapter = new RecommentListAdapter(mContext, tourList, true);
        mListView.setAdapter(mAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends a new request for page 1 that replaces the
                // list. Clearing the text skips the request and empties the list instead.
                queryName = etSearch.getText().toString();
                if (StringUtils.isEmpty(queryName)) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    tourList.clear();
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.GONE);
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    page = 1;
                    isRefresh = true;
                    getListData();
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText("") below fires afterTextChanged with empty text, which clears the list
                // before the activity finishes.
                HideInputToken(etSearch);
                page = 1;
                etSearch.setText("");
                if (etSearch.getText().toString().trim().isEmpty()) {
                    RecommentSearchActivity.this.finish();
                }
            }
        });
    }

    /**
     * 获取推荐列表
     */
    public void getListData() {
        // Positional values sent against paraGetRecommentList, with page and PageSize last. With
        // no stored location the position string is "0.0,0.0".
        Object[] obj = new Object[]{1, queryName, "", rid, posX + "," + posY, 0, page, PageSize};
        String url = RequestHelper.appendNewApiUrl("Tour/GetHvTourList");
        String Token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String rparms = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetRecommentList, obj);
        NewApiRequestHelper<MciResult> webservice = new NewApiRequestHelper<>(url, rparms, Token, MciResult.class,
                mWebService, mWebService);
        // Must match the action string compared in onSuccess and onFailed.
        webservice.setActionName("Tour/GetHvTourList");
        webservice.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("Tour/GetHvTourList")) {
            if (result.getContent() != null) {
                ivNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                Type type = new TypeToken<List<MciHvTourList>>() {
                }.getType();
                RequestHelper.pharseZipResult(result, type);
                List content = (List) result.getContent();
                // parseInt throws if the message is not numeric. An empty message keeps the
                // previous total.
                if (!TextUtils.isEmpty(result.getMsg())) {
                    total = Integer.parseInt(result.getMsg());
                }
                // Typing and pull-down both set isRefresh, so their replies replace the rows. Only
                // pull-up appends, and an empty appended page just shows a toast.
                if (isRefresh) {
                    tourList.clear();
                    if (content != null && content.size() > 0) {
                        tourList.addAll(content);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (content != null && content.size() > 0) {
                        tourList.addAll(content);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showMessage("没有更多");
                    }
                }
            } else {//没有数据时显示提示
                ivNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                tourList.clear();
                mAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            mListView.onRefreshComplete();
            // Example: total 15 on page 1 gives 10 < 15, so MORE; after page 2 it gives 20 ≥ 15,
            // so NOMORE.
            if (page * 10 >= total) {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }
    }

    @Override
    public void onFailed(String action, String errString) {
        if (action.equals("Tour/GetHvTourList")) {
            if (errString != null) {
                showToast(errString);
            }
            if (isRefresh) {
                ivNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                // Reverts the page increment made by pull-up, so retrying asks for the same page.
                page--;
            }
        }
        isLoading = false;
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // Stores the current time under the key that initView reads for the "last refreshed"
        // label.
        getTimeText("media_notice_search_updateTime");
        isLoading = true;
        page = 1;
        isRefresh = true;
        getListData();
        mListView.setRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading) {
            return;
        }
        // With total still 0, as before any reply, 10 ≥ 0 holds, so pull-up only ends the gesture
        // through message 0.
        if (page * 10 >= total) {
            ToastUtils.showMessage("没有更多数据");
            mHandler.sendEmptyMessage(0);
        } else {
            isLoading = true;
            isRefresh = false;
            page++;
            getListData();
            mListView.setRefreshing();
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
