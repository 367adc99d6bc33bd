/*
 * Shows one tab of cultural hall activities in a pull-to-refresh list. Each tab maps fragmentTag
 * to a request type and fills the list either from a ten-minute preference cache or from the
 * CulturalHall/GetHvActiveList request. onCreateView builds the container once, and lazyLoad
 * inflates the layout, runs initView and registers for search broadcasts before the first load.
 * Pulls, search broadcasts and the first load all go through refreshData into getListData, whose
 * replies arrive in onSuccess or onFailed. A type 2 request that cannot be sent posts NO_REQUEST
 * to mHandler instead. page, isLoadMore and isLoading are shared by all these paths.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallListAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the list's own pull events: pull-down reloads page 1 and pull-up asks for the next
 * page.
 */
public class CulturalHallMainFragment extends BaseFragment implements  PullToRefreshBase.OnRefreshListener2<ListView> {
    protected BaseMainNoTitleContainerView containerView1;
    private boolean isPrepared;//页面是否创建
    private boolean isFirst = false;
    private CulturalHallListAdapter mAdapter;
    private ImageView mIvNoData;
    private PullToRefreshListView mListView;
    /**
     * Static, so the keyword is shared by every instance of this fragment; a non-empty value
     * bypasses both reading and writing the cache.
     */
    public static String queryName = "";
    private String rID = null;
    /**
     * 1-based page sent to the server; raised before a pull-up request and lowered again when that
     * request fails or is not sent.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size, while pageAddSize is the separate figure used to decide
     * whether more pages remain; both start at 10.
     */
    private int PageSize = 10;
    private int fragmentTag = 0;
    public boolean isShow = true;
    public boolean isBind;
    private String scode = null;
    private List<CulturalHallInfo> culturalHallInfoList = new ArrayList();
    private static final int LOAD_MORE_DATA_NOMORE = 2;
    private static final int NO_REQUEST = 3;
    private int pageAddSize = 10;
    /**
     * Parsed from the reply's message and compared with pageAddSize * page: with pageCount 25,
     * page 2 gives 20 < 25 so more is offered, and page 3 gives 30 >= 25 so no more is shown.
     */
    private int pageCount = 0;
    /**
     * Only pull-down checks this flag; pull-up does not.
     */
    private boolean isLoading = false;
    private boolean isLoadMore = false;
    /**
     * Bound to the main looper, so posted messages run on the UI thread after the current call
     * returns.
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posted when a pull-up finds no page left; page was not raised, so only the flags and
            // the refresh state are reset.
            if (msg.what == LOAD_MORE_DATA_NOMORE) {
                ToastUtils.showMessage("没有更多数据了");
                isLoading = false;
                mListView.setRefreshing();
                mListView.onRefreshComplete();
                isLoadMore = false;
            } else if (msg.what == NO_REQUEST) {
                // A type 2 pull that sent no request (signed out or unbound) ends here, after the
                // pull's own calls; a pull-up gives its page back.
                isLoading = false;
                mListView.onRefreshComplete();
                mListView.showProgressBar(false);
                if (isLoadMore) {
                    page--;
                    isLoadMore = false;
                }
            }
        }
    };
    private String Frid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built once and kept, so a recreated view returns the same tree without
        // inflating again; isPrepared marks that it exists.
        if(containerView1 == null) {
            isPrepared = true;
            containerView1 = new BaseMainNoTitleContainerView(mContext, this);
            lazyLoad();

        }
        return containerView1;
    }

    @Override
    protected void lazyLoad() {
        // The body runs at most once, and only after the container exists and the fragment is
        // visible; isFirst is set at the end even when a network load was started.
        if (!isPrepared || !isVisible||isFirst) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.country_special_village_fragment_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView1.getContentLayout().addView(view, params);

        initView(containerView1);
        registerReceiver(CulturalHallIntentFilter.culturalHall_search);
        // Cache keys carry fragmentTag as a suffix, so each tab keeps its own list, page count and
        // timestamp.
        long lastTime = SharedPreferencesUtil.getLongValueByKey("CHmiantime_" + fragmentTag,0);
        long currentTime = System.currentTimeMillis();
        long diffValue = DateUtil.compareDate(currentTime, lastTime);
        // 1000 * 60 * 10 is 600,000 ms, so a cache whose DateUtil.compareDate difference is under
        // ten minutes is reused.
        if (diffValue < 1000 * 60 * 10) {
            //缓存未过期
            if (!StringUtils.isEmpty(queryName) || (fragmentTag == 1 && !isBind)) {
                //搜索数据或未绑定
                refreshData(fragmentTag);
            } else {
                //非搜索数据且可以设置培训点时，直接获取本地
                String json = SharedPreferencesUtil.getStringValueByKey("CHmian_" + fragmentTag, "");
                // The stored page count is restored with the list, so pull-up can tell whether
                // further pages exist.
                pageCount = SharedPreferencesUtil.getIntValueByKey("CHmianpageCount_" + fragmentTag, 0);
                if (!StringUtils.isEmpty(json)) {
                    culturalHallInfoList = JsonUtil.json2Any(json, new TypeToken<List<CulturalHallInfo>>() {
                    }.getType());
                    if (culturalHallInfoList != null && culturalHallInfoList.size() > 0) {
                        mAdapter.notifyDataSetChanged(culturalHallInfoList ,queryName);
                        // Fewer than pageAddSize cached rows means the cached first page was the
                        // last one: 7 rows gives NOMORE, 10 gives MORE.
                        if (culturalHallInfoList.size() < pageAddSize) {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                        } else {
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }
                    }

                    // The list is shown even when the cached JSON parsed to an empty list.
                    mIvNoData.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    containerView1.setProgressBarVisible(false);
                    containerView1.setContentLayoutVisible(true);
                } else {
                    refreshData(fragmentTag);
                }
            }
        } else {
            refreshData(fragmentTag);

        }
        isFirst = true;
    }

    /**
     * Must be called before the first load, because lazyLoad and refreshData read fragmentTag and
     * queryName; it writes the static queryName seen by all instances.
     */
    public void setColumnId(int fragmentTag, String queryName) {
        this.fragmentTag = fragmentTag;
        this.queryName = queryName;

    }

    private void initView(View view) {
        mAdapter = new CulturalHallListAdapter(mContext, culturalHallInfoList);
        // The bind code and bind flag are read once here; isBind is not read again later, while
        // getListData re-reads the bind code for each type 2 request.
        scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        LogUtil.e("CulturalHallMainagerFragment", "scode:" + scode);
        isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
        mIvNoData = (ImageView)view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView)view.findViewById(R.id.app_base_layout_listview);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        // The pull-down header shows the last stored refresh time when there is one, or an empty
        // label otherwise.
        String time = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
        if (!TextUtils.isEmpty(time)) {
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
        } else {
            this.setTextLabel(mListView, true, false, "");
        }
        this.setTextLabel(mListView, false, true, "");
        // Frid takes the saved area selection's RID unless it matches the constant compared below;
        // otherwise it stays null and is sent as null.
        String currentAreaSelected = SharedPreferencesUtil.getStringValueByKey("keyCurrentAreaSelected", "");
        if (!StringUtils.isEmpty(currentAreaSelected)) {
            MciCustomerAreaList mciCustomerAreaList = JsonUtil.json2Any(currentAreaSelected, new TypeToken<MciCustomerAreaList>() {}.getType());
            if (!"00000000-0000-0000-0000-000000000000".equals(mciCustomerAreaList.getRID())) {
                Frid =mciCustomerAreaList.getRID() ;
            }
        }
    }

    public void getListData(int cType) {
        // Type 2 needs a bound user: without one no request is sent and NO_REQUEST finishes the
        // pull on the handler. Other types send a null bind code.
        if (cType == 2) {
            if (!this.isBind) {
                sendEmptyMessage(mHandler, NO_REQUEST);
                return;
            }
            this.scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        } else {
            this.scode = null;
        }
        Object[] paramValues = {cType, this.scode, this.rID, Frid, this.queryName, this.page, this.PageSize};
        String getListNewsUrl = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramContent = RequestHelper.getJsonParamByObject(CulturalHalWebParam.paraGetHvActiveList, paramValues);
        // mWebService is passed as both callbacks; the action name set below is the string
        // onSuccess and onFailed match on.
        NewApiRequestHelper helper = new NewApiRequestHelper(getListNewsUrl, paramContent,token, MciResult.class, this.mWebService, this.mWebService);
        helper.setActionName("CulturalHall/GetHvActiveList");
        helper.doRequest();
    }

    private void refreshData(int columnType) {
        int cType;
        // Tab 0 maps to type 1, tab 1 to type 3 and any other tab to type 2; the type comes from
        // the fragmentTag field, not the argument.
        if (fragmentTag == 0) {
            cType = 1;
        } else if (fragmentTag == 1) {
            cType = 3;
        } else {
            cType = 2;
        }
        if (cType == 2) {
            // When not signed in, the login prompt appears only while isShow is true and isShow is
            // then cleared, so later pulls only end quietly through NO_REQUEST.
            if (!UserUtil.getInstance().isLogin()) {
                if (this.isShow) {
                    KLApplication.getInstance().pleaseLogin(mContext  );
                    isShow = false;
                }
                sendEmptyMessage(mHandler, NO_REQUEST);
                return;
            }

            // On the first type 2 load an unbound user is offered the setup dialog, whose positive
            // button sends the local "setSite" broadcast. The container spinner is hidden here
            // because an unbound request never reaches onSuccess or onFailed.
            if (isShow) {
                if (!this.isBind) {
                    KLApplication.getInstance().showDialog( "温馨提示", getString(R.string.unbind_toast),
                            "立即设置", "稍后设置", new AppBaseDialog.DialogListener() {
                                @Override
                                public void onPositive() {
                                    Intent it = new Intent();
                                    it.setAction("setSite");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
                                    KLApplication.getInstance().dismissDialog();
                                }

                                @Override
                                public void onNegative() {

                                    KLApplication.getInstance().dismissDialog();
                                }
                            });
                }
                this.isShow = false;
                containerView1.setProgressBarVisible(false);
                containerView1.setContentLayoutVisible(true);
            }
        }
        // Reached for every type except a type 2 without sign-in; getListData still checks
        // binding.
        getListData(cType);
    }

    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // The search action updates the keyword and region before the reload. Each reload starts
        // again from page 1 and replaces the list.
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[0])) {
            // rID is set only from this broadcast and is then sent as the region on every later
            // request.
            queryName = intent.getStringExtra("keyword");
            rID = intent.getStringExtra("rID");
            page = 1;
            isLoadMore = false;
            refreshData(this.fragmentTag);
            if (mListView != null) {
                mListView.getRefreshableView().setSelection(0);
            }
        }
        // This action also restores PageSize to 10.
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[2])) {
            page = 1;
            PageSize = 10;
            isLoadMore = false;
            refreshData(this.fragmentTag);
            if (mListView != null) {
                mListView.getRefreshableView().setSelection(0);
            }
        }
        if (intent.getAction().equals(CulturalHallIntentFilter.culturalHall_search[4])) {
            page = 1;
            isLoadMore = false;
            refreshData(this.fragmentTag);
            if (mListView != null) {
                mListView.getRefreshableView().setSelection(0);
            }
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

    public void onSuccess(String action, final MciResult MciResult) {
        if (action.equals("CulturalHall/GetHvActiveList")) {
            // Null content means no rows: the empty image replaces the list and the held list is
            // cleared.
            if (MciResult.getContent() != null) {
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // pharseZipResult is given the list type so that getContent can be cast to
                // List<CulturalHallInfo> on the next line.
                RequestHelper.pharseZipResult(MciResult, new TypeToken<List<CulturalHallInfo>>() {
                }.getType());
                // After a pull-up this field holds only the newly received page, while the adapter
                // holds all rows through addList.
                culturalHallInfoList = (List<CulturalHallInfo>) MciResult.getContent();
                if (!TextUtils.isEmpty(MciResult.getMsg())) {
                    // The message carries the count compared with pageAddSize * page; a blank
                    // message keeps the previous value.
                    pageCount = Integer.parseInt(MciResult.getMsg());
                    SharedPreferencesUtil.setIntValueByKey("CHmianpageCount_" + fragmentTag, pageCount);
                }
                if (isLoadMore) {
                    if (MciResult.getContent() != null) {
                        mAdapter.addList(culturalHallInfoList);
                    }
                } else {
                    // Only unfiltered results are cached, and tab 1 only when bound, matching the
                    // cases in which lazyLoad reads the cache.
                    if (StringUtils.isEmpty(queryName) && (fragmentTag != 1 || isBind == true)) {
                        SharedPreferencesUtil.setStringValueByKey("CHmian_" + fragmentTag, JsonUtil.toJson(culturalHallInfoList));
                        SharedPreferencesUtil.setLongValueByKey("CHmiantime_" + fragmentTag, System.currentTimeMillis());
                    }
                    // A refresh, even an empty one, replaces the adapter's rows.
                    if (culturalHallInfoList != null) {
                        mAdapter.notifyDataSetChanged(culturalHallInfoList, queryName);
                    }
                }

            } else {
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                culturalHallInfoList.clear();
                mAdapter.notifyDataSetChanged();;
            }
            isLoading = false;
            mListView.onRefreshComplete();
            containerView1.setProgressBarVisible(false);
            containerView1.setContentLayoutVisible(true);

            // Decided again after every reply, including a load-more append.
            if (pageAddSize * page >= pageCount) {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
            }
        }

        // dimissDialog runs for every action, not only the list request.
        dimissDialog();
    }


    public void onFailed(String action, String error) {
        if (action.equals("CulturalHall/GetHvActiveList")){
            // Rows already shown stay on failure; the empty image appears only when the held list
            // is empty.
            if (culturalHallInfoList == null || culturalHallInfoList.size() == 0) {
                mIvNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            containerView1.setProgressBarVisible(false);
            containerView1.setContentLayoutVisible(true);
            isLoading = false;
            mListView.onRefreshComplete();
            // Gives back the page raised by onPullUpToRefresh, so the next pull-up asks for the
            // same page again.
            if (isLoadMore) {
                page--;
                isLoadMore = false;
            }
            dimissDialog();
            mListView.showProgressBar(false);
        }
        // The error toast is outside the action check, and showMessage drops empty text.
        if (error != null) {
            this.showMessage(error);
        }
    }

    private void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down during a load only shows the refreshing state again, without a request.
        if (!isLoading) {
            this.getTimeText("culturalHall_main_updateTime");
            isLoading = true;
            page = 1;
            this.PageSize = 10;
            refreshData(fragmentTag);
            // A pull-down always starts from page 1 and replaces the rows, because onSuccess
            // appends only while isLoadMore is true.
            isLoadMore = false;
            mListView.setRefreshing();
        } else {
            mListView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.setTextLabel(mListView, false, true, "");
        // With pageAddSize 10 and pageCount 15, page 1 gives 10 < 15 so page 2 is requested; on
        // page 2, 20 >= 15 posts LOAD_MORE_DATA_NOMORE without a request.
        if (pageAddSize * page >= pageCount) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
        } else {
            LogUtil.d("pageCount", "else");
            // page is raised before the request so getListData sends the next page; onFailed or
            // NO_REQUEST lowers it again.
            page++;
            isLoadMore = true;
            refreshData(fragmentTag);
            mListView.showProgressBar(true);
        }
    }
}
