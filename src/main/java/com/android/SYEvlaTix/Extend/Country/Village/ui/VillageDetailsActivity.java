/*
 * Shows one village's detail page: a bundled HTML page is loaded into a WebView, and when it
 * finishes loading the village detail request is sent and its content is passed into the page
 * through the InitPage script function. The same response fills the fields that the page's
 * JavaScript callbacks (map, brand list, brand, video, hotel) and the bottom toolbar (remarks,
 * collect toggle, share, font) read later. The op field is shared by the detail request, the
 * collect request and the collect response, so a collect result is interpreted using the op set
 * when the button was pressed. onSuccess and onFailed branch on the action name given to each
 * request.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.EvlaTix.Core.R;
import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseWebView;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageDetail;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBase;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Acts as both the share-panel callback and the share-result callback; the share panel and the
 * share popup receive this instance.
 */
public class VillageDetailsActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack,
        ShareManager.SharedCallBack {

    private FunctionManagerView mManager;
    private BaseWebView mWebView;
    private View view;
    /**
     * Holds 0 until the collect button is first pressed, so the first detail request sends 0.
     * After that, 1 asks to add the village and 2 asks to remove it, and the collect response
     * reads this value to decide which state to show.
     */
    private int op;
    /**
     * Starts from the server's recommend flag in the detail response and is updated by each
     * successful collect response; left3Click reads it to choose op.
     */
    private boolean isCollect = false;
    private ShareToolBar sharePanel;
    private LinearLayout sharePanelLayout;
    /**
     * Starts as the bundled logo set in initView and is replaced by the title image URL whenever
     * the detail has one at share time.
     */
    private UMImage mUMImage = null;
    private MciHvVillageDetail info;
    /**
     * Copied from the detail response; clickMap joins them as "lon,lat", so 120.1 and 30.2 become
     * "120.1,30.2".
     */
    private double FLon, FLat;
    private String jsonInfo;
    /**
     * Taken from the detail's hotel data and special brand; each stays null when the response
     * lacks that part and is then passed on as the "id" extra.
     */
    private String hotelId, brandId;
    private String siteName;
    private SharePopupWindiw mSharePopupWindiw;
    /**
     * clickVideo appends the detail's video id to this prefix to build the page URL handed to
     * VideoPlayActivity.
     */
    private String videoUrl = Constant.getH5Url() + "/Platform/VillageSetting/VideoEquipmentReading?IsPC=0&Id=";
    /**
     * Read from the "id" extra in onCreate. It is the key for every request, the remark page, the
     * share link and the copied link.
     */
    private String villageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(com.android.EvlaTix.lzt.R.layout.details_layout);

        // Content stays hidden behind the progress bar until the detail request answers in
        // onSuccess, or in onFailed with a message.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        // villageId must be read before initView, because initView starts the page load whose
        // finish sends the detail request.
        villageId = getIntent().getStringExtra("id");
        initTitleBar();
        initView();

    }

    /**
     * Sends the village id, the current op and the constant 4, with the stored token (empty string
     * if none is stored). The result comes back under the action name
     * "Village/GetHvVillageDetail", which onSuccess and onFailed compare against.
     */
    private void getVillageDetail() {
        String apiName = RequestHelper.appendNewApiUrl("Village/GetHvVillageDetail");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(VillageWebParam.paraGetHvVillageDetail, new Object[]{villageId, op, 4});
        NewApiRequestHelper requestHelper = new NewApiRequestHelper(apiName, json, token, MciResult.class,
                        mWebService, mWebService);
        requestHelper.setActionName("Village/GetHvVillageDetail");
        requestHelper.doRequest();
    }

    /**
     * The parameter shadows the field, but the only caller passes the field's value. The request
     * carries the village id, op and the constant 1, and its result is matched by
     * "Public/PostHvCollect".
     */
    private void PostCollect(int op) {
        String apiName = RequestHelper.appendNewApiUrl("Public/PostHvCollect");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String json = RequestHelper.getJsonParamByObject(VillageWebParam.paraPostHvVillageCollect, new Object[]{villageId, op, 1});
        NewApiRequestHelper requestHelper = new NewApiRequestHelper(apiName, json, token, MciResult.class,
                mWebService, mWebService);
        requestHelper.setActionName("Public/PostHvCollect");
        requestHelper.doRequest();
    }

    private void initTitleBar() {
        setProgressBarVisible(true);
        setTitleBarVisible(false);
    }

    private void initView() {
        mUMImage = new UMImage(this, com.android.EvlaTix.lzt.R.drawable.logo_xfxc);
        sharePanelLayout = (LinearLayout) view.findViewById(com.android.EvlaTix.lzt.R.id.industry_detail_share_panel);
        sharePanel = new ShareToolBar(mContext);
        // The panel starts with font settings off and the copy-url option on; openPanel
        // reconfigures it each time it is shown.
        sharePanel.setOnSharePanelCallBack(this, this, false, true);
        sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = (BaseWebView) view.findViewById(com.android.EvlaTix.lzt.R.id.app_detail_webview);
        mManager = (FunctionManagerView) view.findViewById(com.android.EvlaTix.lzt.R.id.app_base_bottom_layout);
        mManager.setFunctionManagerListener(mToolBarListener);
        // Only the first toolbar button shows until the detail request answers and initBottomBar
        // reveals all six.
        mManager.showBar(true, false, false, false, false, false);
        mManager.setBackgroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_back_selector);
        setWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.stopLoading();
    }

    private void setWebView() {
        mWebView.loadUrl("file:///android_asset/xfxc/" + "VillageManageScan" + ".html");
        // Page scripts reach the runJavaScript methods through the global name "test1".
        mWebView.addJavascriptInterface(new runJavaScript(), "test1");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load sends a detail request, so the response is injected only
                // into a page that has finished loading.
                getVillageDetail();
            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves touch handling to the WebView.
                return false;
            }
        });

    }

    /**
     * Methods called from page script. Each builds an intent from fields filled by the detail
     * response and opens another screen through startKLActivity.
     */
    final class runJavaScript extends iWebViewCallBack {

        @JavascriptInterface
        public void clickMap() {
            Intent intent = new Intent();
            intent.putExtra("posXY", FLon + "," + FLat);
            startKLActivity(RecommendMapActivity.class, intent);
        }

        @JavascriptInterface
        public void getBrandList() {
            Intent intent = new Intent();
            intent.putExtra("id", villageId);
            // This method and clickVideo read info, which is set only when the detail response
            // succeeds, so they expect that response to have arrived.
            intent.putExtra("fName", info.getFName());
            startKLActivity(VillageWithIndustryActivity.class, intent);
        }

        @JavascriptInterface
        public void getBrand() {
            Intent intent = new Intent();
            intent.putExtra("id", brandId);
            startKLActivity(CountryIndustryProductDetailActivity.class, intent);
        }

        @JavascriptInterface
        public void clickVideo() {
            Intent intent = new Intent();
            intent.putExtra("PageUrl", videoUrl + info.getFVideoID());
            startKLActivity(VideoPlayActivity.class, intent);
        }

        @JavascriptInterface
        public void getHotel() {
            Intent intent = new Intent();
            intent.putExtra("id", hotelId);
            startKLActivity(HotelDetailsActivity.class, intent);
        }
    }

    /**
     * Shows all six toolbar buttons and sets their icons. The collect icon uses the pressed
     * variant when isCollect is true.
     */
    private void initBottomBar() {
        mManager.showBar(true, true, true, true, true, true);
        mManager.setLeft2BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_comment);
        if(isCollect)
            mManager.setLeft3BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_attention_p);
        else
            mManager.setLeft3BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_attention);
        mManager.setLeft4BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_share);
        mManager.setLeft5BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_font);
    }

    private void setOnSharePanelCallBack(boolean isShowFont, boolean isShowurl) {
        sharePanel.setOnSharePanelCallBack(this, this, isShowFont, isShowurl);
    }

    private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {
        @Override
        public void activityFinish() {
            finish();
        }

        @Override
        public void left1Click() {
        }

        @Override
        public void left2Click() {
            // Opens the remark list for this village with type 2 and the site name taken from the
            // detail.
            Intent intent = new Intent();
            intent.putExtra("id",villageId);
            intent.putExtra("type",2);
            intent.putExtra("siteName",siteName);
            startKLActivity(CountryIndustryRemarkActivity.class, intent);
        }

        @Override
        public void left3Click() {
            // Requires login, then requests the opposite of the current state: isCollect true
            // gives op 2, a removal. The icon and flag change only when onSuccess handles the
            // response.
            if(!UserUtil.getInstance().isLogin()){
                KLApplication.getInstance().pleaseLogin(VillageDetailsActivity.this);
                return;
            }
            if (isCollect) {
                op = 2;
            } else {
                op = 1;
            }
            PostCollect(op);
        }

        @Override
        public void left4Click() {
            if (mWebView == null)
                return;
            if(!UserUtil.getInstance().isLogin()){
                KLApplication.getInstance().pleaseLogin(VillageDetailsActivity.this);
                return;
            }
            // The share popup links to the server's share page for this village id and uses the
            // title image when the detail has one.
            String imageUrl = "";
            if (info != null && !TextUtils.isEmpty(info.getFTitleImgUrl())) {
                imageUrl = info.getFTitleImgUrl();
                mUMImage = new UMImage(mContext, imageUrl);
            }
            share("我在"+getString(R.string.app_name)+"上看到了" + siteName, "感觉不错，很你也来看看吧", Constant.getServerRoot()+"/sharepage/villagemanagescan?id="+villageId, mUMImage);
        }

        @Override
        public void left5Click() {
            // Type 5 makes openPanel show the font settings.
            togglePanel(5);
        }
    };

    @Override
    public void onSharedComplete() {

    }

    @Override
    public void onSuccess(String actionName, MciResult result) {
        LogUtil.e("zhang", "villageId:"+villageId);
        // The raw content is serialised to JSON and sent to the page before pharseZipResult runs
        // and before the cast, so the page receives the content in the form the response carried.
        if(actionName.equals("Village/GetHvVillageDetail")) {
            if (result.getContent() != null) {
                String json = JsonUtil.toJson(result.getContent());
                mWebView.loadUrl("javascript:InitPage(" + json + ")");

                RequestHelper.pharseZipResult(result, new TypeToken<MciHvVillageDetail>() {
                }.getType());
                // The content is cast to MciHvVillageDetail after pharseZipResult has been given
                // that type through the TypeToken.
                info = (MciHvVillageDetail) result.getContent();
                FLon = info.getFLong();
                FLat = info.getFLat();
                siteName = info.getFName();
                if (info.getHotelData() != null)
                    hotelId = info.getHotelData().getId();
                MciHvBrandBase tmpInfo = info.getSpecialData();
                if (tmpInfo != null)
                    brandId = tmpInfo.getId();
                // The server's recommend flag sets the initial collect state and, through
                // initBottomBar, its icon.
                isCollect = info.isFIsRecommend();

                LogUtil.e("info.isFIsRecommend()", "" + isCollect);
                initBottomBar();

                setContentLayoutVisible(true);
                setProgressBarVisible(false);
            }
        } else if(actionName.equals("Public/PostHvCollect")) {
            // The outcome is read from op, not from the response, so op must still hold the value
            // set in left3Click when this arrives.
            if (op == 1) {
                isCollect = true;
                mManager.setLeft3BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_attention_p);
                ToastUtils.showMessage(getResources().getString(com.android.EvlaTix.lzt.R.string.aready_attention));
            } else {
                isCollect = false;
                mManager.setLeft3BackGroundResource(com.android.EvlaTix.lzt.R.drawable.btn_smartinfo_attention);
                ToastUtils.showMessage(getResources().getString(com.android.EvlaTix.lzt.R.string.cancel_attention));
            }

            // This local broadcast with action "MyVillages.refresh" lets other screens in the
            // process reload their lists after a collect change.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("MyVillages.refresh"));
        }
        // Both branches end here. For a detail response with null content the dialog and progress
        // bar are dismissed, but the content layout stays hidden.
        dimissDialog();
        setProgressBarVisible(false);
    }

    @Override
    public void onFailed(String actionName, String errorMsg) {
        // For the detail request, the page and the full bottom bar are revealed only when errorMsg
        // is non-empty; an empty message leaves the screen as it was.
        if(actionName.equals("Village/GetHvVillageDetail")) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showMessage(errorMsg);
                initBottomBar();
                setContentLayoutVisible(true);
                setProgressBarVisible(false);
            }
        }
        if(actionName.equals("Public/PostHvCollect")) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showMessage(errorMsg);
            }
        }
        dimissDialog();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    private void initPage() {
        mWebView.loadUrl("javascript:InitPage(" + jsonInfo + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UMShareAPI.get(this) != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareCallBack(SHARE_MEDIA shareMedia) {
        // Closes the panel, refreshes the image from the detail, and posts the share with the same
        // title, text and link that left4Click's popup uses.
        closePanel();
        String imageUrl = "";
        if (info != null && !TextUtils.isEmpty(info.getFTitleImgUrl())) {
            imageUrl = info.getFTitleImgUrl();
            mUMImage = new UMImage(mContext, imageUrl);
        }

        LogUtil.e("zhang", "imageUrl::::" + imageUrl);
        StringUtils.htmlFormatToString("");
        sharePanel.postShare(shareMedia, "我在" + getString(R.string.app_name) + "上看到了" + siteName, "感觉不错，很你也来看看吧",
                 Constant.getServerRoot()+"/sharepage/villagemanagescan?id="+villageId, mUMImage, this);
    }

    @Override
    public void onSettingFont(int curType) {
        // Passes the panel's font type to the page as a number, so curType 2 runs SetFontSize(2).
        mWebView.loadUrl("javascript:SetFontSize(" + curType + ")");
    }

    @Override
    public void onCopyUrl() {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link uses a different server path from the share link; both are keyed by the
        // village id.
        cmb.setText(Constant.getServerRoot() + "/Hv/VillageManage/VillageManageScan?Id=" + villageId);
        Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
    }

    private void togglePanel(int type) {
        // Hides the panel if it is visible, otherwise opens it in the given mode.
        if (sharePanelLayout.getVisibility() == View.VISIBLE) {
            closePanel();
        } else {
            openPanel(type);
        }
    }

    private void openPanel(int type) {
        // Type 4 shows the copy-url option without font settings. Any other type, such as 5 from
        // left5Click, shows font settings without the url option.
        if (type == 4) {
            setOnSharePanelCallBack(false, true);
        } else {
            setOnSharePanelCallBack(true, false);
        }

        sharePanelLayout.setVisibility(View.VISIBLE);
    }

    private void closePanel() {
        sharePanelLayout.setVisibility(View.GONE);
    }

    private void share(String title, String content, final String url, UMImage image) {
        // 弹出分享窗口
        mSharePopupWindiw = new SharePopupWindiw(mContext , title, content,
                 url, image, this);
        // The window is dimmed to half opacity while the popup is shown. This dismiss listener
        // restores full opacity however the popup closes.
        mSharePopupWindiw
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // 在dismiss中恢复透明度
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
        // Anchored to the inflated root view at bottom centre.
        mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
