/*
 * Searches cultural-hall activities by keyword and shows them in a pull-to-refresh list that pages
 * through the results. When the search box holds text, each edit resets to page 1 and calls
 * getListData, which posts a request for the current page. onSuccess or onFailed then replaces or
 * appends the adapter rows and updates the paging state. The text watcher, the pull handlers and
 * the response callbacks all read and write page, isLoadMore, isLoading and pageCount. A response
 * is therefore applied using whatever values those fields hold when it arrives.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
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
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CulturalHallSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private ClearEditText etSearch;
    private ImageButton btnBack;
    private TextView tvCancle;
    private ImageView ivNoData;  //无数据
    private TextView tvPrompt;
    private PullToRefreshListView refreshListView;
    private CulturalHallListAdapter mAdapter;
    private String key;
    /**
     * Area id sent with every request; stays null when no area is stored or the stored RID equals
     * the all-zero id.
     */
    private String Frid;
    /**
     * Set only by pull-down and cleared by every response, the guard, or the no-more message, so a
     * second pull-down during a load starts no new request.
     */
    private boolean isLoading = false;  //是否正在刷新数据
    private List<CulturalHallInfo> culturalHallInfoList = new ArrayList<>();
    /**
     * Page size sent to the server, while pageAddSize below is the size used to decide whether
     * more pages exist; both are 20 here.
     */
    private int pageSize = 20;        //一页数量
    private int page = 1;
    private int pageAddSize = 20;
    /**
     * Total row count, taken from the response message; with page 2 and pageCount 45, 20*2=40<45
     * so one more page may be loaded.
     */
    private int pageCount = 0;        //获取总的条数
    /**
     * Kept in a field so pull-down and pull-up re-query with the last text typed.
     */
    private String queryName = "";

    private static final int LOAD_MORE_DATA_NOMORE = 2;

    /**
     * Tells onSuccess to append rather than replace, and tells onFailed to step the page back.
     */
    private boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_search_layout);

        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the keyboard on every start, including a return from the background.
        showInput(etSearch);
    }

    private void initView() {
        // The area is stored as JSON; only its RID is used here.
        String strSelected = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(strSelected)) {
            MciCustomerAreaList areaList = (MciCustomerAreaList) JsonUtil.json2Any(strSelected, new TypeToken<MciCustomerAreaList>() {
            }.getType());
            if (!"00000000-0000-0000-0000-000000000000".equals(areaList.getRID())) {
                Frid = areaList.getRID();
            }
        }

        btnBack = (ImageButton) findViewById(R.id.media_search_back);
        etSearch = (ClearEditText) findViewById(R.id.media_search_find_et);
        tvCancle = (TextView) findViewById(R.id.media_search_cancle);
        ivNoData = (ImageView) findViewById(R.id.no_data);
        refreshListView = (PullToRefreshListView) findViewById(R.id.media_search_listview);
        tvPrompt = (TextView) findViewById(R.id.media_search_prompt);

        // BOTH lets the header refresh page 1 and the footer load the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);

        // This key is written by getTimeText on each pull-down, so the header shows the time of
        // the previous pull-down.
        String updateString = SharedPreferencesUtil.getStringValueByKey("media_notice_search_updateTime", "");
        if (!TextUtils.isEmpty(updateString)) {
            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateString);
        } else {
            setTextLabel(refreshListView, true, false, "");
        }
        // Footer labels are always set, with an empty last-updated text.
        setTextLabel(refreshListView, false, true, "");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter gets the initial list instance; later results are passed to it through
        // notifyDataSetChanged or addList.
        mAdapter = new CulturalHallListAdapter(this, culturalHallInfoList, 1);
        refreshListView.setAdapter(mAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box directly, so the query is the full current text.
                queryName = etSearch.getText().toString();
                if (StringUtils.isEmpty(queryName)) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    // Clearing the box empties the rows and hides both the list and the no-data
                    // image, leaving only the prompt.
                    culturalHallInfoList.clear();
                    mAdapter.notifyDataSetChanged(culturalHallInfoList, "");
                    refreshListView.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.GONE);
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    // A new keyword always starts from page 1 in replace mode, so rows from an
                    // older query are not appended to.
                    page = 1;
                    isLoadMore = false;
                    getListData();
                    refreshListView.setVisibility(View.VISIBLE);
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") runs the text watcher's empty branch first, clearing the list,
                // before the activity closes.
                HideInputToken(etSearch);
                page = 1;
                pageSize = 20;
                etSearch.setText("");
                if (etSearch.getText().toString().trim().isEmpty()) {
                    finish();
                }
            }
        });
    }

    public void getListData() {
        // Also ends the refresh indicator, so a pull with an empty box does not keep spinning.
        if (StringUtils.isEmpty(queryName)) {
            showToast("请输入关键字");
            isLoading = false;
            refreshListView.onRefreshComplete();
            return;
        }
        // Positional values matched to the parameter names in paraGetHvActiveList, so the order
        // must stay aligned with that list; only Frid, queryName, page and pageSize vary.
        Object[] reqObj = new Object[]{0, "", "", Frid, queryName, page, pageSize};
        String url = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String requestString = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetHvActiveList, reqObj);

        // mWebService receives the response and routes it to onSuccess or onFailed, with the
        // action name set below.
        NewApiRequestHelper requestHelper = new NewApiRequestHelper<>(
                url, requestString, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("CulturalHall/GetHvActiveList");
        requestHelper.doRequest();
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // The timestamp is saved before the request, so it records when the refresh started
            // whether or not it succeeds.
            getTimeText("media_notice_search_updateTime");
            isLoading = true;
            page = 1;
            isLoadMore = false;
            // In the else branch the indicator is only kept showing and no second request is sent.
            refreshListView.setRefreshing();
            getListData();
        } else {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(refreshListView, false, true, "");
        // 判断是否还有数据
        if (pageAddSize * page >= pageCount) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
        } else {
            LogUtil.d("pageCount", "else");
            page += 1;
            isLoadMore = true;
            getListData();
            refreshListView.showProgressBar(true);
        }
    }

    // 设置标签
    public static void setTextLabel(PullToRefreshListView mPullRefreshListView, boolean isHeaderOrFooter, boolean pulldownOrpullup, String strLableType) {
        String strText = "";
        if (!TextUtils.isEmpty(strLableType)) {
            strText = "上次刷新时间" + strLableType;
        }
        mPullRefreshListView.getLoadingLayoutProxy(isHeaderOrFooter, pulldownOrpullup).setLastUpdatedLabel(!isHeaderOrFooter ? "" : strText);
        mPullRefreshListView.getLoadingLayoutProxy(isHeaderOrFooter, pulldownOrpullup).setPullLabel(isHeaderOrFooter ? "放开即可刷新" : "放开即可加载");
        mPullRefreshListView.getLoadingLayoutProxy(isHeaderOrFooter, pulldownOrpullup).setRefreshingLabel(
                isHeaderOrFooter ? "正在刷新..." : "正在加载");
        mPullRefreshListView.getLoadingLayoutProxy(isHeaderOrFooter, pulldownOrpullup).setReleaseLabel(
                isHeaderOrFooter ? "放开即可刷新" : "放开即可加载");
    }

    /**
     * 获取时间
     *
     * @param strcode
     */
    @Override
    public String getTimeText(String strcode) {
        // Formats the current time with abbreviated date and time, stores it under strcode and
        // returns it; callers here ignore the return value.
        String strText = DateUtils.formatDateTime(getApplicationContext(), java.lang.System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        SharedPreferencesUtil.setStringValueByKey(strcode, strText);
        return strText;
    }

    @Override
    protected void sendEmptyMessage(Handler handler, int id) {
        handler.sendEmptyMessage(id);
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        // Responses for other actions only reach dimissDialog below.
        if (actionName.equals("CulturalHall/GetHvActiveList")) {
            if (result.getContent() != null) {
                ivNoData.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                // Called with the list type before the content is read, and the content is then
                // cast straight to a list of CulturalHallInfo.
                RequestHelper.pharseZipResult(result, new TypeToken<List<CulturalHallInfo>>() {
                }.getType());
                culturalHallInfoList = (List<CulturalHallInfo>) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // When the message is empty, pageCount keeps its previous value and the footer
                    // check below uses that.
                    pageCount = Integer.parseInt(result.getMsg());
                }

                if (isLoadMore) {
                    if (result.getContent() != null) {
                        mAdapter.addList(culturalHallInfoList);
                    }
                } else {

                    // On refresh, the returned page replaces the rows already shown, even when
                    // it is empty.
                    if (culturalHallInfoList != null) {
                        mAdapter.notifyDataSetChanged(culturalHallInfoList, queryName);
                    }
                }


            } else {
                // A null content hides the list and shows the no-data image whatever the paging
                // mode.
                ivNoData.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                culturalHallInfoList.clear();
                mAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            refreshListView.onRefreshComplete();
            // With page 1 and pageCount 12, 20>=12, so the footer shows NOMORE; pageCount 0 always
            // gives NOMORE.
            if (pageAddSize * page >= pageCount) {
                refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }
        // Runs for every action, including ones this activity did not request.
        dimissDialog();
    }

    @Override
    public void onFailed(String actionName, String message) {
        if (actionName.equals("CulturalHall/GetHvActiveList")) {
            // The no-data image appears only when nothing is on screen, so rows from earlier pages
            // stay visible after a failure.
            if (culturalHallInfoList == null || culturalHallInfoList.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
            if (isLoadMore) {
                // A failed page 3 steps back to 2, so the next pull-up requests page 3 again.
                page -= 1;
            }
            isLoading = false;
            refreshListView.onRefreshComplete();
            dimissDialog();
            refreshListView.showProgressBar(false);
        }
        // The message is shown for any action, not only the list request.
        if (message != null) {
            showToast(message);
        }
    }

    /**
     * Bound to the main looper, so the list widget is touched on the UI thread. setRefreshing
     * followed by onRefreshComplete closes the footer that the pull-up opened.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_DATA_NOMORE:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;

                    refreshListView.setRefreshing();
                    refreshListView.onRefreshComplete();
                    isLoadMore = false;
                    break;
                default:
                    break;
            }
        }
    };

}
