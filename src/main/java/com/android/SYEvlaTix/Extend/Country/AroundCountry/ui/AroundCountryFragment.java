/*
 * Shows a paged, pull-to-refresh list of village notices for one column, with a banner header
 * built from head infos and ads. Initial load, pull-down and pull-up all call getHvVillageInfos,
 * and isRefresh tells the response callbacks whether to replace or append. A refreshed result is
 * saved as JSON in SharedPreferences and then read back on a worker thread, and the list and
 * banner are rebuilt from that cache. Every list and view change goes through mHandler on the main
 * thread. The page and isLoading fields are shared between these steps, and the handler messages
 * reset them.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.Adapter.AroundCountryListAdapter;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoItem;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoList;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.VillageColsParcelable;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 乡村通告
 *
 */
public class AroundCountryFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, BannerViewPager.OnPagerClickCallback,
        AroundCountryListAdapter.onListItemClickListener {

    /**
     * Wraps the inflated notice layout and is the view returned from onCreateView.
     */
    protected BaseMainNoTitleContainerView containerView;

    /**
     * Column passed in the "Column" argument; its FSCID is both a request parameter and part of
     * the cache key, so it must be set before any request.
     */
    private VillageColsParcelable parcelable;

    // Handler消息类型
    private static final int LOAD_DATA_NET_COMPLETE = 1;

    /**
     * Message codes run consecutively from 1 to 4.
     */
    private static final int LOAD_DATA_DB_COMPLETE = LOAD_DATA_NET_COMPLETE + 1;

    private static final int LOAD_MORE_DATA_COMPLETE = LOAD_DATA_DB_COMPLETE + 1;

    private static final int LOAD_MORE_DATA_NOMORE = LOAD_MORE_DATA_COMPLETE + 1;

    /**
     * Also the threshold for load-more: a list shorter than one page means the server has no
     * further page.
     */
    private static final int pageSize = 20; // 每页显示条目数

    /**
     * Set at the end of initView so lazyLoad cannot start a request before the views and column
     * exist.
     */
    private boolean isPrepared;// 标志位，标志已经初始化完成

    private ProgressBar progressBar = null; // 获取服务器数据时显示进度
    private ImageView tipsImageView = null;

    /**
     * The same list instance is handed to the adapter in initView; load-more appends to it and a
     * cache rebuild refills it.
     */
    private List<MciVillageInfoItem> mciVillageInfoList = new ArrayList<MciVillageInfoItem>();
    /**
     * Banner items, head infos first and then ads; onPagerClick indexes into this list by pager
     * position.
     */
    private List<MciVillageInfoItem> mciVillageInfoAdList = new ArrayList<MciVillageInfoItem>();
    private PullToRefreshListView listView; // 分页listview
    private AroundCountryListAdapter aroundCountryListAdapter;
    private AroundCountryBannerView bannerView;

    /**
     * One-based page number; it is raised before a load-more and lowered again when that load
     * returns nothing or fails, so the next pull-up asks for the same page. Example: page 2 fails,
     * page drops to 1, and the next pull-up requests 2 again.
     */
    private int page = 1; // 列表当前页数
    private boolean isFirst = false;
    /**
     * Blocks overlapping requests; only the handler messages clear it.
     */
    private boolean isLoading = false; // 是否在加载网络数据
    /**
     * Starts true so the first lazy load is handled as a refresh, which replaces the list and
     * rewrites the cache.
     */
    private boolean isRefresh = true;
    private int index = 0;

    /**
     * Bound to the main looper, so the adapter lists and views change only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A refreshed result is never shown directly. The SharedPreferences cache is read
                // on a background thread, the list is rebuilt from it on the main thread, and the
                // UI is then updated on LOAD_DATA_DB_COMPLETE.
                case LOAD_DATA_NET_COMPLETE: // 网络数据加载完毕
                    // 开始DB获取数据线程
                    new Thread(new FetchDataFromDB()).start();
                    break;
                case LOAD_DATA_DB_COMPLETE: // 数据库数据加载完毕
                    // 无数据时显示提示图
                    if (mciVillageInfoList.size() == 0&&mciVillageInfoAdList.size()==0) {
                        tipsImageView.setVisibility(View.VISIBLE);
                    } else {
                        tipsImageView.setVisibility(View.GONE);
                    }
                    //当前列显示广告表头
                    if (bannerView != null&&mciVillageInfoAdList.size()==0) {
                        bannerView.setVisibility(View.GONE);
                        listView.getRefreshableView().removeHeaderView(bannerView);
                    } else {
                        // Removing the header before adding it again keeps the banner from
                        // appearing twice after repeated refreshes.
                        listView.getRefreshableView().removeHeaderView(bannerView);
                        listView.getRefreshableView().addHeaderView(bannerView);
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.notifyDataSetChange(mciVillageInfoAdList,
                                AroundCountryFragment.this);
                    }
                    // 更新Adapter信息
                    aroundCountryListAdapter.setmNoticeRowList(mciVillageInfoList);
                    // 隐藏进度条
                    progressBar.setVisibility(View.GONE);
                    isLoading = false; // 更新为未加载状态
                    listView.onRefreshComplete(); // 更新刷新状态
                    // Resets the load-more tip so that pull-up works again after an earlier
                    // NOMORE.
                    listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    break;
                case LOAD_MORE_DATA_COMPLETE: // 上拉加载更多 网络加载时
                    aroundCountryListAdapter.setmNoticeRowList(mciVillageInfoList);
                    isLoading = false; // 更新为未加载状态
                    listView.onRefreshComplete(); // 更新刷新状态
                    break;
                // This is also sent by onPullUpToRefresh without starting a request, so clearing
                // isLoading here has no effect in that case.
                case LOAD_MORE_DATA_NOMORE: // 上拉加载更多 网络数据全部加载完毕
                    ToastUtils.showMessage("没有更多");
                    listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    isLoading = false; // 更新为未加载状态
                    listView.onRefreshComplete(); // 更新刷新状态
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = new BaseMainNoTitleContainerView(mContext, this);
        containerView.setProgressBarVisible(false);
        containerView.setContentLayoutVisible(true);
        // Inflated without a root; the match-parent layout params are supplied when the view is
        // added to the container's content layout.
        View noticeFragmentView = inflater.inflate(R.layout.media_notice_fragment, null);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.getContentLayout().addView(noticeFragmentView, param);
        initView(noticeFragmentView);
        return containerView;
    }

    /**
     * 初始化ListView
     */
    private void initView(View noticeFragmentView) {
        listView = (PullToRefreshListView) noticeFragmentView.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) noticeFragmentView.findViewById(R.id.fragment_mainTab_item_progressBar);
        tipsImageView =(ImageView)noticeFragmentView.findViewById(R.id.loadTips_imageview);
        // The adapter is built on the field list itself, so later changes to that list reach the
        // adapter through setmNoticeRowList.
        aroundCountryListAdapter = new AroundCountryListAdapter(
                mContext, mciVillageInfoList, this);
        // BOTH enables pull-down, which triggers onPullDownToRefresh, and pull-up, which triggers
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(aroundCountryListAdapter);
        listView.setOnRefreshListener(this);
        bannerView = new AroundCountryBannerView(mContext);
        listView.getRefreshableView().addHeaderView(bannerView);
        // The last refresh time is stored per user under a key ending in the FUID and is written
        // by onPullDownToRefresh.
        String updateTime = SharedPreferencesUtil.getStringValueByKey("AroundCountry_updateTime"
                + UserUtil.getFUID(), "");

        if (!TextUtils.isEmpty(updateTime)) {
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                    "上次刷新时间:" + updateTime);
        } else {
            setTextLabel(listView, true, false,
                    "");
        }
        setTextLabel(listView, false, true, "");
        // isPrepared and parcelable must be set before lazyLoad, because getHvVillageInfos reads
        // parcelable.getFSCID().
        isPrepared = true;
        parcelable = (VillageColsParcelable) getArguments().getParcelable("Column");
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Requests nothing until the fragment is visible and initView has run.
        if (!isVisible || !isPrepared || isFirst) {
            return;
        }
        getHvVillageInfos();
    }

    /**
     * 列表下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down during a request is ignored, and the label and page stay as they are.
        if (!isLoading) {
            isLoading = true;
            isRefresh = true;
            // Formats the current time with date and time abbreviated; this label is saved for the
            // next initView and also shown at once.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // 保存下拉刷新时间
            SharedPreferencesUtil.setStringValueByKey("AroundCountry_updateTime" + UserUtil.getFUID(), label);

            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + label);
            setTextLabel(listView, true, false, label);
            // A refresh always restarts at the first page.
            page = 1;
            getHvVillageInfos();
            listView.setRefreshing(); // 下拉刷新
        }
    }

    /**
     * 列表上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(listView, false, true, "");
        // Example: 12 items is under one page of 20, so NOMORE is sent and no request is made;
        // with 20 items the page goes from 1 to 2 and the next page is fetched.
        if (mciVillageInfoList.size() < pageSize) {
            sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE); // 不够一页
            return;
        } else {
            if (!isLoading) {
                isLoading = true;
                isRefresh = false;
                page++; // 下一页
                getHvVillageInfos(); // 从网络获取数据
                listView.setRefreshing(); // 上拉加载更多
            }
        }
    }

    private void getHvVillageInfos() {
        // The order of these values (column ID, page, page size) must match the parameter names in
        // MediaWebParam.paraGetHvVillageInfos.
        Object[] objects = new Object[]{parcelable.getFSCID(),page,pageSize};
        String url = RequestHelper.appendNewApiUrl("VillageInfo/GetHvVillageInfos");
        // The saved token is sent with the request, or an empty string if none is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                MediaWebParam.paraGetHvVillageInfos,objects);
        NewApiRequestHelper requestHelper = new NewApiRequestHelper<>(
                url,
                paramJson,
                token,
                MciResult.class,
                mWebService,
                mWebService
        );
        // onSuccess and onFailed match on this same action name before handling a response.
        requestHelper.setActionName("VillageInfo/GetHvVillageInfos");
        requestHelper.doRequest();
    }

    @Override
    public void onPagerClick(int index) { //广告条点击
        Intent intent = new Intent();
        // Index counts head infos first and then ads, matching the order in which FetchDataFromDB
        // fills the list.
        intent.putExtra("noticeID", mciVillageInfoAdList.get(index).getFNID());
        intent.putExtra("siteName", mciVillageInfoAdList.get(index).getFPubName());
        startKLActivity(MediaNoticeDetailActivity.class, intent);
    }

    /**
     * Stores the whole response, with infos, head infos and ads, under the same per-column key
     * that FetchDataFromDB reads.
     */
    private void saveHvVillageInfos(MciVillageInfoList list) {
        SharedPreferencesUtil.setStringValueByKey("AroundCountryFragmentVillageInfos"+parcelable.getFSCID(),
                JsonUtil.toJson(list));
    }
    /**
     * 接口请求回调
     *
     * @param webMethodName
     * @param mciResult
     */
    @Override
    public void onSuccess(String webMethodName, MciResult mciResult) {
        if (webMethodName.toString().equals("VillageInfo/GetHvVillageInfos")) {

            Type mType = new TypeToken<MciVillageInfoList>() {
            }.getType();

            if (mciResult.getContent() != null) {
                //解析服务器返回的数据
                RequestHelper.pharseZipResult(mciResult, mType);

                MciVillageInfoList list = (MciVillageInfoList) mciResult.getContent();
                // A refresh clears the list, blanks the cache and writes the new response. The
                // rebuild started by LOAD_DATA_NET_COMPLETE then repopulates both lists from the
                // cache.
                if (isRefresh) {
                    mciVillageInfoList.clear();
                    SharedPreferencesUtil.setStringValueByKey("AroundCountryFragmentVillageInfos"+parcelable.getFSCID(),
                            "");
                    saveHvVillageInfos(list);
                    mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE); // 刷新
                } else {
                    // A load-more appends the page's infos; a null list or null infos counts as
                    // the end, so the page is stepped back.
                    if (list != null) {
                        if (list.getLInfos() != null){
                            mciVillageInfoList.addAll(list.getLInfos());
                            mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
                        }else {
                            page--;
                            mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
                        }

                    } else {
                        page--;
                        mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
                    }
                }
            } else {//无服务器数据，需初始化缓存
                // With no content, a refresh still blanks the cache and runs the rebuild, so the
                // notice list is left empty.
                if (isRefresh) {
                    mciVillageInfoList.clear();
                    SharedPreferencesUtil.setStringValueByKey("AroundCountryFragmentVillageInfos"+parcelable.getFSCID(),
                            "");
                    mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE); // 刷新
                } else {
                    page--;
                    mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
                }
            }
        }
    }

    @Override
    public void onFailed(String webMethodName, String errInfo) {
        if (webMethodName.toString().equals("VillageInfo/GetHvVillageInfos")) {
            // On a refresh failure the cache path still runs, so previously cached data is shown
            // and the loading state is reset. A failed load-more steps the page back.
            if (isRefresh) {
                // LOAD_MORE_DATA_COMPLETE leaves the load-more tip unchanged, so the user can pull
                // up again; the error text is shown in both cases.
                mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE); // 刷新
            } else {
                page--;
                mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
            }
            ToastUtils.showMessage(errInfo);
        }
    }

    /**
     * 更新界面信息
     */
    private final class FetchDataFromDB implements Runnable {
        @Override
        public void run() {
            // Reading and parsing the cache runs on this worker thread, and the list changes are
            // posted to the main-thread handler.
            String resultListStr = SharedPreferencesUtil.getStringValueByKey("AroundCountryFragmentVillageInfos"+
                    parcelable.getFSCID(),"");

            Type gType = new TypeToken<MciVillageInfoList>() {
            }.getType();

            final MciVillageInfoList resultInfo = (MciVillageInfoList) JsonUtil.json2Any(resultListStr, gType);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If nothing could be parsed, both lists keep their current contents, so after
                    // a failed refresh the earlier items stay on screen.
                    if (resultInfo != null) {
                        // The banner list is rebuilt: head infos first, then ads.
                        mciVillageInfoAdList.clear();
                        if (resultInfo.getLHeadInfos() != null) {
                            mciVillageInfoAdList.addAll(resultInfo.getLHeadInfos());
                        }
                        if (resultInfo.getLAds() != null) {
                            mciVillageInfoAdList.addAll(resultInfo.getLAds());
                        }
                        // Null infos leave the notice list as it was rather than clearing it.
                        if (resultInfo.getLInfos() != null) {
                            mciVillageInfoList.clear();
                            mciVillageInfoList.addAll(resultInfo.getLInfos());
                        }
                    }
                    // The time argument is an absolute uptimeMillis value; 1000 has already
                    // passed, so the message is delivered as soon as the queue reaches it.
                    mHandler.sendEmptyMessageAtTime(LOAD_DATA_DB_COMPLETE, 1000);
                }
            });
        }
    }

    /**
     * The container has no title bar, and these title callbacks are left empty.
     */
    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Opens the notice detail with the same extras as a banner click: the notice ID and the
     * publisher name.
     */
    @Override
    public void onListItemSelected(int positon, MciVillageInfoItem entity) { //列表点击
        Intent intent = new Intent();
        intent.putExtra("noticeID", entity.getFNID());
        intent.putExtra("siteName", entity.getFPubName());
        startKLActivity(MediaNoticeDetailActivity.class, intent);
    }
}
