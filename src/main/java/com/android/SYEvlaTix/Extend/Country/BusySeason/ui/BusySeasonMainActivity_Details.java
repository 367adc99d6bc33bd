/*
 * Shows the detail page of one busy-season mutual-help post, whose id arrives as the "id" intent
 * extra. onCreate requests the post through the BusyMutual/GetHvBusyMutualInfo action. onSuccess
 * routes each result by its action name, fills the shared info, json and umImage fields, and loads
 * a local HTML page into the WebView; when the page finishes loading, the JSON is pushed into it
 * through InitPage. Three JavaScript bridges let the page open the comment list, dial a number or
 * open an image viewer. onClick handles the toolbar: text size, share panels, copying the link,
 * and deleting, which runs a confirmation dialog, a delete request and a local
 * "busySeason.refresh" broadcast before the page closes.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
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

public class BusySeasonMainActivity_Details extends BaseActivity implements ShareManager.SharedCallBack {
    public static boolean addhelp = false;
    private ImageView delete;
    private ImageView pl, my, gd, fx, share_sina, share_qqzore, share_weixin, share_weixinship, copy_url;
    private String id;
    private AppBaseDialog dialog;
    /**
     * Base share link ending in "BusyScan?id="; every share and copy action passes it with the
     * post id to Constant.getSharedUrl. The request methods declare their own local url, which
     * hides this field inside them.
     */
    private String url = Constant.getLocalInfoShareURL() + "BusyScan?id=";
    /**
     * Bundled page loaded once the post data arrives; the code calls its InitPage and setFontSize
     * JavaScript functions, so the page must define both.
     */
    private String fileurl = "file:///android_asset/xfxc/BusyScan.html";
    private LinearLayout layouttextsize;
    private LinearLayout layoutshare;

    private TextView chageTextSizeSmall, chageTextSizeMiddle, chageTextSizeLarge;
    private ImageView back;
    /**
     * Stays null until the info request succeeds; the comment and share actions check it and show
     * a toast instead of proceeding while it is null.
     */
    private MciHvBusyMutualInfo info;
    private WebView webView;
    /**
     * The post serialized by JsonUtil; it is written directly into the InitPage call as a
     * JavaScript literal after the page loads.
     */
    private String json;
    public static Bitmap bitmap;
    private LinearLayout prendlayout;
    private SharePopupWindiw mSharePopupWindiw;
    /**
     * Author id taken from the loaded post, used only to decide whether the current user may
     * delete it; it is 0 until the info request succeeds.
     */
    private int uid;

    /**
     * Share image; starts as the bundled logo and is replaced by the post's first image URL when
     * one exists.
     */
    private UMImage umImage = null;
    /**
     * Read from preferences on each request and sent with the id; nothing here writes it back.
     */
    private String GetlastGetTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller set no "id" extra; it is still sent as-is in the info request and
        // in the share links.
        id = getIntent().getStringExtra("id");
        // Share platforms are configured before any share button can be pressed.
        ShareManager.getInstance().configPlatforms(this);
        loadContentView(R.layout.busyseason_questindetails);
        setContainerViewVisible(false, false, true);
        // initView must run before the request, because onSuccess writes to webView, pl and the
        // text-size views that it looks up.
        initView();
        GetCcBusinessHelpInfo();
    }

    private void initView() {
        umImage = new UMImage(mContext, R.drawable.logo_xfxc);
        webView = (WebView) findViewById(R.id.business_detail_webview);
        // Any touch on the page closes an open text-size or share panel. Returning false leaves
        // the event unconsumed, so the WebView still scrolls and handles taps. layouttextsize is
        // assigned later in this method, but the listener only runs on a touch, after initView has
        // finished.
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
        back = (ImageView) findViewById(R.id.lbusiness_detail_back);
        // All click listeners here are this activity, so every button lands in onClick below,
        // which switches on the view id.
        back.setOnClickListener(this);

        layoutshare = (LinearLayout) findViewById(R.id.business_detail_share);
        layouttextsize = (LinearLayout) findViewById(R.id.business_detail_detail_layout_settextsize);
        prendlayout = (LinearLayout) findViewById(R.id.business_detail_pranlayout);
        prendlayout.setOnClickListener(this);
        pl = (ImageView) findViewById(R.id.business_detail_item_details_pl);
        pl.setOnClickListener(this);
        my = (ImageView) findViewById(R.id.business_detail_item_details_bzd);
        my.setOnClickListener(this);
        delete = (ImageView) findViewById(R.id.business_detail_item_details_delete);
        delete.setOnClickListener(this);
        fx = (ImageView) findViewById(R.id.business_detail_item_details_fx);
        fx.setOnClickListener(this);
        gd = (ImageView) findViewById(R.id.business_detail_item_details_gd);
        gd.setOnClickListener(this);

        share_sina = (ImageView) findViewById(R.id.business_detail_share_sina);
        share_sina.setOnClickListener(this);
        share_qqzore = (ImageView) findViewById(R.id.business_detail_share_qqzore);
        share_qqzore.setOnClickListener(this);
        share_weixin = (ImageView) findViewById(R.id.business_detail_share_weixin);
        share_weixin.setOnClickListener(this);
        share_weixinship = (ImageView) findViewById(R.id.business_detail_share_weixinship);
        share_weixinship.setOnClickListener(this);
        copy_url = (ImageView) findViewById(R.id.business_detail_more_function_copy_url);
        copy_url.setOnClickListener(this);

        chageTextSizeSmall = (TextView) findViewById(R.id.business_detail_more_function_txt_size_small);
        chageTextSizeSmall.setOnClickListener(this);

        chageTextSizeMiddle = (TextView) findViewById(R.id.business_detail_more_function_txt_size_middle);
        chageTextSizeMiddle.setOnClickListener(this);

        chageTextSizeLarge = (TextView) findViewById(R.id.business_detail_more_function_txt_size_lagrge);
        chageTextSizeLarge.setOnClickListener(this);
    }

    /**
     * Sends the post id and the stored last-get time, built with
     * BecomeRichWebParam.paraGetHvRichQuickInfo. mWebService is passed as both callbacks, and the
     * reply reaches onSuccess or onFailed tagged with the action name set below. That name must
     * match the string compared in onSuccess, or the result is ignored.
     */
    private void GetCcBusinessHelpInfo() {
        GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("GetHvbusyseasonInfolastGetTime", "");
        Object[] objs = {id , GetlastGetTime};
        String url = RequestHelper.appendNewApiUrl("BusyMutual/GetHvBusyMutualInfo");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetHvRichQuickInfo, objs);
        NewApiRequestHelper<Object> helper = new NewApiRequestHelper<Object>(url, param, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("BusyMutual/GetHvBusyMutualInfo");
        helper.doRequest();
    }

    /**
     * The id parameter hides the field; the confirmation dialog passes the field in. The progress
     * dialog shown here is dismissed in the delete branch of onSuccess.
     */
    private void getChangeState(String id) {
        showDialogByStr("正在删除...");
        Object[] objs = {id, null}; // a help post sends no kind (type), which goes as ""
        String url = RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(BusySeasonWebParam.PostDeleteBusySeasonHelp, objs);
        NewApiRequestHelper<Object> helper = new NewApiRequestHelper<Object>(url, param, token, MciResult.class, mWebService, mWebService);
        helper.setActionName("BusyMutual/PostHvDeleteBusyMutual");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult data) {
        // Results are dispatched by action name; any other action falls through and does nothing.
        if (action.equals("BusyMutual/GetHvBusyMutualInfo")) {
            Type type = new TypeToken<MciHvBusyMutualInfo>() {
            }.getType();
            // With null content nothing is loaded: info stays null and the WebView stays blank.
            if (data.getContent() != null) {
                // Called with the target type before the content is cast, so the cast below relies
                // on this call leaving a MciHvBusyMutualInfo in the content.
                RequestHelper.pharseZipResult(data, type);
                this.info = (MciHvBusyMutualInfo) data.getContent();
                json = JsonUtil.toJson(info);
                List<MciHvImage> urls = info.getFImages();
                // Only the first image is checked. For example, images ["", "b.jpg"] keep the
                // logo, because the first URL is empty.
                if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(urls.get(0).getUrl()))
                    umImage = new UMImage(this, urls.get(0).getUrl());
                uid = info.getFUID();
                // The server message picks the comment icon: "1" and "0" select different
                // drawables, and any other value keeps the current icon.
                if (data.getMsg().equals("1")) {
                    pl.setImageResource(R.drawable.btn_smartinfo_comments);
                }
                if (data.getMsg().equals("0")) {
                    pl.setImageResource(R.drawable.btn_smartinfo_comment);
                }
                WebSettings settings = webView.getSettings();
                // JavaScript must be on for the bridges and for the InitPage and setFontSize
                // calls.
                settings.setJavaScriptEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");
                webView.loadUrl(fileurl);
                // Exposed to the page as "business"; it opens the comment list with the same
                // extras as the comment button.
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void clickOnAndroid() {
                        Intent intent = new Intent();
                        intent.putExtra("title", info.getFTitle());
                        intent.putExtra("pubtime", info.getFPubTime());
                        intent.putExtra("uname", info.getReUserName());
                        intent.putExtra("projectID", info.getId());
                        intent.putExtra("FRemarkCount", info.getFRemarkCount());
                        startKLActivity(CulturalHallRemarkListActivity.class, intent);

                    }
                }, "business");

                // Exposed as "tel"; the string from the page goes straight to CallUtil.DialPhone.
                webView.addJavascriptInterface(new Object() {

                    @JavascriptInterface
                    public void getTel(String data) {
                        CallUtil.DialPhone(BusySeasonMainActivity_Details.this, data);
                    }
                }, "tel");

                // Exposed as "seleimg". It copies every post image into the viewer list, using the
                // URL as both url and name, and opens at the index of the URL the page passed.
                // With images [a, b, a] and data a, the loop ends with current 2, the last match;
                // with no match it stays 0. Null FImages gives an empty list at position 0.
                webView.addJavascriptInterface(new Object() {

                    @JavascriptInterface
                    public void clickAndroid2(String data) {
                        int current = 0;
                        ArrayList<NoticeImage> imageUrls = new ArrayList<NoticeImage>();
                        List<MciHvImage> urls = info.getFImages();
                        if (urls != null) {
                            for (int i = 0; i < urls.size(); i++) {
                                NoticeImage ni = new NoticeImage();
                                ni.setUrl(urls.get(i).getUrl());
                                ni.setName(urls.get(i).getUrl());
                                imageUrls.add(ni);
                                if (data.equals(urls.get(i).getUrl())) {
                                    current = i;
                                }
                            }
                        }
                        Intent intent = new Intent(BusySeasonMainActivity_Details.this, ImageViewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", current);
                        bundle.putParcelableArrayList("images", imageUrls);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, "seleimg");

                WebViewClient wvc = new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        webView.loadUrl("javascript:InitPage(" + json + ")");
                        webView.loadUrl("javascript:setFontSize(18)");
                    }

                };

                webView.setWebViewClient(wvc);
                // Highlights the middle size button so the panel agrees with the initial
                // setFontSize(18).
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));

            }
        } else if (action.equals("BusyMutual/PostHvDeleteBusyMutual")) {
            // On a successful delete, the progress dialog is closed. The local broadcast reaches
            // only receivers in this app registered for "busySeason.refresh", and then the page
            // closes.
            dimissDialog();
            // 发送刷新广播
            Intent i = new Intent();
            i.setAction("busySeason.refresh");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            showToast("删除成功");
            finish();
        }

    }

    /**
     * Results from activities started here are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFailed(String action, String str) {
        if (str != null) {
            showToast(str);
        }

    }

    /**
     * The title-bar callbacks from the base class, left, middle and right, all do nothing on this
     * page.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lbusiness_detail_back:
                finish();
                break;
            // Tapping the parent layout closes the panels, the same way a touch on the WebView
            // does.
            case R.id.business_detail_pranlayout:
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                }
                if (layoutshare.getVisibility() == View.VISIBLE) {
                    layoutshare.setVisibility(View.GONE);
                }
                break;
            case R.id.business_detail_item_details_pl:
                // The icon is reset before the info check, so it changes even when the post has
                // not loaded.
                pl.setImageResource(R.drawable.btn_smartinfo_comment);
                if (info == null) {
                    showToast("未能获取文章信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("title", info.getFTitle());
                intent.putExtra("pubtime", info.getFPubTime());
                intent.putExtra("uname", info.getReUserName());
                intent.putExtra("projectID", info.getId());
                intent.putExtra("FRemarkCount", info.getFRemarkCount());
                startKLActivity(CulturalHallRemarkListActivity.class, intent);
                break;
            case R.id.business_detail_item_details_delete: // 删除
                // Deleting needs a login and ownership. uid is compared as text; for example, uid
                // 123 becomes "123" and must equal UserUtil.getFUID(). Before the post loads, "0"
                // is compared.
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                } else {
                    if (("" + uid).equals(UserUtil.getFUID())) {
                        showDialog();
                    } else {
                        showToast("只能删除自己的互助哦");
                    }
                }
                break;
            case R.id.business_detail_item_details_gd: // 设置字体大小
                // Toggles the text-size panel; opening it hides the share panel, so at most one of
                // the two shows.
                if (layouttextsize.getVisibility() == View.VISIBLE) {
                    layouttextsize.setVisibility(View.GONE);
                } else {
                    if (layouttextsize.getVisibility() == View.GONE) {
                        layoutshare.setVisibility(View.GONE);
                        layouttextsize.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.business_detail_item_details_fx: // 分享
                // Needs a login and a loaded post, then opens the share popup with the title,
                // content, share link and current share image.
                if (!UserUtil.getInstance().isLogin()) {
                    KLApplication.getInstance().pleaseLogin(mContext);
                } else {
                    if (info == null) {
                        showToast("未能获取文章信息");
                        return;
                    }
                    share(info.getFTitle(), info.getFContent(), Constant
                            .getSharedUrl(url, id), umImage);
                }
                break;
            // Each size button highlights itself, clears the other two and calls setFontSize with
            // 14, 18 or 22.
            case R.id.business_detail_more_function_txt_size_small:
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
                webView.loadUrl("javascript:setFontSize(14)");
                break;
            case R.id.business_detail_more_function_txt_size_middle:
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
                webView.loadUrl("javascript:setFontSize(18)");
                break;
            case R.id.business_detail_more_function_txt_size_lagrge:
                chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
                chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
                chageTextSizeSmall.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
                chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#00000000"));
                chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
                webView.loadUrl("javascript:setFontSize(22)");
                break;
            // These panel buttons call ShareManager directly, with this activity as callback,
            // instead of opening the popup. This one posts to SHARE_MEDIA.QQ with the title and
            // content.
            case R.id.business_detail_share_sina:
                if (info == null) {
                    showToast("未能获取文章信息");
                    return;
                }
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.QQ,
                        info.getFTitle(), info.getFContent(), Constant.getSharedUrl(url, id),
                        umImage, this);

                break;
            case R.id.business_detail_share_qqzore:
                if (info == null) {
                    showToast("未能获取文章信息");
                    return;
                }
                // For QZone, the text is the title followed by the content.
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE,
                        info.getFTitle(), info.getFTitle() + info.getFContent(), Constant.getSharedUrl(url, id),
                        umImage, this);
                break;
            case R.id.business_detail_share_weixin:
                if (info == null) {
                    showToast("未能获取文章信息");
                    return;
                }
                // For WeChat and its circle, the title argument is title plus content, and the
                // text adds a fixed lead-in phrase before them.
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, info.getFTitle()
                                + info.getFContent(),
                        "这个人有困难了，大家快来帮帮呀！" + info.getFTitle() + info.getFContent(),
                        Constant.getSharedUrl(url, id),
                        umImage, this);
                break;
            case R.id.business_detail_share_weixinship:
                if (info == null) {
                    showToast("未能获取文章信息");
                    return;
                }
                ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE,
                        info.getFTitle() + info.getFContent(),
                        "这个人有困难了，大家快来帮帮呀！" + info.getFTitle() + info.getFContent(),
                        Constant.getSharedUrl(url, id),
                        umImage, this);
                break;
            case R.id.business_detail_more_function_copy_url:
                // Needs no loaded post, since the link is built only from the url and id fields.
                // After copying, it clears the share icon's background and hides the share panel.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(Constant.getSharedUrl(url, id));
                Toast.makeText(BusySeasonMainActivity_Details.this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
                fx.setBackgroundColor(Color.parseColor("#00000000"));
                layoutshare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is kept in a field so the negative callback can dismiss it; positive starts the
     * delete request for the field id.
     */
    private void showDialog() {
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定删除？", "确定", "取消",
                new AppBaseDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        getChangeState(id);
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * A new popup is built on each call, anchored at the bottom centre of prendlayout. The window
     * dims to 0.5 while it shows and returns to 1 when it is dismissed.
     */
    private void share(String FTitle, String title, String url, UMImage image) {
        mSharePopupWindiw = new SharePopupWindiw(mContext, FTitle, title, url, image,
                this);
        // 设置popupWindow消失时监听消失事件
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 显示
        mSharePopupWindiw.showAtLocation(prendlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        backgroundAlpha(0.5f);
    }

    // 设置页面透明样式
    public void backgroundAlpha(float alpha) {
        // Sets the alpha of the whole activity window: 1 is opaque, and 0.5 half transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onSharedComplete() {

    }

}
