/*
 * Shows one detail item, identified by the "id" intent extra, inside a WebView that loads a local
 * HTML asset. onCreate binds the views and then calls getData, which posts a request to the new
 * API; the response arrives in onSuccess or onFailed, keyed by action name. A successful load
 * stores the parsed item in info, serializes it to json and loads the asset page; onPageFinished
 * then hands json to the page's InitPage script. The follow button, share buttons, comment list
 * and font-size controls all read the shared info, isMark and id fields, so they depend on a load
 * having succeeded first. A follow toggle posts the new state and then reloads the item.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the click listener for every bound view and as the share callback for the share
 * calls and for SharePopupWindiw.
 */
public class BecomeRich_Detail_Activity extends BaseActivity implements ShareManager.SharedCallBack {
    //布局里面的控件
    private RelativeLayout rl;
    /**
     * Buttons whose clicks post a share to one platform or copy the item link; each is handled by
     * id in onClick.
     */
    private ImageView share_weixinship, share_weixin, share_sina, share_qqzore, copy_url;
    /**
     * By their click handlers: ma opens My_BecomeRich_Activity, fx opens the share popup, gz
     * toggles follow, pl opens the remark list, and zt shows or hides the font-size panel.
     */
    private ImageView back, ma, fx, gz, pl, zt;
    /**
     * Hosts the local asset page; scripts are run in it through javascript: URLs.
     */
    private WebView webView;
    /**
     * Font-size choices; the selected one gets the blue background and white text, and the other
     * two are reset to transparent with black text.
     */
    private TextView chageTextSizeSmall, chageTextSizeMiddle, chageTextSizeLarge;
    /**
     * Panels that are hidden when the WebView is touched or the rl view is clicked.
     */
    private LinearLayout layoutshare, layouttextsize;
    /**
     * Replaced with a new popup on each share() call.
     */
    private SharePopupWindiw mSharePopupWindiw;

    //内部使用 变量声明定义
    private String url;
    /**
     * Sent in both requests and appended to url for share links; initView overwrites the
     * constructor's empty value with the "id" extra, which is null if the extra is absent.
     */
    private String id;
    /**
     * Read from SharedPreferences on each getData and sent as the request's second parameter.
     */
    private String GetlastGetTime;
    /**
     * Item serialized in onSuccess and spliced straight into the InitPage script call, so it has
     * to be valid JavaScript object text.
     */
    private String json;
    /**
     * True when the current user follows the item; it decides the type sent by changeAttention and
     * the icon shown by refreshFollowToIcon.
     */
    private boolean isMark = false;
    /**
     * Blocks getData while a load is still in flight; only the load action's success or failure
     * clears it.
     */
    private boolean isLoading = false;

    /**
     * Null until the first successful load; the share, comment and image-viewer paths all read it.
     */
    private MciHvRichQuickInfo info;
    private String fileurl = "file:///android_asset/xfxc/RichScan.html";
    /**
     * Starts as the app logo and is replaced by the item's first image URL when one is present.
     */
    private UMImage umImage = null;

    /**
     * Builds the share base; Constant.getSharedUrl(url, id) is then used everywhere the link is
     * needed.
     */
    public BecomeRich_Detail_Activity() {
        url = Constant.getLocalInfoShareURL() + "RichScan?Id=";
        id = "";
        GetlastGetTime = "";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be loaded before initView, because initView finds its views in it.
        loadContentView(R.layout.becomerich_details_layout);
        this.setContainerViewVisible(false, false, true);
        ShareManager.getInstance().configPlatforms(this);
        initView();
        // Runs after initView, because the request sends the id that initView reads from the
        // intent.
        getData();

    }

    private void initView() {
        umImage = new UMImage(this, R.drawable.logo_xfxc);
        webView = (WebView) findViewById(R.id.commodity_detail_webview);

        // Returns false so the WebView still scrolls and gets its clicks; the two panels it reads
        // are assigned just below, before any touch can happen.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                }
                if (layoutshare.getVisibility() == View.VISIBLE) {
                    layoutshare.setVisibility(View.GONE);
                }
                return false;
            }
        });
        layoutshare = (LinearLayout) findViewById(R.id.commodity_detail_share);
        layouttextsize = (LinearLayout) findViewById(R.id.commodity_detail_detail_layout_settextsize);
        rl = (RelativeLayout) findViewById(R.id.commodity_detail_prl);
        rl.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.commodity_detail_back);
        back.setOnClickListener(this);
        ma = (ImageView) findViewById(R.id.commodity_detail_ma);
        ma.setOnClickListener(this);
        pl = (ImageView) findViewById(R.id.commodity_detail_item_details_pl);
        pl.setOnClickListener(this);
        gz = (ImageView) findViewById(R.id.commodity_detail_item_details_attention);
        gz.setOnClickListener(this);
        fx = (ImageView) findViewById(R.id.commodity_detail_item_details_fx);
        fx.setOnClickListener(this);
        zt = (ImageView) findViewById(R.id.commodity_detail_item_details_gd);
        zt.setOnClickListener(this);
        share_sina = (ImageView) findViewById(R.id.commodity_detail_share_sina);
        share_sina.setOnClickListener(this);
        share_qqzore = (ImageView) findViewById(R.id.commodity_detail_share_qqzore);
        share_qqzore.setOnClickListener(this);
        share_weixin = (ImageView) findViewById(R.id.commodity_detail_share_weixin);
        share_weixin.setOnClickListener(this);
        share_weixinship = (ImageView) findViewById(R.id.commodity_detail_share_weixinship);
        share_weixinship.setOnClickListener(this);
        copy_url = (ImageView) findViewById(R.id.commodity_detail_more_function_copy_url);
        copy_url.setOnClickListener(this);
        chageTextSizeSmall = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_small);
        chageTextSizeSmall.setOnClickListener(this);
        chageTextSizeMiddle = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_middle);
        chageTextSizeMiddle.setOnClickListener(this);
        chageTextSizeLarge = (TextView) findViewById(R.id.commodity_detail_more_function_txt_size_lagrge);
        chageTextSizeLarge.setOnClickListener(this);
        // Read last; getData uses it right after initView returns.
        id = getIntent().getStringExtra("id");

    }

    /**
     * Requests the item; the result comes back through onSuccess or onFailed under the action name
     * set below.
     */
    private void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetHvRichQuickInfolastGetTime", "");
        // Order must match the parameter names in BecomeRichWebParam.paraGetHvRichQuickInfo, which
        // getJsonParamByObject pairs with these values.
        Object[] params = new Object[]{id, GetlastGetTime};
        String URL = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickInfo");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvRichQuickInfo, params);
        // mWebService serves as both listeners, and it routes the reply to onSuccess or onFailed.
        NewApiRequestHelper httpHelper = new NewApiRequestHelper(URL, param, token,
                MciResult.class, mWebService, mWebService);
        // Must equal the string compared in onSuccess and onFailed, or the reply is not handled.
        httpHelper.setActionName("GetRichQuick/GetHvRichQuickInfo");
        httpHelper.doRequest();
    }

    /**
     * Sends type 1 when the item is already followed and 0 otherwise, e.g. isMark true gives
     * params {id, 1}; onSuccess flips isMark only after the server accepts it.
     */
    private void changeAttention() {
        showDialogByStr("请稍后");
        int type = 0;
        if (isMark) {
            type = 1;
        }
        Object[] params = new Object[]{id, type};
        String URL = RequestHelper.appendNewApiUrl("tour/PostHvAttention");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraPostHvAttention, params);
        NewApiRequestHelper httpHelper = new NewApiRequestHelper(URL, param, token,
                MciResult.class, mWebService, mWebService);
        httpHelper.setActionName("tour/PostHvAttention");
        httpHelper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult httpResult) {
        if (action.equals("GetRichQuick/GetHvRichQuickInfo")) {
            // Cleared before the early returns so a null or empty reply does not block later
            // loads.
            isLoading = false;
            Type type = new TypeToken<MciHvRichQuickInfo>() {
            }.getType();
            if (httpResult.getContent() == null) {
                return;
            }
            // Parses the zipped content into the MciHvRichQuickInfo type and stores it back in the
            // result, which is why getContent is read again on the next line.
            RequestHelper.pharseZipResult(httpResult, type);
            info = (MciHvRichQuickInfo) httpResult.getContent();
            if (info == null) {
                return;
            }
            List<MciHvImage> list = info.getFImages();
            // Only the first image is used, and only if its URL is non-empty; otherwise the
            // previous share image stays.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getUrl())) {
                umImage = new UMImage(this, list.get(0).getUrl());
            }
            // Any nonzero value counts as followed.
            if (info.getIsAttented() == 0) {
                isMark = false;
            } else {
                isMark = true;
            }
            refreshFollowToIcon();
            json = JsonUtil.toJson(info);
            Log.i("json", json);
            // A message of "1" shows the comments icon with new remarks and "0" the plain one; any
            // other value leaves the icon as it is.
            if (httpResult.getMsg().equals("1")) {
                pl.setImageResource(R.drawable.btn_smartinfo_comments);
            }
            if (httpResult.getMsg().equals("0")) {
                pl.setImageResource(R.drawable.btn_smartinfo_comment);
            }
            //设置支持Javascript
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webView.loadUrl(fileurl);
            // Exposed to page scripts as "seeimg"; clickAndroid opens the image viewer at the
            // tapped image.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickAndroid(String uri) {
                    int i = 0;
                    ArrayList<NoticeImage> ImageList = new ArrayList<NoticeImage>();
                    List<MciHvImage> list = info.getFImages();
                    if (list != null) {
                        // The loop does not stop on a match, so the last equal URL wins; for
                        // images [a, b, a] and uri a, position is 2, and with no match it stays 0.
                        for (int j = 0; j < list.size(); j++) {
                            NoticeImage item = new NoticeImage();
                            item.setUrl(list.get(j).getUrl());
                            // The name is set to the URL as well, since no other label is taken
                            // from the item.
                            item.setName(list.get(j).getUrl());
                            ImageList.add(item);
                            if (uri.equals(list.get(j).getUrl())) {
                                i = j;
                            }
                        }
                    }
                    Intent intent = new Intent(BecomeRich_Detail_Activity.this, ImageViewsActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", i);
                    bd.putParcelableArrayList("images", ImageList);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }, "seeimg");
            //添加js接口
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void getTel(String tel) {
                    CallUtil.DialPhone(BecomeRich_Detail_Activity.this, tel);
                }
            }, "tel");
            WebViewClient wvc = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    webView.loadUrl("javascript:InitPage(" + json + ")");
                    webView.loadUrl("javascript:setFontSize(18)");
                }
            };
            webView.setWebViewClient(wvc);
            // Marks the middle button as selected, matching the setFontSize(18) sent when the page
            // finishes.
            chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
            chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
            chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
            chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
            chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
            chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
        } else if (action.equals("tour/PostHvAttention")) {
            dimissDialog();
            // Flips the local state after the server accepts, e.g. unfollowing sets isMark false
            // and shows the cancel message.
            if (isMark) {
                isMark = false;
                showToast("取消关注成功");
            } else {
                isMark = true;
                showToast("关注成功");
            }
            // The reload sets isMark again from the server's IsAttented; the icon is refreshed at
            // once from the flipped value. If a load is already running, getData returns without a
            // new request.
            getData();
            refreshFollowToIcon();
        }
    }

    @Override
    public void onSharedComplete() {

    }

    @Override
    public void onFailed(String action, String message) {
        // Clears the load guard so a later getData can run again.
        if (action.equals("GetRichQuick/GetHvRichQuickInfo")) {
            isLoading = false;
        }
        // Any non-null failure message is shown, whatever the action.
        if (message != null) {
            showToast(message);
        }
        if (action.equals("tour/PostHvAttention")) {
            dimissDialog();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_detail_back:
                this.finish();
                break;

            case R.id.commodity_detail_ma:
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(this);
                    return;
                }
                // Finishes this screen after opening the list, so going back does not come back
                // here.
                startActivity(new Intent(BecomeRich_Detail_Activity.this, My_BecomeRich_Activity.class));
                finish();
                break;
            case R.id.commodity_detail_item_details_attention:
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(this);
                    return;
                }
                changeAttention();
                break;
            case R.id.commodity_detail_item_details_fx:
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(this);
                    return;
                }
                // Reads info, so this path needs a completed load.
                share(info.getFTitle(), info.getFContent(), Constant.getSharedUrl(url, id), umImage);
                break;
            case R.id.commodity_detail_item_details_pl:
                // Resets to the no-new-comments icon before opening the list.
                pl.setImageResource(R.drawable.btn_smartinfo_comment);
                Intent intent = new Intent(
                        BecomeRich_Detail_Activity.this,
                        CulturalHallRemarkListActivity.class);
                intent.putExtra("title", info.getFTitle());
                intent.putExtra("pubtime", info.getFPubTime());
                intent.putExtra("uname", info.getFFrom());
                intent.putExtra("uid", "");
                intent.putExtra("projectID", info.getId());
                intent.putExtra("FRemarkCount", info.getFRemarkCount());
                // Request code 0; onActivityResult ignores the reply.
                startActivityForResult(intent, 0);
                break;
            case R.id.commodity_detail_item_details_gd:
                // Toggles the size panel; showing it hides the share panel first. An INVISIBLE
                // panel matches neither branch.
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                } else if (layouttextsize.getVisibility() == View.GONE) {
                    layoutshare.setVisibility(View.GONE);
                    layouttextsize.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.commodity_detail_share_qqzore:
                // Posts to SHARE_MEDIA.QZONE with the title, title plus content as text, and the
                // share link.
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE, info.getFTitle(),
                        info.getFTitle() + info.getFContent(), Constant.getSharedUrl(url, id), umImage, this);
                break;
            case R.id.commodity_detail_share_sina:
                // Posts to SHARE_MEDIA.QQ with the title and content as they are.
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.QQ, info.getFTitle(),
                        info.getFContent(), Constant.getSharedUrl(url, id), umImage, this);
                break;
            case R.id.commodity_detail_share_weixin:
                // Uses title plus content as the share title and a fixed Chinese lead-in plus the
                // same text as the description; the next case does the same for WEIXIN_CIRCLE.
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, info.getFTitle() + info.getFContent(),
                        "这条致富经很不错，大家快来看看呀！" + info.getFTitle() + info.getFContent(), Constant.getSharedUrl(url, id), umImage, this);
                break;
            case R.id.commodity_detail_share_weixinship:
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE, info.getFTitle() + info.getFContent(),
                        "这条致富经很不错，大家快来看看呀！" + info.getFTitle() + info.getFContent(), Constant.getSharedUrl(url, id), umImage, this);
                break;
            case R.id.commodity_detail_more_function_copy_url:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the same link the share buttons send.
                cmb.setText(Constant.getSharedUrl(url, id));
                Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
                // Clears the share button's background and closes the share panel after copying.
                fx.setBackgroundColor(Color.parseColor("#00000000"));
                layoutshare.setVisibility(View.GONE);
                break;
            case R.id.commodity_detail_more_function_txt_size_small:
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
                // The three size buttons send 14, 18 and 22 to the page's setFontSize and
                // highlight the chosen button.
                webView.loadUrl("javascript:setFontSize(14)");
                break;
            case R.id.commodity_detail_more_function_txt_size_middle:
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
                webView.loadUrl("javascript:setFontSize(18)");
                break;
            case R.id.commodity_detail_more_function_txt_size_lagrge:
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
                webView.loadUrl("javascript:setFontSize(22)");
                break;
            case R.id.commodity_detail_prl:
                // Clicking this view closes whichever panels are open.
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                }
                if (layoutshare.getVisibility() == View.VISIBLE) {
                    layoutshare.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the pressed follow icon when isMark is true and the plain one otherwise.
     */
    private void refreshFollowToIcon() {
        if (isMark) {
            gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
        } else {
            gz.setImageResource(R.drawable.btn_smartinfo_attention);
        }
    }

    /**
     * Opens a new share popup at the bottom center of rl and dims the window to half opacity;
     * dismissing the popup restores full opacity.
     */
    private void share(String title, String des, String shareurl, UMImage pic) {
        mSharePopupWindiw = new SharePopupWindiw(mContext, title, des, shareurl, pic, this);
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 从底部居中弹出，并暗化背景
        mSharePopupWindiw.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the window's alpha attribute, where 1 is fully opaque and 0.5 dims it by half, and
     * reapplies the attributes so the change shows.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Ignores any result from the remark list opened with request code 0, so the comment icon
     * stays as pl's click left it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
