/*
 * Shows one column of a paged pull-to-refresh list whose items come from the
 * BusyMutual/GetHvBusyMutualList request. onCreateView builds the view once, then lazyLoad either
 * shows a per-column list cached less than ten minutes ago or calls refreshData. refreshData maps
 * the column to a request type and, for column 2, requires a login and a bound site before getList
 * sends anything. Replies arrive in onSuccess or onFailed, which merge them into the shared data
 * list and reset isLoading, isFirst and the progress views. The fields page, isRefresh and
 * isLoading carry state between a pull gesture and its reply, and a "busySeason.refresh" broadcast
 * runs the same path as a pull-down.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.adapter.BusySeason_Main_HelpList_Adapter;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BusySeasonMainFragment1 extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mListView;
    private ImageView mIvNoData;
    private BusySeason_Main_HelpList_Adapter mAdapter;
    /**
     * Backing list for the adapter. Both are created together the first time a list arrives, from
     * the network or from the cache, and are then reused.
     */
    private List<MciHvBusyMutualList> data;
    /**
     * The page number is 1-based. A pull-down resets it to 1, and a pull-up advances it before the
     * request is sent.
     */
    private int page = 1;
    /**
     * Rows requested per page, sent as the last request parameter.
     */
    private int PageSize = 10;

    /**
     * Column index set by setColumnId, from 0 to 2. It selects the request type, the login and
     * bind checks, and the cache keys.
     */
    private int fromType = 0;
    public boolean isBind;
    public boolean ismFirstGet = true;
    private boolean isLoading = false;//标识是否正在获取数据
    private boolean isRefresh = true;//标识是否为刷新操作
    private boolean isPrepared = false;// 标识view是否已经加载
    private boolean isFirst = true;

    /**
     * Request type sent to the server: column 0 sends 1, column 1 sends 2, and column 2 sends 0
     * together with scode.
     */
    private int type = 0;
    private String scode = "";
    /**
     * Makes sure the login prompt or the bind dialog appears at most once per fragment instance,
     * even if the user pulls again.
     */
    public boolean isShow = true;
    protected BaseMainNoTitleContainerView containerView1;
    private String[] actions = new String[]{"busySeason.refresh",};
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Marks the view as ready so that lazyLoad may proceed.
        isPrepared = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per instance and returned again on later calls. This keeps
        // the list, the adapter and the receiver registration from being duplicated.
        if (containerView1 == null) {
            containerView1 = new BaseMainNoTitleContainerView(mContext, this);
            View contentView = inflater.inflate(R.layout.country_special_village_fragment_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerView1.getContentLayout().addView(contentView, layoutParams);
            onCreateView(savedInstanceState);
            registerReceiver(actions);
            initView(containerView1);
            // This runs after initView because lazyLoad touches mListView and the no-data image.
            lazyLoad();
        }

        return containerView1;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A refresh broadcast behaves like a pull-down, so it is ignored while a request is in
        // flight.
        if ("busySeason.refresh".equals(intent.getAction())) {
            onPullDownToRefresh(mListView);
        }
    }

    public void setColumnId(int fromType) {
        this.fromType = fromType;
    }

    private void initView(View view) {
        mIvNoData = (ImageView) view.findViewById(R.id.no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        mListView.getRefreshableView().setDivider(null);
        mListView.setAdapter(mAdapter);
        // BOTH enables both a pull-down, which reloads page 1, and a pull-up, which appends the
        // next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        // 加入刷新时间
        String timeText = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime","");
        // The saved refresh time is shown only on the header, the pull-down side; otherwise the
        // header label is set to an empty string.
        if(!TextUtils.isEmpty(timeText)){
            mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + timeText);
        }else{
            setTextLabel(mListView, true, false, "");
        }
        setTextLabel(mListView, false, true, "");
        isPrepared = true;
    }

    /**
     * 数据获取的方法
     */
    private void refreshData(int fromType) {
        // Column 2 needs both a login and a bound site. When either is missing, the spinner is
        // hidden and the method returns before getList, so isLoading stays false.
        if (fromType == 2) {
            if (!UserUtil.getInstance().isLogin()) {
                if (isShow) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                    isShow = false;
                }
                containerView1.setProgressBarVisible(false);
                containerView1.setContentLayoutVisible(true);
                return;
            }
            isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
            if (!isBind) {
                if (isShow) {
                    KLApplication.getInstance().showDialog("温馨提示", getString(R.string.unbind_toast),
                            "立即设置", "稍后设置", new AppBaseDialog.DialogListener() {
                                @Override
                                public void onPositive() {
                                    Intent intent = new Intent();
                                    // Opens the main activity, then sends a local "setSite"
                                    // broadcast and closes the dialog.
                                    startKLActivity(AppMainActivity.class, new Intent());
                                    intent.setAction("setSite");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    KLApplication.getInstance().dismissDialog();
                                }

                                @Override
                                public void onNegative() {
                                    KLApplication.getInstance().dismissDialog();
                                }
                            });
                    isShow = false;
                }
                containerView1.setProgressBarVisible(false);
                containerView1.setContentLayoutVisible(true);
                return;
            }
            // For column 2, the request also carries the code saved under "getCheckUserBind".
            type = 0;
            scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        } else if (fromType == 0) {
            type = 1;
        }else if (fromType == 1) {
            type = 2;
        }
        // If fromType is anything other than 0, 1 or 2, type keeps its previous value.
        getList();
    }

    private void getList() {
        // Only one request may be outstanding; onSuccess or onFailed clears the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The order of these parameters must match the key list in
        // BusySeasonWebParam.GetCcBusySeasonHelpList. For example, the second pull-up in column 0
        // sends {1, "", 2, 10}.
        Object[] obj = {type, scode, page, PageSize};
        String url = RequestHelper.appendNewApiUrl("BusyMutual/GetHvBusyMutualList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token","");
        String param = RequestHelper.getJsonParamByObject(BusySeasonWebParam.GetCcBusySeasonHelpList, obj);
        // mWebService receives the reply and passes it to onSuccess or onFailed, matched by the
        // action name set below.
        NewApiRequestHelper requestHelper = new NewApiRequestHelper<>(url, param, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("BusyMutual/GetHvBusyMutualList");
        requestHelper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        if (actionName.equals("BusyMutual/GetHvBusyMutualList")) {
            Type type = new TypeToken<List<MciHvBusyMutualList>>() {
            }.getType();
            if (result.getContent() != null) {
                // Converts the response content into a list of MciHvBusyMutualList using the given
                // type before the cast.
                RequestHelper.pharseZipResult(result, type);
                List<MciHvBusyMutualList> contentList = (List<MciHvBusyMutualList>) result.getContent();
                mIvNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    data = new ArrayList<>();
                    mAdapter = new BusySeason_Main_HelpList_Adapter(getActivity(), data);
                    mListView.setAdapter(mAdapter);
                }
                // A refresh replaces the list. Only a non-empty result sets the "more" tip, and an
                // empty result leaves the list blank.
                if (isRefresh) {
                    data.clear();
                    if(contentList != null && contentList.size() > 0) {
                        data.addAll(contentList);
                        mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The cache is written for columns 0 and 1 always, and for column 2 only when
                    // the site is bound. The JSON goes under "BSmian_" plus the column number and
                    // the save time under "BSmiantime_" plus the column number, both of which
                    // lazyLoad reads.
                    if ((fromType == 2&&isBind)||fromType!=2){
                        SharedPreferencesUtil.setStringValueByKey("BSmian_"+fromType, JsonUtil.toJson(contentList));
                        SharedPreferencesUtil.setLongValueByKey("BSmiantime_"+fromType, System.currentTimeMillis());
                    }
                } else {
                    // A pull-up appends new rows. An empty page shows a "no more" toast and
                    // switches the tip to NOMORE.
                    if (contentList != null && contentList.size() > 0) {
                        data.addAll(contentList);
                        mAdapter.notifyDataSetChanged();
                        mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    } else {
                        ToastUtils.showMessage("没有更多");
                        mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }
                }
            } else {
                // With no content, only a refresh switches to the no-data image; a pull-up leaves
                // the current rows visible.
                if (isRefresh) {
                    mIvNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            // The loading flag is cleared only for this action name, while the lines below run for
            // every reply.
            isLoading = false;
        }
        // Clearing isFirst stops lazyLoad from fetching again on the next time the page becomes
        // visible.
        isFirst = false;
        mListView.onRefreshComplete();
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    @Override
    public void onFailed(String actionName, String errMsg) {
        if (errMsg != null) {
            ToastUtils.showMessage(errMsg);
        }
        isFirst = false;
        isLoading = false;
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (!isRefresh) {
            page--;
        }
        mListView.onRefreshComplete();
        mListView.showProgressBar(false);
        containerView1.setProgressBarVisible(false);
        containerView1.setContentLayoutVisible(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            getTimeText("culturalHall_main_updateTime");
            isRefresh = true;
            // A pull-down always restarts from page 1; the isRefresh flag tells onSuccess to
            // replace the rows rather than append.
            page = 1;
            refreshData(fromType);
            mListView.setRefreshing();
            // Column 2 sends nothing without a login or a bound site, and no reply would close the
            // header then.
            if (!isLoading) {
                mListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            setTextLabel(mListView, false, true, "");
            isRefresh = false;
            // The page is advanced before refreshData so getList asks for the next one. For
            // example, after page 1 a pull-up requests page 2, and a blocked pull-up goes back to
            // 1.
            page++;
            refreshData(fromType);
            mListView.setRefreshing();
            mListView.showProgressBar(true);
            // As on a pull-down, a pull that sent nothing closes again; it also gives its page back.
            if (!isLoading) {
                page--;
                mListView.onRefreshComplete();
                mListView.showProgressBar(false);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and the page is visible. It also requires isFirst, which
        // onSuccess and onFailed clear, and showing the cached list clears.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        // Also listens for the culturalHall_search action through the base class.
        registerReceiver(CulturalHallIntentFilter.culturalHall_search);
        long time = SharedPreferencesUtil.getLongValueByKey("BSmiantime_"+fromType, 0);
        long atime = System.currentTimeMillis();
        // The cache counts as fresh while DateUtil.compareDate of now and the saved time is below
        // 600000 ms (10*60*1000). When nothing was saved, the stored time defaults to 0.
        if(DateUtil.compareDate(atime,time) < 10*60*1000){
            isBind = SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", false);
            // An unbound column 2 never uses the cache. It goes to refreshData, which shows the
            // bind dialog once and sends nothing.
            if (fromType == 2&&!isBind) {
                refreshData(fromType);
            }else{
                String jsonString = SharedPreferencesUtil.getStringValueByKey("BSmian_"+fromType,"");
                if(!StringUtils.isEmpty(jsonString)){
                    Type type = new TypeToken<List<MciHvBusyMutualList>>() {}.getType();
                    List<MciHvBusyMutualList> contentList = (List<MciHvBusyMutualList>) JsonUtil.json2Any(jsonString,type);
                    if(contentList != null && contentList.size() > 0) {
                        // The adapter and the "more" tip are set up only on first use. Cached rows
                        // are then appended to whatever data already holds.
                        if (mAdapter == null) {
                            data = new ArrayList<>();
                            mAdapter = new BusySeason_Main_HelpList_Adapter(getActivity(), data);
                            mListView.setAdapter(mAdapter);
                            mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                        }
                        data.addAll(contentList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Even a cached list that parses to empty is shown here and clears isFirst, so
                    // no request is made on this visit.
                    mIvNoData.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    containerView1.setProgressBarVisible(false);
                    containerView1.setContentLayoutVisible(true);
                    isFirst = false;
                }else{
                    // With no cached JSON for this column, the list is fetched from the server.
                    refreshData(fromType);
                }
            }
        }else{
            refreshData(fromType);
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
