/*
 * Shows one item's detail in a WebView that loads a bundled HTML page, which is then filled by
 * JavaScript calls carrying JSON fetched from the server. onCreate builds the views and loads the
 * page. When the page finishes loading, the detail request goes out; its success handler pushes
 * the JSON into the page, records the follow state and the paging cursor, and reveals the content.
 * The page calls back through a JavaScript bridge to load more brands, open a brand or preview
 * images, while the bottom bar toggles following and the share panel. Network results come back
 * through onSuccess and onFailed, which branch on the action name set on each request.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshWebView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.CountryContant;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialDetail;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 乡村产业详情
 */
public class CountryIndustryDetailActivity extends BaseActivity implements
        ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack,
        PullToRefreshBase.OnRefreshListener2<WebView> {
    /**
     * Pull-to-refresh wrapper; the actual WebView is reached through getRefreshableView, and
     * refreshing is switched off in setWebView.
     */
    private PullToRefreshWebView mWebView;

    /**
     * Parsed detail; null until the detail request succeeds, and the font setting, sharing and
     * image preview read it.
     */
    private MciHvSpecialDetail specialDetailInfo;

    /**
     * Item id from the launching intent's "id" extra; every request sends it, and it forms the
     * share and copy link.
     */
    private String id;
    private String brandName;
    /**
     * JSON of the detail content, placed unquoted into the page's InitPage call.
     */
    private String jsonInfo;

    /**
     * Whether the user follows this item; set from the detail response and after a follow request
     * succeeds, and it picks both the icon and the next follow action.
     */
    private boolean isCollect = false;
    /**
     * Follow action last sent: 1 to follow, 2 to unfollow, 0 before any click; the follow branch
     * of onSuccess reads this field to decide the new state.
     */
    private int isAttention = 0;

    public List<MciHvImage> LImages;// 乡村产业图片列表

    private View view;// 获得布局界面
    private LinearLayout sharePanelLayout;
    private FunctionManagerView mManager;// 底部栏
    private ShareToolBar sharePanel;// 底部分享栏
    /**
     * Share image; starts as the bundled logo and is replaced by the detail's title image when one
     * exists.
     */
    private UMImage mUMImage = null;

    /**
     * Paging cursor for brand requests, reloaded from shared preferences before each request.
     */
    private String lastGetTime = "";
    private int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content stays hidden behind a progress bar until the detail request ends, whether it
        // succeeds or fails.
        view = loadContentView(R.layout.industry_detail_layout);
        id = getIntent().getStringExtra("id");
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        initTitleBar();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        this.setTitleBarVisible(false);
        initView();
    }

    /**
     * 获取控件
     */
    private void initView() {
        // Default share image, used whenever the detail has no title image.
        mUMImage = new UMImage(this, R.drawable.logo_xfxc);
        mWebView = (PullToRefreshWebView) view.findViewById(R.id.wb);// 获得webView

        sharePanelLayout = (LinearLayout) view
                .findViewById(R.id.industry_detail_share_panel);

        sharePanel = new ShareToolBar(mContext);
        sharePanel.setOnSharePanelCallBack(this, this, true, false);
        sharePanelLayout.addView(sharePanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mManager = (FunctionManagerView) view
                .findViewById(R.id.app_base_bottom_layout);
        mManager.setFunctionManagerListener(mToolBarListener);
        // Before the detail arrives, only the first bar slot is shown; initBottomBar reveals more
        // once a detail response or failure comes in.
        mManager.showBar(true, false, false, false, false, false);
        mManager.setBackgroundResource(R.drawable.btn_smartinfo_back_selector);

        // 设置webView
        setWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inner WebView is paused and resumed together with the activity.
        mWebView.getRefreshableView().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.getRefreshableView().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any page load still running stops when the activity is no longer visible.
        mWebView.getRefreshableView().stopLoading();
    }

    /**
     * 获取乡村产业详情 参数:特产id
     */
    private void getSpecialDetail() {
        // The detail request sends only the item id.
        Object[] paramObjects = {
                id
        };
        String actionType = RequestHelper.appendNewApiUrl("Product/GetHvSpecialDetail");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                IndustryWebParam.paraGetHvSpecialDetail, paramObjects);
        NewApiRequestHelper request = new NewApiRequestHelper(actionType,
                paramJson, token, MciResult.class, mWebService, mWebService);
        // The action name is the key that onSuccess and onFailed compare against, so it must match
        // the strings there exactly.
        request.setActionName("Product/GetHvSpecialDetail");
        request.doRequest();
    }

    /**
     * 对该乡村产业的关注与取消关注
     */
    private void PostCollect(int isAttention) {
        // Parameters in order: item id, follow action (1 or 2) and the constant 4; the order must
        // match paraPostHvCollect.
        Object[] paramObjects = {
                id, isAttention, 4
        };

        String actionType = RequestHelper.appendNewApiUrl("Public/PostHvCollect");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                IndustryWebParam.paraPostHvCollect, paramObjects);
        NewApiRequestHelper request = new NewApiRequestHelper(actionType,
                paramJson, token, MciResult.class, mWebService, mWebService);
        request.setActionName("Public/PostHvCollect");
        request.doRequest();
    }

    /**
     * 返回品牌列表
     */
    private void getBrandList() {
        // The cursor comes from the message the last detail or brand response stored, so each call
        // asks for the page after the previous one.
        lastGetTime = SharedPreferencesUtil.getStringValueByKey(CountryContant.brandListLoadMore, "");
        // Parameters in order: item id, constant 1, cursor, page size; the order must match
        // paraGetHvBrandList.
        Object[] paramObjects = {
                id, 1, lastGetTime, pageSize
        };
        String actionType = RequestHelper.appendNewApiUrl("Product/GetHvBrandList");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                IndustryWebParam.paraGetHvBrandList, paramObjects);
        NewApiRequestHelper request = new NewApiRequestHelper(actionType,
                paramJson, token, MciResult.class, mWebService, mWebService);
        request.setActionName("Product/GetHvBrandList");
        request.doRequest();
    }

    /**
     * 初始化webView配置
     */
    private void initWebView() {
        // webview相关设置
        WebSettings webSettings = mWebView.getRefreshableView().getSettings();
        // Script is required for the page functions InitPage, initBrand and SetFontSize and for
        // the hv_detail_basejs bridge.
        webSettings.setJavaScriptEnabled(true);// 支持脚本
        webSettings.setDefaultTextEncodingName("gb2312"); // 设置文本编码

        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置webView
     */
    private void setWebView() {

        // 初始化webview相关设置
        initWebView();

        // Pull-to-refresh is disabled, which is why onPullDownToRefresh and onPullUpToRefresh do
        // nothing.
        mWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Exposes the @JavascriptInterface methods of runJavaScript to page script under the name
        // hv_detail_basejs.
        mWebView.getRefreshableView().addJavascriptInterface(new runJavaScript(), "hv_detail_basejs");

        mWebView.getRefreshableView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The detail is fetched only after the page has loaded, so the page's functions
                // are defined by the time the response injects data.
                getSpecialDetail();
            }
        });

        mWebView.getRefreshableView().setWebChromeClient(new WebChromeClient());
        mWebView.getRefreshableView().loadUrl("file:///android_asset/xfxc/hv_special.html");

        // Any touch on the web view hides the share panel; returning false leaves the event for
        // normal scrolling and taps.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePanel();
                return false;
            }
        });
    }

    /**
     * 初始化底部栏
     */
    private void initBottomBar() {
        // Reveals more bar slots and sets their icons; the follow icon mirrors isCollect at this
        // moment.
        mManager.showBar(true, false, false, false, true, true);
        mManager.setLeft3BackGroundResource(R.drawable.btn_smartinfo_my);
        if (isCollect)
            mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p);
        else
            mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention);

        mManager.setLeft5BackGroundResource(R.drawable.btn_smartinfo_font);
    }

    /**
     * 底部栏，点击事件
     */
    private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {

        @Override
        public void left1Click() {

        }

        @Override
        public void left2Click() {

        }

        @Override
        public void left3Click() {
            // Without a logged-in user, the login prompt is shown and nothing else happens.
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(CountryIndustryDetailActivity.this);
                return;

            }
            Intent intent = new Intent();
            intent.putExtra("from", 1);
            startKLActivity(IndustryMainActivity.class, intent);
        }

        @Override
        public void left4Click() {
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(CountryIndustryDetailActivity.this);
                return;
            }
            // Chooses the opposite of the current state: an item already followed sends 2 to
            // unfollow, otherwise 1 to follow.
            if (isCollect)
                isAttention = 2;
            else
                isAttention = 1;

            // isCollect and the icon change only when onSuccess reports that this request
            // succeeded.
            PostCollect(isAttention);
        }

        @Override
        public void left5Click() {
            // The font button opens the share panel, which also carries the font and copy-link
            // callbacks handled below.
            if (mWebView == null)
                return;
            togglePanel();

        }

        @Override
        public void activityFinish() {
            CountryIndustryDetailActivity.this.finish();
        }
    };

    /**
     * 分享面板切换显示
     */
    private void togglePanel() {
        // The same button opens the panel when it is hidden and closes it when it is visible.
        if (sharePanelLayout.getVisibility() == View.VISIBLE)
            closePanel();
        else
            openPanel();
    }

    /**
     * 分享
     */
    private void openPanel() {
        sharePanelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭分享
     */
    private void closePanel() {
        sharePanelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String actionName, MciResult obj) {

        if (actionName.equals("Product/GetHvSpecialDetail")) {// 乡村产业详情

            // A response with no content leaves the progress bar showing and the content hidden.
            if (null != ((MciResult<MciHvSpecialDetail>) obj).getContent()) {
                Type classtype = new TypeToken<MciHvSpecialDetail>() {}.getType();
                // The content is serialised first; when the JSON is non-empty, the page is
                // initialised with it straight away.
                jsonInfo = JsonUtil.toJson(obj.getContent());

                if (!TextUtils.isEmpty(jsonInfo)) {
                    initPage();
                }

                RequestHelper.pharseZipResult(obj, classtype);
                // The typed detail is read from the content only after pharseZipResult has run
                // with the detail type.
                specialDetailInfo = ((MciResult<MciHvSpecialDetail>) obj)
                        .getContent();

                brandName = specialDetailInfo.getFVName();// 特产名称

                // The response message is saved as the brand paging cursor, so the first brand
                // request continues from the detail response.
                if (!TextUtils.isEmpty(obj.getMsg()))
                    SharedPreferencesUtil.setStringValueByKey(CountryContant.brandListLoadMore, obj.getMsg());

                isCollect = specialDetailInfo.isFIsCollect();
                initBottomBar();
                setContentLayoutVisible(true);
                setProgressBarVisible(false);
            }
        } else if (actionName.equals("Public/PostHvCollect")) {// 关注

            // Uses the action stored by left4Click: 1 marks the item followed, and any other value
            // marks it unfollowed.
            if (isAttention == 1) {
                isCollect = true;
                mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention_p);
                ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
            } else {
                isCollect = false;
                mManager.setLeft4BackGroundResource(R.drawable.btn_smartinfo_attention);
                ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
            }

            // Broadcasts the first IndustrySearchActivity action so that local receivers
            // registered for it can react to the change.
            LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(new Intent(IndustryIntentFilter.IndustrySearchActivity[0]));

        } else if (actionName.equals("Product/GetHvBrandList")) {// 品牌列表

            Type classtype1 = new TypeToken<List<MciHvBrandItem>>() {}
                    .getType();
            String json = JsonUtil.toJson(obj.getContent());
            LogUtil.e("CountryIndustryDetailActivity", "json字符串:" + json);
            if (!TextUtils.isEmpty(json)) {
                // 转义后放入单引号的JS字符串
                String escapedJson = json.replace("\\", "\\\\").replace("'", "\\'");
                // Calls the page's initBrand with the escaped list, false and an empty string.
                mWebView.getRefreshableView().loadUrl("javascript:initBrand('" + escapedJson + "',"+ false + ",'')");
            }

            // Advances the cursor, so the next LoadedMore call asks for the following page.
            if (!TextUtils.isEmpty(obj.getMsg()))
                SharedPreferencesUtil.setStringValueByKey(CountryContant.brandListLoadMore, obj.getMsg());
        }

    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // The JSON is inserted without quotes, so the page receives it as an object literal, not a
        // string.
        mWebView.getRefreshableView().loadUrl("javascript:InitPage(" + this.jsonInfo + ")");
    }

    @Override
    public void onFailed(String actionName, String error) {
        // After a failure, the bar and content are still shown so the screen does not stay on the
        // progress bar.
        if (actionName.equals("Product/GetHvSpecialDetail")) {// 乡村产业详情
            this.showErrorMsg(error);
            initBottomBar();
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
        } else if (actionName.equals("Public/PostHvCollect")) {// 关注
            this.showErrorMsg(error);
        } else if (actionName.equals("Product/GetHvBrandList")) {// 品牌列表
            this.showErrorMsg(error);
        }
    }

    private void showErrorMsg(String error) {
        if (!TextUtils.isEmpty(error))
            ToastUtils.showMessage(error);
    }

    final class runJavaScript extends iWebViewCallBack {

        public runJavaScript() {

        }

        /**
         * 加载更多品牌
         */
        @JavascriptInterface
        public void LoadedMore() {
            // Called by the page when it wants the next page of brands; the result reaches the
            // page through initBrand in onSuccess.
            getBrandList();
        }

        /**
         * 品牌跳转
         */
        @JavascriptInterface
        public void brandRedirect(String id) {
            // The parameter id is the brand id passed by the page and hides the activity's item id
            // field.
            Intent intent = new Intent();
            intent.setClass(mContext, CountryIndustryProductDetailActivity.class);

            intent.putExtra("id", id);

            startActivity(intent);
        }

        /**
         * 图集预览
         */
        @JavascriptInterface
        public void PreviewImage(final String url) {
            // JavaScript bridge calls do not arrive on the main thread, so building the list and
            // starting the viewer are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<NoticeImage> images = new ArrayList<NoticeImage>();
                    for (MciHvImage iamge : specialDetailInfo.getLImages()) {
                        NoticeImage noticeimage = new NoticeImage();
                        noticeimage.setName(iamge.getUrl());
                        noticeimage.setUrl(iamge.getUrl());
                        images.add(noticeimage);
                    }
                    if (images.size() > 0) {
                        if (images.size() > 0) {

                            // The viewer opens at the last image whose URL equals the clicked one,
                            // and at 0 when none matches; for the URLs a, b, a and a click on a,
                            // index is 2.
                            int index = 0;

                            for (int i = 0; i < images.size(); i++) {
                                if (url.equals(images.get(i).getUrl())) {
                                    index = i;
                                }
                            }
                            Intent intent = new Intent(mContext, ImageViewsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", index);
                            bundle.putParcelableArrayList("images", images);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library so that share flows it started can
        // complete.
        if (UMShareAPI.get(this) != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onShareCallBack(SHARE_MEDIA share_meadia) {
        closePanel();

        // The title image replaces the default logo only when the detail has loaded and has a
        // non-empty title image URL.
        if (specialDetailInfo != null && !TextUtils.isEmpty(specialDetailInfo.getFTitleImgUrl())) {
            String imgurl = specialDetailInfo.getFTitleImgUrl();
            mUMImage = new UMImage(mContext, imgurl);
        }

        StringUtils.htmlFormatToString("");

        // brandName is null until the detail loads, and the title then ends without a name.
        sharePanel.postShare(
                share_meadia,
                "我在" + getString(com.EvlaTix.Core.R.string.app_name) + "上看到了" + (brandName != null ? brandName : ""),
                "感觉不错，很你也来看看吧",
                Constant.getServerRoot() + "/SharePage/GoodsShared?id="
                        + id, mUMImage, this);
    }

    @Override
    public void onSharedComplete() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onSettingFont(int fontSize) {
        // Font changes are ignored until the detail has loaded, because only then has InitPage set
        // up the page.
        if (specialDetailInfo == null)
            return;
        mWebView.getRefreshableView().loadUrl("javascript:SetFontSize(" + fontSize + ")");
    }

    @Override
    public void onCopyUrl() {
        // Copies the same link that sharing sends, built from the server root and the item id.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // 复制到剪贴版
        cmb.setText(Constant.getServerRoot() + "/SharePage/GoodsShared?id=" + id);
        Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

    }

}
