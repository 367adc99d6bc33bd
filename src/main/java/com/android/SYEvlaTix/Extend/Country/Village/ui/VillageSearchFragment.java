/*
 * Keeps one search list in step with the text box by starting a fresh page-1 request on each edit.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.Village.adapter.MyVillageListViewAdapter;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VillageSearchFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    /**
     * Latest search text, sent as the request keyword and passed to the adapter together with the
     * results.
     */
    private String key;
    private boolean isLoading = false;
    private PullToRefreshListView refreshListView;
    private List<MciHvVillageList> villageRows = new ArrayList<MciHvVillageList>();
    private int pageSize = 20;
    // 要载入的页数
    private int page = 1;
    /**
     * Running count of rows taken as loaded, starting at 20 as if page 1 were full. For example,
     * with pageCount 45, page 2 brings 20 rows to reach 40, page 3 brings 5 to reach 45, and the
     * next pull-up reports no more data.
     */
    private int pageAddSize = 20;
    private MyVillageListViewAdapter mAdapter;          // 适配器
    private SearchEditText etSearch;
    private final int PASS_SUCCESS = 2;
    private final int PASS_FAIL = 12;
    private static final int LOAD_MORE_DATA_NOMORE = 2; // 没有更多数据了
    private static final int NO_DATA = 3;               // 无数据
    private boolean isLoadMore = false;
    //获取地理位置经度
    private float lon = 0;
    //获取地理位置纬度
    private float lat = 0;
    //服务端返回的总数
    private int pageCount = 0;
    private ImageView ivNoData;
    /**
     * Runs on the main looper. what 0 ends the refresh after a successful result, and
     * LOAD_MORE_DATA_NOMORE also shows a toast and clears isLoadMore.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isLoading = false;
                    refreshListView.onRefreshComplete();
                    break;
                case LOAD_MORE_DATA_NOMORE:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;
                    refreshListView.setRefreshing();
                    refreshListView.onRefreshComplete();
                    isLoadMore = false;
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        view = loadContentView(R.layout.musiclist);
        setTitleBarVisible(false);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        initView();
        //注册广播(搜索)
        registerReceiver(new String[]{"findVillage"});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent.getAction().equals("findVillage")) {
            etSearch.setTipVisiable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        etSearch.setTipVisiable(false);
    }

    /**
     * isLoad guards every request, while isLoading guards only the pull-down gesture.
     */
    private boolean isLoad = false;    //请求进行中时为true，防止重复请求

    private void initView() {
        etSearch = (SearchEditText) view.findViewById(R.id.ml_set);
        ivNoData = (ImageView) view.findViewById(R.id.no_data);
        // 设置刷新
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        // Pulling down reloads from page 1, and pulling up asks for the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        // Shows the time saved by getTimeText on the last pull-down; with no saved time the header
        // label is blank.
        String s = SharedPreferencesUtil.getStringValueByKey("media_notice_search_updateTime", "");
        if (!TextUtils.isEmpty(s)) {
            refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + s);
        } else {
            setTextLabel(refreshListView, true, false, "");
        }
        setTextLabel(refreshListView, false, true, "");
        //绑定适配器
        mAdapter = new MyVillageListViewAdapter(mContext, villageRows, "specialVillageFragment");
        refreshListView.setAdapter(mAdapter);
        //搜索框监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while a request is pending are dropped, not queued, because
                // searchVillageList returns early while isLoad is set.
                key = etSearch.getText().toString();
                // Every edit is a new search, so paging goes back to the first page and the
                // running count to 20.
                page = 1;
                pageAddSize = 20;
                isLoadMore = false;
                // An empty box clears the list without sending a request.
                if (!StringUtils.isEmpty(key)) {
                    searchVillageList();
                } else {
                    villageRows.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ivNoData.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void searchVillageList() {
        // A call made while a request is pending is dropped, not queued.
        if (isLoad) return ;
        isLoad = true;
        // type is fixed at 1 for every search made here.
        int type = 1;
        lon = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0f);
        lat = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0f);
        // onSuccess matches this same action name to recognise the response.
        String actionName = "Village/GetHvCharacteristicVillageList";
        Object[] objects = new Object[]{type, key, lon, lat, page, pageSize};
        String url = RequestHelper.appendNewApiUrl(actionName);
        String userToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(VillageWebParam.paraGetHvCharacteristicVillageList, objects);
        NewApiRequestHelper requestHelper = new NewApiRequestHelper<MciResult>(url, param, userToken, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName(actionName);
        requestHelper.doRequest();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        if (!isLoading) {
            getTimeText("media_notice_search_updateTime");
            isLoading = true;
            //点击下啦刷新时让数据从头显示
            page = 1;
            pageSize = 20;
            pageAddSize = 20;
            searchVillageList();
            // Cleared so the response replaces the list instead of being appended to it.
            isLoadMore = false;
            refreshListView.setRefreshing();
        } else {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        setTextLabel(refreshListView, false, true, "");
        // The no-more path goes through the handler so that the toast and the end of the refresh
        // run on the main thread.
        if (pageAddSize >= pageCount) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
        } else if (isLoad) {
            refreshListView.onRefreshComplete();
        } else {
            LogUtil.d("pageCount", "else");
            // The page is advanced before the request, and onFailed steps it back if the request
            // fails.
            page++;
            isLoadMore = true;
            searchVillageList();
            refreshListView.showProgressBar(true);
        }
    }

    /**
     * isUpdateTime true sets the pull-down header labels and false sets the pull-up footer labels.
     * Every call here passes an empty tip, so the last-updated label ends up blank.
     */
    public static void setTextLabel(PullToRefreshListView mPullToRefreshListView, boolean isUpdateTime, boolean isLateTip, String tip) {
        String last;
        if (!TextUtils.isEmpty(tip)) {
            last = "上次刷新时间" + tip;
        } else {
            last = "";
        }
        mPullToRefreshListView.getLoadingLayoutProxy(isUpdateTime, isLateTip).setLastUpdatedLabel(isUpdateTime ? last : "");
        mPullToRefreshListView.getLoadingLayoutProxy(isUpdateTime, isLateTip).setPullLabel(isUpdateTime ? "放开即可刷新" : "放开即可加载");
        mPullToRefreshListView.getLoadingLayoutProxy(isUpdateTime, isLateTip).setRefreshingLabel(isUpdateTime ? "正在刷新..." : "正在加载");
        mPullToRefreshListView.getLoadingLayoutProxy(isUpdateTime, isLateTip).setReleaseLabel(isUpdateTime ? "放开即可刷新" : "放开即可加载");
    }

    @Override
    public String getTimeText(String key) {
        // Formats the current time with date, time and an abbreviated month, and stores it under
        // key for the header label shown the next time the view is created.
        String time = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        SharedPreferencesUtil.setStringValueByKey(key, time);
        return time;
    }

    @Override
    protected void sendEmptyMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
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

    @Override
    public void onSuccess(String actionName, MciResult result) {
        //网络请求成功
        if (actionName.equals("Village/GetHvCharacteristicVillageList")) {
            //请求到的数据不为空
            if (result.getContent() != null) {
                ivNoData.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                Type typeToken = new TypeToken<List<MciHvVillageList>>() {
                }.getType();
                // After this call the content is read as the list type given by typeToken.
                RequestHelper.pharseZipResult(result, typeToken);
                // villageRows now holds only the rows from this response; the adapter receives
                // them through addList or notifyDataSetChanged.
                villageRows = (ArrayList<MciHvVillageList>) result.getContent();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    // msg carries the server total. A non-numeric msg would throw
                    // NumberFormatException here, and an empty msg keeps the previous total.
                    pageCount = Integer.parseInt(result.getMsg());
                }
                if (isLoadMore) {
                    // When the running count has already reached the total, the rows are still
                    // appended but the count is not increased.
                    if (pageAddSize >= pageCount) {
                        ToastUtils.showMessage("没有更多数据了");
                    } else {
                        pageAddSize += villageRows.size();
                    }
                    if (result.getContent() != null) {
                        mAdapter.addList(villageRows);
                    }
                } else {
                    // On a fresh search the adapter's list is replaced together with the keyword.
                    if (null != villageRows && villageRows.size() > 0) {
                        mAdapter.notifyDataSetChanged(villageRows, key);
                    } else {
                        villageRows.clear();
                        mAdapter.notifyDataSetChanged(villageRows, key);
                    }
                }
            } else {
                //请求到的数据为空
                ivNoData.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                villageRows.clear();
                mAdapter.notifyDataSetChanged();
            }
            // isLoad is cleared before the handler ends the animation, so the next edit or pull
            // can send a request.
            isLoad = false;
            sendEmptyMessage(mHandler, 0);
            // The footer tip uses the count updated above, so it shows NOMORE once the loaded rows
            // reach the total.
            if (pageAddSize >= pageCount) {
                refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                refreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }
        // Runs for every action name, not only the village search.
        dimissDialog();
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    @Override
    public void onFailed(String actionName, String errmsg) {
        //网络请求失败
        isLoading = false;
        isLoad = false;
        // Only a failed load-more steps the page back. For example, a failed page 3 returns page
        // to 2, so the next pull-up asks for page 3 again.
        if (isLoadMore) {
            page--;
            isLoadMore = false;
        }
        refreshListView.onRefreshComplete();
        ToastUtils.showMessage(errmsg);
    }
}
