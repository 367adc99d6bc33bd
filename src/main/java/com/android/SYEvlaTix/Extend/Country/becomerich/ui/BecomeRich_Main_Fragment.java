/*
 * Shows a paged list of entries under a header carousel of up to 8 images, loading both from the
 * server and falling back to a saved copy of the first page. onCreateView requests the images,
 * then either shows the cached list or requests page 1. Replies come back through onSuccess and
 * onFailed and are matched by the action name that each request set. Pull-down resets to page 1
 * and pull-up moves to the next page. A background thread ticks every 3 seconds to advance the
 * carousel while flag is set, and onDestroy stops that thread and clears the handler.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciRichTopImg;
import com.android.SYEvlaTix.Extend.Country.becomerich.adapter.BecomeRich_Images_Adapter;
import com.android.SYEvlaTix.Extend.Country.becomerich.adapter.BecomeRich_Main_List_Adapter;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BecomeRich_Main_Fragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ViewPager.OnPageChangeListener {
    private View headerView;

    private ProgressDialog progressDialog;
    private PullToRefreshListView lv;
    private BecomeRich_Main_List_Adapter adapter;
    private List<MciHvRichQuickList> data;

    private ImageView emptyImageView;


    private RelativeLayout mRelativeLayout;
    private ViewPager mViewPager;
    private TextView adcount;
    private TextView adTitle;
    private List<ImageView> viewList;
    private BecomeRich_Images_Adapter adAdapter;


    /**
     * Tells onSuccess whether a returned page replaces data (true, from pull-down) or is appended
     * to it (false, from pull-up).
     */
    private boolean isRefresh = true;
    /**
     * Number of carousel images last reported by the server, 3 until images arrive; together with
     * the cap of 8 it bounds auto-advance and page selection.
     */
    private int vsize = 3;

    /**
     * 1-based page sent with each list request; pull-up increments it before requesting, and
     * onFailed steps it back so a failed load-more is retried.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Carousel index written by both the ticker handler and onPageSelected, all on the main
     * thread; the handler sets it to -1 so its next increment lands on 0.
     */
    private int position = 0;
    /**
     * Volatile because the ticker thread reads it while onDestroy writes it on the main thread.
     */
    private volatile boolean isExit = false;
    private List<MciRichTopImg> adList = new ArrayList<MciRichTopImg>();
    /**
     * True between onStart and onStop; the handler skips advancing while it is false, though the
     * ticker thread keeps sending messages.
     */
    private boolean flag = true;
    /**
     * Blocks overlapping list requests; onSuccess clears it for the list action, and onFailed
     * clears it for any action other than the image request.
     */
    private boolean isLoading = false;//是否正在加载信息

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        View view = loadContentView(R.layout.becomerich_main_activity);
        showTitleBar(true, true, false);
        initView(view);
        setTitleBarText("", "致富经", "");
        setTitleBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        getAdList();
        // The saved first page is reused only when DateUtil.compareDate of now and the save time
        // is below 10 * 60 * 1000; otherwise the server is asked.
        long lastTime = SharedPreferencesUtil.getLongValueByKey("BRmiantime_", 0);
        long currentTime = System.currentTimeMillis();
        if (DateUtil.compareDate(currentTime, lastTime) < (10 * 60 * 1000)) {
            String json = SharedPreferencesUtil.getStringValueByKey("BRmian_", "");
            if (!StringUtils.isEmpty(json)) {
                List<MciHvRichQuickList> list = (List<MciHvRichQuickList>) JsonUtil.json2Any(json, new TypeToken<List<MciHvRichQuickList>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    lv.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                }
                // The content is revealed even if the saved JSON parsed to an empty list, so no
                // request is made in that case.
                setContentLayoutVisible(true);
                setProgressBarVisible(false);
            } else {
                getList();
            }
        } else {
            getList();
        }


        // Ticker thread: it sleeps 3 s, then posts message 1. It copies mHandler into a local
        // first because onDestroy sets the field to null, and the loop ends once isExit is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isExit) {
                    try {
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                        //捕获到异常之后，执行e.printStackTrace()
                        e.printStackTrace();
                    }

                    Handler handler = mHandler;
                    if (handler != null)
                        handler.sendEmptyMessage(1);
                }

            }
        }).start();
    }

    /**
     * Advances the carousel on each tick. With 3 images and position 0, ticks show 1, then 2, then
     * wrap to 0. With an empty adList it resets to 0 and returns without touching the pager.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (flag) {
                    position++;
                    if (position >= adList.size()) {
                        position = 0;
                        if (adList.isEmpty()) {
                            return;
                        }
                    }
                    mViewPager.setCurrentItem(position);
                    //到达最后一张（最多8张）后，从第一张重新开始
                    if (position >= vsize || (position >= 8)) {
                        position = -1;
                    }
                }
            }
        }

        ;
    };


    @Override
    public void onStart() {
        flag = true;
        super.onStart();
        ;
    }

    public void onStop() {
        flag = false;
        super.onStop();
    }

    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Stores the close time as a formatted string under its own key; nothing in this class
        // reads it back.
        SharedPreferencesUtil.setStringValueByKey("GetHvRichQuickInfolastGetTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Stop the thread and drop queued ticks before nulling the handler, so no late message
        // reaches a destroyed view.
        isExit = true;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private void initView(View view) {
        data = new ArrayList<MciHvRichQuickList>();
        viewList = new ArrayList<ImageView>();
        // The adapters hold the same list objects that are mutated later, which is why every
        // change is followed by notifyDataSetChanged.
        adapter = new BecomeRich_Main_List_Adapter(mContext, data, 0);
        adAdapter = new BecomeRich_Images_Adapter(mContext, viewList, adList);

        emptyImageView = (ImageView) view.findViewById(R.id.finance_main_empty);
        lv = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
        headerView = mContext.getLayoutInflater().inflate(R.layout.finance_main_list_header, null);
        mRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.finance_main_List_header_rel);
        adcount = (TextView) headerView.findViewById(R.id.scenery_main_List_header_tv);
        adTitle = (TextView) headerView.findViewById(R.id.finance_main_List_header_title);
        mViewPager = (ViewPager) headerView.findViewById(R.id.finance_main_List_header_viewpager);


        // Header height is half the screen width, e.g. 540 px on a 1080 px-wide display.
        AbsListView.LayoutParams buttonLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getButtonViewPager());
        mRelativeLayout.setLayoutParams(buttonLp);

        mViewPager.setAdapter(adAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);


        lv.setAdapter(adapter);
        lv.setEmptyView(emptyImageView);
        // BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(this);
    }

    /**
     * 设置广告轮播图的数量
     */
    private void setData(int count) {
        // Appends placeholder views, capped at 8, without clearing earlier ones. The counter uses
        // the uncapped count: count 10 gives 8 views and "1/10", and the default vsize gives 3
        // views and "1/3".
        for (int i = 0; i < count && i < 8; i++) {
            ImageView imageView1 = new ImageView(mContext);
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(imageView1);
        }
        adcount.setText("1" + "/" + count);
    }

    /**
     * 获取广告轮播图
     */
    private void getAdList() {

        // The image request takes no parameters.
        Object[] values = {};
        String url = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichImages");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvRichImages, values);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("GetRichQuick/GetHvRichImages");
        requestHelper.doRequest();


    }

    /**
     * 获取列表
     */
    private void getList() {
        if (isLoading) {
            return; //重复加载时，退出
        }
        isLoading = true; //正在加载
        // Positional values for paraGetHvRichQuickList; the current page and a page size of 10 are
        // the ones that vary.
        Object[] values = {"", 2, "", page, size};
        String url = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickList");

        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvRichQuickList, values);
        NewApiRequestHelper<MciResult> requestHelper = new NewApiRequestHelper<MciResult>(url, param, token, MciResult.class, mWebService, mWebService);
        requestHelper.setActionName("GetRichQuick/GetHvRichQuickList");
        requestHelper.doRequest();
    }


    @Override
    public void onSuccess(String action, MciResult result) {
        // Action strings must match those passed to setActionName in getAdList and getList.
        if (action.equals("GetRichQuick/GetHvRichImages")) {
            Type type = new TypeToken<List<MciRichTopImg>>() {
            }.getType();
            if (result.getContent() != null) {
                // The content is read back as a typed list only after pharseZipResult has been
                // given the target type.
                RequestHelper.pharseZipResult(result, type);
                List<MciRichTopImg> temp = (List<MciRichTopImg>) result.getContent();

                if (temp != null && temp.size() > 0) {

                    // vsize is updated before setData so that the view count, the counter and the
                    // auto-advance bound all agree.
                    vsize = temp.size();
                    setData(vsize);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    adList.clear();
                    adList.addAll(temp);


                    adAdapter.notifyDataSetChanged();

                    // The i < 8 limit matches the cap in setData, keeping viewList.get(i) within
                    // the views that were created.
                    for (int i = 0; i < adList.size() && i < 8; i++) {

                        ImageLoader.getInstance().displayImage(adList.get(i).getHvImage().getUrl(),
                                viewList.get(i), ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));

                    }

                    adTitle.setText(adList.get(0).getFTitle());
                    // The header is attached only when images arrive, so the carousel is never
                    // shown otherwise.
                    lv.getRefreshableView().addHeaderView(headerView);

                } else {
                    // An empty image list still builds placeholders from the previous vsize.
                    setData(vsize);
                }
            }


        } else if (action.equals("GetRichQuick/GetHvRichQuickList")) {
            Type type = new TypeToken<List<MciHvRichQuickList>>() {
            }.getType();
            dimissDialog();
            // Null content is treated as the end of the list, for refreshes as well as load-more.
            if (result.getContent() == null) {
                ToastUtils.showMessage("没有更多");
                lv.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
            } else {
                RequestHelper.pharseZipResult(result, type);
                List<MciHvRichQuickList> temp = (List<MciHvRichQuickList>) result.getContent();
                // A refresh replaces the shown rows only when it returns items. The result is
                // saved either way, and that save feeds the 10-minute check in onCreateView.
                if (isRefresh) {
                    if (temp != null && temp.size() > 0) {
                        data.clear();
                        data.addAll(temp);
                        adapter.notifyDataSetChanged();
                        lv.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    }

                    SharedPreferencesUtil.setStringValueByKey("BRmian_", JsonUtil.toJson(temp));
                    SharedPreferencesUtil.setLongValueByKey("BRmiantime_", System.currentTimeMillis());
                } else {
                    if (temp != null && temp.size() > 0) {
                        data.addAll(temp);
                        adapter.notifyDataSetChanged();
                        lv.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                    } else {
                        ToastUtils.showMessage("没有更多");
                        lv.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    }
                }
            }
            // Cleared for every list reply, with or without rows, so the next pull can proceed.
            isLoading = false;
            lv.onRefreshComplete();

        }

        // Both actions reveal the content area and hide the progress bar.
        setContentLayoutVisible(true);
        setProgressBarVisible(false);

    }

    @Override
    public void onFailed(String action, final String error) {
        if (action.equals("GetRichQuick/GetHvRichImages")) {
            setData(vsize);
        } else {
            dimissDialog();
            isLoading = false;
            // Only a failed load-more rolls back. For example, page 3 failing returns page to 2,
            // so the next pull-up asks for 3 again.
            if (!isRefresh && page > 1) {
                page--;
            }
            lv.onRefreshComplete();
            lv.showProgressBar(false);
        }
        // The error text is shown for failures of either request.
        if (error != null) {
            ToastUtils.showMessage(error);
        }
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored while a request is in flight, so page and isRefresh do not change under it.
        if (!isLoading) {
            isRefresh = true;
            lv.setRefreshing();
            page = 1;
            getList();

            // The last-updated label shows when the pull-down began, not when its reply arrived.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            lv.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                    getResources().getString(R.string.xlistview_header_last_time) + format.format(date));

        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isLoading) {
            // The increment happens before the request; onFailed undoes it if the request fails.
            page++;
            isRefresh = false;
            lv.setRefreshing();
            getList();
            lv.showProgressBar(true);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the followed-items screen requires a login; otherwise the application asks
            // the user to log in.
            case R.id.becomerich_main_iv_attention:
                //我的关注

                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                } else {
                    Intent iMyZan = new Intent();
                    iMyZan.setClass(mContext, My_BecomeRich_Activity.class);
                    startActivity(iMyZan);
                }

                break;

            default:
                break;

        }

    }

    /**
     * Half the default display width in pixels; used as the header height.
     */
    private int getButtonViewPager() {
        WindowManager wm = mContext.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() * 1 / 2;
        return width;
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
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Indexes at or past vsize or 8 snap back to 0 without animation. For example, with vsize
        // 3, selecting page 3 jumps to 0, and selecting page 1 shows "2/3".
        position = arg0;
        if (position >= vsize || position >= 8) {
            position = 0;
        }

        if (adList != null && adList.size() > 0) {
            adcount.setText(position + 1 + "/" + adList.size());
            adTitle.setText(adList.get(position).getFTitle());
        }
        mViewPager.setCurrentItem(position, false);

    }

    @Override
    protected void lazyLoad() {

    }

}
