/*
 * Renders a home screen for a selected area: area name and logo, weather, a row of top modules, a
 * draggable grid of common modules, a media banner, an area picker popup, a first-use tips overlay
 * and promotional picture dialogs. onCreateView binds the views and builds the banner holder, then
 * lazyLoad creates the MainCountryPresenter that every click handler and refresh depends on. The
 * IMainCountryView methods (showTopView, showCommonView, showBannerView, setWeather,
 * showAdvertisement and others) receive data and draw it. Most user taps are sent back to the
 * presenter, usually through moveToNextActivity with a module code and URL. Local broadcasts
 * registered in lazyLoad drive menu refreshes, order saving, weather reloads and tips steps.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshScrollView;
import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Base.Views.KLGridView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.android.SYEvlaTix.Extend.Country.ui.v5_1.IMainCountryView;
import com.android.SYEvlaTix.Extend.Country.ui.v5_1.MainCountryPresenter;
import com.android.SYEvlaTix.Extend.Country.view.DragAdapter;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.Country.view.DragItemView;
import com.android.SYEvlaTix.Extend.Country.view.MediaBannerView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciActivityView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Extend.User.ui.UserCenterActivity;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainCountryFragmentV5_1 extends BaseFragment implements BannerViewPager.OnPagerClickCallback,
        MenuListAdapter.OnMoveMenuListener, IMainCountryView, DragAdapter.ClickRedButtonCallback {

    private RelativeLayout mAreaContainer;
    private LinearLayout mTopContainer;
    private PullToRefreshScrollView mScrollView;
    private DragGridView mDragGridView;
    private View mBackGroundFilter;
    private CircleImageView mLogoView;
    private TextView mAreaName;
    private View mView;
    private MediaBannerView mBannerView;
    private MenuManager mMenuManager;
    private MenuTopListAdapter mMenuTopAdapter;
    private DragAdapter mDragAdapter;
    private MainCountryPresenter mainCountryPresenter;
    private AreaPopupWindow mPopupWindow;
    private AreaAdapter mAdapter, mRecommendAdapter;
    private FrameLayout mBannerContainer;

    /**
     * 天气和图标
     */
    private TextView mWeather;
    private ImageView weatherIcon;

    /**
     * tips
     */
    private LinearLayout llt, llTips;
    private RelativeLayout rltopTips, rlbottomTips, rlw;
    private ImageView imgTips1, imgTips2;
    /**
     * Tracks the tips step: false until clickTips has run once, after which the next tips click
     * hides the overlay and broadcasts tips_gone.
     */
    private boolean isTipsClick = false;

    /**
     * True while the area popup is on screen; set after showAtLocation and cleared by the popup's
     * dismiss listener, so repeat requests are ignored while it is open.
     */
    private boolean isShowPopup = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_country_v4_3, container, false);
        // Returning true consumes every touch that reaches the root view, so it is not dispatched
        // further to views behind the fragment.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.scrollView);
        mBannerContainer = (FrameLayout) mView.findViewById(R.id.bannerContainer);
        mAreaContainer = (RelativeLayout) mView.findViewById(R.id.areaContainer);
        mTopContainer = (LinearLayout) mView.findViewById(R.id.topContainer);
        mDragGridView = (DragGridView) mView.findViewById(R.id.mGridView);
        // The menu manager has to exist before lazyLoad runs, because lazyLoad passes it into the
        // presenter's constructor.
        mMenuManager = new MenuManager(mContext, mDragGridView, this);
        mLogoView = (CircleImageView) mView.findViewById(R.id.logoView);
        mBackGroundFilter = mView.findViewById(R.id.backgroundFilter);
        showBackgroundFilter(false);
        mLogoView.setOnClickListener(this);
        mAreaName = (TextView) mView.findViewById(R.id.areaName);
        mAreaName.setOnClickListener(this);
        mWeather = (TextView) mView.findViewById(R.id.weather);
        weatherIcon = (ImageView) mView.findViewById(R.id.weatherIcon);
        mWeather.setOnClickListener(this);
        weatherIcon.setOnClickListener(this);
        mScrollView.getHeaderLayout().setTextColor(Color.WHITE);
        // A pull starts the presenter's refresh and also updates the location; the pull-to-refresh
        // header is closed later in onRefresh.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.setRefreshing();
                mainCountryPresenter.startRefresh();
                // 下拉刷新时同时更新位置
                KLApplication.getInstance().setLocation();
            }
        });
        // Called with false before lazyLoad so that mBannerView already exists when showBannerView
        // is called.
        setBannerContainer(false);
        lazyLoad();
        return mView;
    }

    @Override
    protected void lazyLoad() {
        //init menuTopListAdapter
        mMenuTopAdapter = new MenuTopListAdapter(mContext);
        // Each of these action strings is matched in handleReceiver; adding an action here without
        // a branch there means the action is ignored.
        registerReceiver(new String[]{
                "MENU_REFRESH",
                "FORDER_REFRESH",
                "LocationChange",
                "tips_click",
                "userLogin"
        });
        mainCountryPresenter = new MainCountryPresenter(mContext, mMenuManager, this);
        mainCountryPresenter.onCreate();
    }

    /**
     * Sizes the banner area to the full screen width and three eighths of it in height, for
     * example 1080 px wide gives 1080 * 3 / 8 = 405 px high. With true it adds the find header
     * with its two buttons. With false it adds the MediaBannerView only once, because a later call
     * does nothing while mBannerView is already set.
     */
    private void setBannerContainer(boolean isCountryFind) {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width * 3 / 8, Gravity.CENTER);
        if (isCountryFind) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_country_find_header, null);
            Button countryFindDiary = (Button) view.findViewById(R.id.country_find_diary);
            Button countryFindAssess = (Button) view.findViewById(R.id.country_find_assess);
            countryFindDiary.setOnClickListener(this);
            countryFindAssess.setOnClickListener(this);
            view.setLayoutParams(layoutParams);
            mBannerContainer.addView(view);
        } else {
            if (mBannerView == null) {
                mBannerView = new MediaBannerView(mContext);
                mBannerView.setLayoutParams(layoutParams);
                mBannerContainer.addView(mBannerView);
            }
        }
    }


    @Override
    public void onMove(int firstPosition) {
        mainCountryPresenter.updateCommonView();
    }

    @Override
    public void onPagerClick(int index) {
        mainCountryPresenter.getBannerList(index);
    }

    @Override
    public void onPageClickResponse(MciHvBrandBanner clickbean) {
        int type = clickbean.getFRType();
        if (type == 0) {
            try {
                String id = clickbean.getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                startKLActivity(CountryIndustryDetailActivity.class, intent);
            } catch (Exception e) {
                // 忽略跳转失败
            }
        } else if (type == 1) {
            String url = clickbean.getUrlOrTXId();
            if (StringUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("PageUrl", url);
            startKLActivity(CommonWebViewActivity.class, intent);
        } else if (type == 2) {
            try {
                String url = clickbean.getUrlOrTXId();
                mainCountryPresenter.getVideoPlayUrl(url);
            } catch (Exception e) {
                // 忽略获取播放地址失败
            }
        } else if (type == 3) {
            String moduleFun = clickbean.getFMoudelFun();
            if (StringUtils.isEmpty(moduleFun)) {
                return;
            }
            mainCountryPresenter.moveToNextActivity(moduleFun, null);
        }
    }

    @Override
    public void PlayVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    @Override
    public void showPopupWindow(List<MciCustomerAreaList> hot, List<MciCustomerAreaList> recom, String currentId) {
        if (isShowPopup) {
            return;
        }
        if (mPopupWindow == null || isShowPopup) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.country_area_listview, null);
            KLGridView hotGridView = (KLGridView) view.findViewById(R.id.hotGridView);
            KLGridView recomGridView = (KLGridView) view.findViewById(R.id.recomGridView);
            mAdapter = new AreaAdapter(mContext);
            mRecommendAdapter = new AreaAdapter(mContext);
            recomGridView.setAdapter(mRecommendAdapter);
            recomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first restores the window alpha and the isShowPopup flag, and
                    // then the chosen area goes to the presenter.
                    mPopupWindow.dismiss();
                    mainCountryPresenter.onAreaListItemClick(mRecommendAdapter.getItem(position));
                }
            });
            hotGridView.setAdapter(mAdapter);
            hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopupWindow.dismiss();
                    mainCountryPresenter.onAreaListItemClick(mAdapter.getItem(position));
                }
            });
            DisplayMetrics dMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
            // The popup's height is the screen height less 190 dp.
            int height = dMetrics.heightPixels - DensityUtil.dip2px(190);
            mPopupWindow = new AreaPopupWindow(mContext, view, height);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShowPopup = false;
                    backgroundAlpha(1f);
                }
            });
        }
        mAdapter.notifyDataSetChanged(hot, currentId);
        mRecommendAdapter.notifyDataSetChanged(recom, currentId);
        //调节背景图亮度
        backgroundAlpha(0.5f);
        Rect outRect = new Rect();
        int[] location = new int[2];
        mAreaContainer.getLocationOnScreen(location);
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Placed 20 dp from the left; vertically below the visible frame's top (the status bar)
        // plus the area bar's measured height plus one pixel.
        mPopupWindow.showAtLocation(mAreaContainer, Gravity.TOP | Gravity.LEFT, DensityUtil.dip2px(20),
                mAreaContainer.getMeasuredHeight() + outRect.top + 1);
        isShowPopup = true;
    }

    /**
     * Sets the hosting window's alpha: 0.5f while the area popup is open, and 1f from the dismiss
     * listener to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void setAreaTitleBar(MciCustomerAreaList currentArea) {
        if (currentArea != null) {
            mAreaName.setText(currentArea.getName());
            String logoUri = currentArea.getLogo();
            if (StringUtils.isEmpty(logoUri)) {
                logoUri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.logo_xfxc));
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.logo_xfxc)
                    .showImageOnFail(R.drawable.logo_xfxc)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(logoUri, mLogoView, options);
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

    /**
     * Shows or hides the dim overlay; onCreateView calls it with false so the overlay starts
     * hidden.
     */
    private void showBackgroundFilter(boolean isShow) {
        if (isShow) {
            mBackGroundFilter.setVisibility(View.VISIBLE);
        } else {
            mBackGroundFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopView(ArrayList<MciCustomerModuleList> topView) {
        mTopContainer.removeAllViews();
        mMenuTopAdapter.setDataList(topView);

        LinearLayout.LayoutParams layoutParams, lineParams;
        for (int i = 0, size = mMenuTopAdapter.getCount(); i < size; i++) {
            if (i > 0) {
                lineParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
                lineParams.topMargin = DensityUtil.dip2px(10);
                lineParams.bottomMargin = DensityUtil.dip2px(12);
                if (getActivity() == null) return;
                View v = new View(getActivity());
                v.setBackgroundColor(Color.parseColor("#88ffffff"));
                mTopContainer.addView(v, lineParams);
            }
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // The index is copied into a final local so each click listener opens its own item's
            // code and URL.
            final int position = i;
            View childView = mMenuTopAdapter.getView(i, null, null);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainCountryPresenter.moveToNextActivity(mMenuTopAdapter.getItem(position).getCode(), mMenuTopAdapter.getItem(position).getUrl());
                }
            });
            mTopContainer.addView(childView, layoutParams);
        }
    }

    @Override
    public void showCommonView(ArrayList<MciCustomerModuleList> commonView) {
        mDragAdapter = new DragAdapter(mContext, commonView);
        mDragAdapter.setOnMoveMenuListener(MainCountryFragmentV5_1.this);
        mDragAdapter.setclickRedButtonCallback(this);
        mDragGridView.setAdapter(mDragAdapter);
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DragItemView dragItemView = (DragItemView) view;
                // When an item's operation icon is showing, a tap only hides that icon; a tap
                // without the icon opens the module.
                if (dragItemView.getOpImageView().getVisibility() == View.VISIBLE) {
                    dragItemView.getOpImageView().setVisibility(View.INVISIBLE);
                } else {
                    mainCountryPresenter.moveToNextActivity(mDragAdapter.getItem(position).getCode(), mDragAdapter.getItem(position).getUrl());
                }
            }
        });
        mDragAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCommonView(ArrayList<MciCustomerModuleList> commonView) {
        if (mDragAdapter != null) {
            mDragAdapter.setSourceList(commonView);
            mDragAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBannerView(ArrayList<MciHvBrandBanner> mBannerData) {
        mBannerView.notifyDataSetChange(mBannerData, true, MainCountryFragmentV5_1.this);
    }

    @Override
    public void showTipsView() {
        ViewStub viewStub_import = (ViewStub) mView.findViewById(R.id.stub_import);
        viewStub_import.inflate();

        llt = (LinearLayout) mView.findViewById(R.id.tips);
        imgTips1 = (ImageView) mView.findViewById(R.id.tips_iv1);
        imgTips2 = (ImageView) mView.findViewById(R.id.tips_iv2);
        rltopTips = (RelativeLayout) mView.findViewById(R.id.rl_top);
        rlbottomTips = (RelativeLayout) mView.findViewById(R.id.rl_bottom);
        rlw = (RelativeLayout) mView.findViewById(R.id.ll_w);
        llTips = (LinearLayout) mView.findViewById(R.id.ll_top);

        llt.setOnClickListener(MainCountryFragmentV5_1.this);
        int height = mDragGridView.getTop();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rltopTips.getLayoutParams();
        params.height = height;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = mTopContainer.getMeasuredHeight() + mAreaContainer.getMeasuredHeight();
        rltopTips.setLayoutParams(params);

        int childHeight = mDragGridView.getMeasuredHeight();
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) llTips.getLayoutParams();
        p.height = childHeight;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        llTips.setLayoutParams(p);

        // Tells other listeners in the app that the tips overlay is now showing.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("tips_show"));
    }

    @Override
    public void onRefresh() {
        if (null != mScrollView) {
            mScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoView:
                mainCountryPresenter.showPopupWindow();
                break;
            case R.id.areaName:
                mainCountryPresenter.showPopupWindow();
                break;
            case R.id.country_find_diary:
                ToastUtils.showMessage("此模块暂未开放");
                break;
            case R.id.country_find_assess:
                // The assessment button opens the module whose code is the upper-case name of
                // MenuCode.JXKH, with an empty URL.
                mainCountryPresenter.moveToNextActivity(MenuCode.JXKH.name().toUpperCase(), "");
                break;
            case R.id.tips:
                clickTips();
                break;
            case R.id.weather:
            case R.id.weatherIcon:
                // 点击天气或天气图标，打开当前城市的天气页面
                String cityCode = SharedPreferencesUtil.getFuidValueByKey("current_city", "");
                Intent intent = new Intent();
                intent.putExtra("PageUrl", H5UrlManager.getCommonH5Url(MenuCode.TQCX.toString(),
                        false, "&city=" + cityCode, ""));
                intent.setClass(getActivity(), MenuCode.TQCX.getValue());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void clickTips() {
        /**
         * 新手引导
         */
        if (isTipsClick) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("tips_gone"));

            llt.setVisibility(View.GONE);
        }

        int height = mDragGridView.getTop();
        if (rltopTips == null) {
            rltopTips = (RelativeLayout) mView.findViewById(R.id.rl_top);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rltopTips.getLayoutParams();
        params.height = height + mAreaContainer.getMeasuredHeight();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        rltopTips.setLayoutParams(params);

        int childHeight = 0;
        if (mDragGridView.getChildAt(0) != null) {
            childHeight = mDragGridView.getChildAt(0).getMeasuredHeight();
        } else {
            childHeight = 160;
        }
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) llTips.getLayoutParams();
        p.height = childHeight;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        llTips.setLayoutParams(p);

        imgTips1.setVisibility(View.GONE);
        imgTips2.setVisibility(View.VISIBLE);
        rlw.setBackgroundColor(Color.parseColor("#00000000"));

        isTipsClick = true;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || StringUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (intent.getAction().equals("MENU_REFRESH")) {
            mainCountryPresenter.updateCommonView();
        } else if (intent.getAction().equals("FORDER_REFRESH")) {
            resetForder();
        } else if (intent.getAction().equals("LocationChange")) {
            mainCountryPresenter.getWeather();
        } else if (intent.getAction().equals("tips_click")) {
            clickTips();
        } else if ("userLogin".equals(intent.getAction())) {
            mainCountryPresenter.onCreate();
        }
    }

    /**
     * Saves the grid's current order through the presenter as a descending rank. With four items,
     * position 0 gets 4 and position 3 gets 1, so a larger stored value means nearer the top. It
     * does nothing before showCommonView has created the adapter.
     */
    public void resetForder() {
        if (mDragAdapter == null) return;
        mDragAdapter.notifyDataSetChanged();
        for (int i = 0; i < mDragAdapter.getCount(); i++) {
            mainCountryPresenter.updatelocalOrderByMid(mDragAdapter.getItem(i).getMId(), mDragAdapter.getItem(i).getAreaId(),
                    mDragAdapter.getCount() - i);
        }
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause, and banner auto-scrolling follows the
        // same pairing so it only runs while the fragment is resumed.
        super.onResume();
        MobclickAgent.onPageStart("首页");
        if (mBannerView != null) {
            mBannerView.startRoll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        if (mBannerView != null) {
            mBannerView.stopRoll();
        }
    }

    @Override
    public long clickRedButtonComplete(MciCustomerModuleList mEntity) {
        return mainCountryPresenter.setclickRedButtonCallback(mEntity);
    }

    @Override
    public void setWeather(String icon, String weather) {
        mWeather.setText(Html.fromHtml(weather));
        if (StringUtils.isNotEmpty(icon)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.weather_0)
                    .showImageOnFail(R.drawable.weather_0)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(icon, weatherIcon, options);
        }
    }

    @Override
    public void showAdvertisement(List<MciActivityView> mActivityView) {
        for (MciActivityView activityView : mActivityView) {
            if (!activityView.isIsActivity()) {
                continue;
            }
            if (activityView != null && activityView.getFCode() != null) {
                activityView.setFCode(activityView.getFCode().toUpperCase());
            }
            long showTime = SharedPreferencesUtil.getLongValueByKey("lastActivityShowTime" + activityView.getId(), 0L);
            // The threshold is five days in milliseconds: 5 * 24 * 3600 * 1000 = 432,000,000,
            // which still fits in an int.
            if (DateUtil.compareDate(showTime, System.currentTimeMillis()) < -5 * 24 * 3600 * 1000) {
                //超过五天，再次展示
                showPicDialog(activityView);
                break;
            } else {
                //五天内，仅在从未展示过时展示一次
                SharedPreferencesUtil.getBLValueByKey("lastActivityShowId" + activityView.getId(), false);
                // A stored time of 0 means no show time has been saved. The time is written only
                // after the image loads, so a promotion whose image failed to load is offered
                // again on the next call.
                if (showTime == 0L) {
                    showPicDialog(activityView);
                    SharedPreferencesUtil.setBLValueByKey("lastActivityShowId" + activityView.getId(), true);
                    break;
                }
            }

        }
    }

    private void showPicDialog(final MciActivityView advertisement) {
        // Promotions without a picture URL are skipped. The dialog is built here but shown only
        // when the image finishes loading.
        if (StringUtils.isEmpty(advertisement.getFPicUrl())) {
            return;
        }
        if (mContext == null) return;
        final Dialog picDialog = new Dialog(mContext, com.EvlaTix.Core.R.style.Theme_UMDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picdialog_layout, null);
        ImageView back = (ImageView) view.findViewById(R.id.pdl_back);
        final ImageView iv = (ImageView) view.findViewById(R.id.pdl_iv);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //H5
                if (advertisement.getFTType() == 1) {
                    String url = advertisement.getFUrl();
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("PageUrl", url);
                    startKLActivity(CommonWebViewActivity.class, intent);
                } else if (advertisement.getFTType() == 2) {
                    //个人中心
                    startKLActivity(UserCenterActivity.class, new Intent());
                } else {
                    //功能模块
                    if (advertisement.getFCode() != null) {
                        MciCustomerModuleList module = MenuSQLManager.getInstance().searchMenuByCode(advertisement.getFCode(),
                                mainCountryPresenter.getAreaId());
                        mainCountryPresenter.moveToNextActivity(advertisement.getFCode(), module != null ? module.getUrl() : null);
                    }
                }
                picDialog.dismiss();
            }

        });
        // A forced promotion has no close button, ignores taps outside, and consumes a back-key
        // event whose repeat count is zero, so the user leaves it only by tapping the picture.
        if (advertisement.getIsForce() != 0) {
            back.setVisibility(View.GONE);
            picDialog.setCanceledOnTouchOutside(false);
            picDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }

        picDialog.setContentView(view);

        ImageLoader.getInstance().displayImage(advertisement.getFPicUrl(), iv,
                ImageLoaderUtil.getInstance().getDisplayOptions(10, R.drawable.xfxc_icon02), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ToastUtils.showMessage("图片下载失败");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (mContext == null) return;
                        // Corners are rounded with a radius argument of 5 before the image is
                        // shown. The dialog is 3/4 of the screen width with a 54:64 aspect ratio;
                        // for example a 1080 px screen gives 810 px wide and 810 * 64 / 54 = 960
                        // px high.
                        loadedImage = BitmapUtils.roundCorners(loadedImage, 5);
                        iv.setImageBitmap(loadedImage);
                        picDialog.show();
                        Window dialogWindow = picDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.gravity = Gravity.CENTER;
                        lp.width = MobileUtils.getWidth(getActivity()) * 3 / 4;
                        lp.height = lp.width * 64 / 54;
                        dialogWindow.setAttributes(lp);
                        // The id and current time are saved only after a successful show;
                        // showAdvertisement reads this time to decide when to show the promotion
                        // again.
                        SharedPreferencesUtil.setStringValueByKey("lastActivityId", advertisement.getId());
                        SharedPreferencesUtil.setLongValueByKey("lastActivityShowTime" + advertisement.getId(), System.currentTimeMillis());

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }
}
