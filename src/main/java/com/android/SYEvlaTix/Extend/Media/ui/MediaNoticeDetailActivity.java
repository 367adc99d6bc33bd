/*
 * Shows one article inside a WebView: it loads a local HTML template and, once that page finishes,
 * requests the body for noticeID and passes it as JSON to page functions chosen by the article
 * type. onSuccess and onFailed receive the network replies, onSuccecss parses the body into the
 * typed notice, and MeidaNoticeDetailHandler then updates views and the page on the main looper.
 * The page calls back through the runJavaScript bridge for images, votes, surveys, sign-ups and
 * links. Toolbar clicks drive commenting, collecting, sharing and font size, and most of them wait
 * until notice holds a loaded body.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.CommentEmojiView;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaInvestResult;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeSaleItem;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeVote;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.Extend.User.ui.mvp.IAddScorePresenter;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 *  MediaNoticeDetailActivity 文章详情
 */
public class MediaNoticeDetailActivity extends BaseActivity implements View.OnClickListener, ShareManager.SharedCallBack {
    /**
     * All article content reaches this view as "javascript:" URLs passed to loadUrl, which run in
     * whatever page is currently loaded, so every such call assumes the local template is the page
     * on screen.
     */
    private WebView noticeDetail;// H5控件
    // UI 控件
    private LinearLayout add_comment, moreFunctionLayout ;
    /**
     * Font size panel, shown and hidden by the font toolbar button; the tail of onClick closes it
     * after a click on any other control.
     */
    private LinearLayout font_ll;
    private TextView chageTextSizeSmall, chageTextSizeMiddle, chageTextSizeLarge;
    /**
     * The text input inside add_comment; its OnComment callback is the only way into
     * submitComment.
     */
    private CommentEmojiView commentEmojiView;
    /**
     * imgMark shows the collected state: initNoticeDetailView and COLLECT_OK set the pressed
     * drawable, and CANCEL_COLLECT_OK sets the plain one.
     */
    private ImageView imgShare, imgMark, imgFont;
    private SharePopupWindiw mSharePopupWindiw; // 分享控件

    // 数据
    private MciMediaNoticeText notice ;         // 主节信息类
    /**
     * Read from the launching intent in initData, replaced by spreadredirect when the page links
     * to another article, and read at call time by every request and by getSharedUrl.
     */
    private String noticeID ;                   // 文章id
    private String siteName = "";
    /**
     * 1 means the screen was opened from the welcome screen; each of the three back paths then
     * starts AppMainActivity before finishing. 0 is used when the extra is absent.
     */
    private int fromWelcome = 0;
    /**
     * Set in onSuccecss from the reply's message field and read by initNoticeDetailView to pick
     * the page function; the two switches must list the same types.
     */
    private int noticeType;                     // 文章类型
    private View view;
    /**
     * Article images first, then sale items for type 6. A position in this list is what showImage,
     * imgLoad and getimgbyid exchange with the page, and entry 0 becomes the share image.
     */
    private ArrayList<NoticeImage> imageList = new ArrayList<NoticeImage>();
    /**
     * Only the article's own images; this is the list handed to the big-image viewer by lookImg.
     */
    private ArrayList<NoticeImage> clickImages = new ArrayList<NoticeImage>();
    private DisplayImageOptions options;
    /**
     * Message codes for mHandler; each request callback sends one of these so that the follow-up
     * work runs on the main looper.
     */
    private final int NoNoticeDetailData = 10;
    private final int POST_COMMENT_FAILED = 20;
    private final int POST_COMMENT_SUCCESS = 21;
    private final int COLLECT_OK = 41;
    private final int CANCEL_COLLECT_OK = 40;
    private final int COLLECT_FAILED = 42;
    private final int CANCEL_COLLECT_FAILED = 43;
    /**
     * Not a handler message: it tags the sign-up screen started by submitactive, and
     * onActivityResult reloads the article only when that screen returns RESULT_OK.
     */
    private final int ACTIVITY_REQUEST_CODE = 5;
    /**
     * Sent when cancelling a sign-up succeeds; the handler answers by rerunning initData.
     */
    private final int REFRESH_DATA = 6;
    private final int SUBMIT_INVERST_SUCCESS = 71;
    private final int SUBMIT_INVERST_FAILED = 70;
    private final int SUBMIT_VOTE_SUCCESS = 81;
    private final int SUBMIT_VOTE_FAILED = 80;
    /**
     * Sent after a read receipt is accepted; the handler then calls Readed() in the page.
     */
    private  final int SUBMIT_READED_SUCCESS = 90;

    /*
        微信的APP_ID:
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /*
        分享接口接地址、action字符串
     */
    private static final String pageUrl = Constant.getServerRoot() + "/SharePage/NoticeShared?n=";
    private static final int RESULT_COMMENT = 2;     //发表评论返回结果
    private static final int RESULT_ACTIVITY = 1;
    private static final String NO_SHARE = "抱歉，本文不可分享";
    /**
     * Toasts for the copy-link action, which is refused under the same allow-share flag that gates
     * sharing.
     */
    private static final String NO_COPY = "抱歉，本文链接不可复制";
    private static final String COPY_OK = "复制文章链接成功";

    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * looper. This is what lets the request callbacks and the JavaScript callbacks update views.
     */
    private MeidaNoticeDetailHandler mHandler = new MeidaNoticeDetailHandler();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // view must be assigned before initData, because initView and initMoreFunctionView look
        // every control up in it and share anchors its popup on it.
        view = loadContentView(R.layout.media_notice_detail_activity);
        // Created before any click can reach the share buttons, which call addScore on it.
        iAddScorePresenter =  new AddScorePresenter(mContext);
        initData();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false);
        // Share platforms are configured here, before any share button can be pressed.
        ShareManager.getInstance().configPlatforms(this);
        // Default share image; share clicks replace it with the first entry of imageList when that
        // list is not empty.
        umImage = new UMImage(mContext, R.drawable.logo_xfxc);
        // Stores 1 under the key isComeNotice in shared preferences; nothing in this class reads
        // it back.
        SharedPreferencesUtil.setIntValueByKey("isComeNotice",1);
        // RGB_565 stores 2 bytes per pixel instead of 4. A 1000 x 1000 image then takes about 2 MB
        // instead of 4 MB. Building options after initData is fine, because showImage only runs
        // from a handler message, and that message cannot be handled before onCreate returns.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /**
     * Runs from onCreate and again after a vote, a survey, a sign-up result and a sign-up cancel.
     * Each run re-reads the intent extras, binds the views again and reloads the local template,
     * which fetches the body again.
     */
    private void initData()
    {
        noticeID = getIntent().getStringExtra("noticeID");
        siteName = getIntent().getStringExtra("siteName");
        // The extra key is spelled fromWelCome; a missing extra gives 0, the normal back
        // behaviour.
        fromWelcome = getIntent().getIntExtra("fromWelCome", 0);
        initView(view);
        // Must follow initView, because setWebView configures noticeDetail, which initView looks
        // up.
        setWebView();
    }
    private void initView(View view) {

        LinearLayout media_detail_layout = (LinearLayout) view.findViewById(R.id.media_detail_layout);
        media_detail_layout.setOnClickListener(this);
        ImageView back_imageview  = (ImageView) view.findViewById(R.id.media_notice_tool_bar_back);
        back_imageview.setOnClickListener(this);
        ImageView comment_imageview = (ImageView) view.findViewById(R.id.media_notice_tool_bar_comment);
        comment_imageview.setOnClickListener(this);
        ImageView go_comments_imageview = (ImageView) view.findViewById(R.id.media_notice_tool_bar_go_comment);
        go_comments_imageview.setOnClickListener(this);
        imgMark = (ImageView) view.findViewById(R.id.media_notice_tool_bar_mark);
        imgMark.setOnClickListener(this);
        imgShare = (ImageView) view.findViewById(R.id.media_notice_tool_bar_share);
        imgShare.setOnClickListener(this);
        imgFont = (ImageView) view.findViewById(R.id.media_notice_tool_bar_font);
        imgFont.setOnClickListener(this);

        add_comment = (LinearLayout) view.findViewById(R.id.notice_detail_rl_add_comment);
        // The comment panel starts hidden; the comment toolbar button toggles it and most other
        // clicks or touches on the page close it.
        add_comment.setVisibility(View.GONE);

        commentEmojiView = (CommentEmojiView) view.findViewById(R.id.commentEmojiView);
        // Only OnComment does work; the emoji-delete and edit-mode callbacks are deliberately
        // empty.
        commentEmojiView.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {
            @Override
            public void OnEmojiDelRequest() {
            }

            @Override
            public void OnInEditMode() {
            }

            @Override
            public void OnComment(String comment_content, boolean isSyn) {
                submitComment(comment_content, isSyn);
            }

        });
        // These four buttons each share straight to one target through ShareManager, unlike the
        // toolbar share button, which opens a popup with a choice.
        ImageView spread_sina = (ImageView) view.findViewById(R.id.notice_detail_share_sina);
        spread_sina.setOnClickListener(this);
        ImageView spread_qqzore = (ImageView) view.findViewById(R.id.notice_detail_share_qqzore);
        spread_qqzore.setOnClickListener(this);
        ImageView spread_weixin = (ImageView) view.findViewById(R.id.notice_detail_share_weixin);
        spread_weixin.setOnClickListener(this);
        ImageView spread_weixinship = (ImageView) view.findViewById(R.id.notice_detail_share_weixinship);
        spread_weixinship.setOnClickListener(this);
        noticeDetail = (WebView) view.findViewById(R.id.notice_detail_webview);
        // initMoreFunctionView reads the view field rather than this method's parameter; both hold
        // the same object here.
        initMoreFunctionView();

        //标记文章已读,以致其在列表中头像不再有红点

        SharedPreferencesUtil.setBooleanValueByKey(noticeID+ UserUtil.getFUID(),true);
        // The broadcast carries only the action name listUpdateReadStatus and no extras.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                new Intent("listUpdateReadStatus"));
    }
    /**
     * 初始化字体大小选择控件，默认选中中号字体
     */
    private void initMoreFunctionView() {
        // The middle size is marked as selected here to match the page's default font size.
        moreFunctionLayout = (LinearLayout) view.findViewById(R.id.notice_detail_more_function);

        // font_ll holds the three size options; the three TextViews act as a single-choice control
        // by swapping colors on click.
        font_ll = (LinearLayout) view.findViewById(R.id.notice_detail_font_ll);
        chageTextSizeSmall = (TextView) view.findViewById(R.id.notice_detail_more_function_txt_size_small);
        chageTextSizeMiddle = (TextView) view
                .findViewById(R.id.notice_detail_more_function_txt_size_middle);
        chageTextSizeLarge = (TextView) view.findViewById(R.id.notice_detail_more_function_txt_size_lagrge);
        // Colors here must match those the size click handlers set, so that the middle option
        // looks selected before the user picks one.
        chageTextSizeSmall.setBackgroundColor(
                mContext.getResources().getColor(R.color.white));
        chageTextSizeMiddle.setTextColor(
                mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
        chageTextSizeMiddle.setBackgroundColor(
                android.graphics.Color.parseColor("#0E97E6"));
        chageTextSizeMiddle.setTextColor(
                mContext.getResources().getColor(R.color.white));
        chageTextSizeLarge.setBackgroundColor(
                mContext.getResources().getColor(R.color.white));
        chageTextSizeLarge.setTextColor(
                mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
        // The copy-link button lives in the more-function layout and is handled in onClick like
        // the share buttons.
        ImageView spread_copy_url = (ImageView) view
                .findViewById(R.id.notice_detail_more_function_copy_url);
        chageTextSizeSmall.setOnClickListener(this);
        chageTextSizeMiddle.setOnClickListener(this);
        chageTextSizeLarge.setOnClickListener(this);
        spread_copy_url.setOnClickListener(this);
    }

    /**
     * Runs on the main looper from handler message 1, after onSuccecss has set notice and
     * noticeType; it fills the toolbar state, rebuilds the image lists and hands the data to the
     * page.
     */
    private void initNoticeDetailView() {

    	/*
			收藏状态首先初始化
		 */
        if(notice.isFIsCollect())
        {
            // Only the pressed drawable is set here; the plain drawable comes from the layout or
            // from CANCEL_COLLECT_OK.
            imgMark.setImageResource(R.drawable.btn_smartinfo_attention_p);
        }
        // 初始化图片
        imageList.clear();
        // Together with the clear above, this empties both lists, because this method runs again
        // after every reload and leftover entries would shift every image position.
        clickImages.clear();
        if (notice.getLImages() != null
                && notice.getLImages().size() > 0) {
            // Each entry of the image list becomes a NoticeImage holding its tag name and URL, in
            // server order, so entry n is page slot n.
            for (int n = 0; n < notice.getLImages().size(); n++) {
                NoticeImage image = new NoticeImage();
                image.setName(notice.getLImages().get(n).getFTagName());
                image.setUrl(notice.getLImages().get(n).getFUrl());
                imageList.add(image);
            }
            // clickImages is copied before sale items are appended below. The big-image viewer
            // therefore only pages through the article's own images, while imageList goes on to
            // cover the sale items as well.
            clickImages.addAll(imageList);
        }

        // Types 1 and 2 share initNotice, with null in the middle and the quoted user id last;
        // types 3 to 6 each call their own function with the notice JSON and the literal true.
        switch (noticeType) {
        // 一般文章
            case 1:
            case 2: {
                // The JSON is inserted unquoted because JSON text is already a valid JavaScript
                // literal; the user id is wrapped in double quotes to make it a string.
                noticeDetail.loadUrl("javascript:initNotice("
                        + JsonUtil.toJson(notice) + ",null,"
                        + "\"" + UserUtil.getFUID() + "\")");
            }
            break;
            case 3: {
                noticeDetail.loadUrl("javascript:initVote("
                        + JsonUtil.toJson(notice) + "," + true + ")");
            }
    	    break;
            case 4: {
                noticeDetail.loadUrl("javascript:initInverst("
                        + JsonUtil.toJson(notice) + "," + true + ")");
            }
            break;
            case 5: {
                // Building the JSON into a local first gives the same call as the other branches.
                String json = JsonUtil.toJson(notice);
                noticeDetail.loadUrl("javascript:initActive(" + json + ","
                        + true + ")");
            }
    	    break;
            case 6: {
                noticeDetail.loadUrl("javascript:initSale("
                        + JsonUtil.toJson(notice) + "," + true + ")");
                // This cast is only valid because onSuccecss parses type 6 into
                // MciMediaNoticeSale. The two switches on noticeType must be kept in step.
                List<MciMediaNoticeSaleItem> saleItems = ((MciMediaNoticeSale) notice)
                        .getLSaleItems();
                // Sale items are appended after the article images, so with 3 images and 2 items
                // the items take positions 3 and 4.
                if (saleItems != null && saleItems.size() > 0) {
                    for (int i = 0; i < saleItems.size(); i++) {
                        NoticeImage image = new NoticeImage();
                        image.setName(saleItems.get(i).getFName());
                        image.setUrl(saleItems.get(i).getFImgUrl());
                        imageList.add(image);
                    }
                }
            }
            break;
        }
        // Images load unless the only-on-Wi-Fi setting is on (it counts as on when never saved)
        // and no Wi-Fi is available: setting on with mobile data gives false, setting on with
        // Wi-Fi gives true, setting off always gives true.
        boolean downloadImage = true;
        //点击了仅在wifi下载图片
        if(SharedPreferencesUtil.getBooleanValueByKey("downloadPitureOnlyInWifi", true)&& !MobileUtils.isWIFIAvailable(mContext)){
            //非WiFi网络下不下载图片
            downloadImage = false;
        }
        // The page builds its image slots with the flag, so with false it can show tap-to-load
        // placeholders that later call getimgbyid.
        noticeDetail.loadUrl("javascript:creatImagPanel("+downloadImage+")");
        // Each position is the index in imageList: article images first, then sale items. It is
        // passed back to the page through imgLoad, so the page must number its image slots in the
        // same order. creatImagPanel has to run first so those slots exist.
        for (int i = 0; i < imageList.size(); i++) {
            // Called for every position even when download is false; showImage then does nothing.
            showImage(i, downloadImage);
        }
    }

    @Override
    public void onClick(View v) {
        // The switch handles the tapped control; after it, the tail below closes the panels that
        // the tap did not target.
        switch (v.getId()) {
            case R.id.media_notice_tool_bar_back:
                // Same back logic as onKeyDown and onLeftClick.
                if (fromWelcome == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, AppMainActivity.class);
                    AppMainActivity.isBackToWelCome = false;
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.media_notice_tool_bar_comment:// 弹出评论框
                // Login is checked before the loaded-notice guard, so a user who is not logged in
                // is asked to log in even while the body is still loading.
                if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(mContext);
                    return;
                }
                // A missing notice or a zero publisher id means the body has not loaded yet. The
                // same guard protects every action that reads notice.
                if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice
                        .isFIsAllowRemark()) {
                    ToastUtils.showMessage("不能对该文章进行评论！");
                    return;
                }
                // Toggles the comment panel; the tail of onClick leaves it alone because the id
                // matches the comment button.
                if (add_comment.getVisibility() == View.GONE) {
                    add_comment.setVisibility(View.VISIBLE);
                }
                else {
                    add_comment.setVisibility(View.GONE);
                }
                break;
            case R.id.media_notice_tool_bar_go_comment:

                 if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(mContext);
                    return;
                }
                if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Builds the same extras as goComments, but starts the screen through
                // startKLActivity instead of startActivity.
                Intent intent = new Intent();
                intent.putExtra("pubUID", notice.getFPubUID());
                intent.putExtra("noticeID", noticeID);
                intent.putExtra("title", notice
                        .getFTitle());
                intent.putExtra("FPubTime", notice
                        .getFPubTime());
                intent.putExtra("FSName", notice
                        .getFSName());
                //以下添加刷新文章后，刷新评论需要的参数
                intent.putExtra("FRemarkCount", notice
                        .getFRemarkCount());
                startKLActivity(MediaNoticeCommentsActivity.class, intent);
                break;

            case R.id.media_notice_tool_bar_mark:// 点击收藏按钮

                 if(!UserUtil.getInstance().isLogin()){
                    KLApplication.getInstance().pleaseLogin(mContext);
                    return;
                }
                if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Safe to read notice inside sendCollectRequest only because the guard above
                // returned when it was missing.
                sendCollectRequest();
                break;

            case R.id.media_notice_tool_bar_font:// 点击更多按钮
                // Opening the font panel first closes the comment panel, so the two are never open
                // together from this button.
                if (add_comment.getVisibility() == View.VISIBLE) {
                    add_comment.setVisibility(View.GONE);
                }
                if (font_ll.getVisibility() == View.GONE) {
                    font_ll.setVisibility(View.VISIBLE);
                }
                else {
                    font_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.media_notice_tool_bar_share:// 点击分享

                 // The comment panel is closed here because the tail of onClick does not close
                 // panels when the share button is the one tapped.
                 if (add_comment.getVisibility() == View.VISIBLE) {
                    add_comment.setVisibility(View.GONE);
                }
                if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Refused articles break rather than return, so the tail still closes open panels.
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage("抱歉，本文不可分享");
                    break;
                }
                if (imageList != null && imageList.size() > 0) {
                    // umImage keeps the first image once one is found. Otherwise it keeps the logo
                    // set in onCreate.
                    umImage = new UMImage(mContext, imageList.get(0).getUrl());
                }
                // The popup gets this activity as its share callback, the same as the direct share
                // buttons.
                share(notice.getFTitle(), notice
                            .getFSummary(), getSharedUrl(noticeID), umImage);

                break;
            case R.id.notice_detail_share_sina:// 分享QQ

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage("抱歉，本文不可分享");
                    break;
                }
                if (imageList != null && imageList.size() > 0) {
                    umImage = new UMImage(mContext, imageList.get(0).getUrl());
                }
                // This target passes null in the title slot and the article title where the other
                // targets pass the summary.
                ShareManager.getInstance().postShared(
                        mContext,
                        SHARE_MEDIA.QQ,
                        null, // 暂无标题
                        notice.getFTitle(), getSharedUrl(noticeID), umImage, this);
                // Points are requested as soon as the share is started, without waiting for it to
                // complete.
                iAddScorePresenter.addScore(6,1);
                break;
            case R.id.notice_detail_share_qqzore:// 分享Qzore
                if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage("抱歉，本文不可分享");
                    break;
                }
                if (imageList != null && imageList.size() > 0) {
                    umImage = new UMImage(mContext, imageList.get(0).getUrl());
                }
                // Same steps as the QQ case: guard, allow-share check, first image, share, then
                // points.
                ShareManager.getInstance().postShared(mContext,
                        SHARE_MEDIA.QZONE, notice.getFTitle(),
                        notice.getFSummary(), getSharedUrl(noticeID), umImage, this);
                iAddScorePresenter.addScore(6,1);
                break;
            case R.id.notice_detail_share_weixin:// 分享微信

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage("抱歉，本文不可分享");
                    break;
                }
                if (imageList != null && imageList.size() > 0) {
                    umImage = new UMImage(mContext, imageList.get(0).getUrl());
                }
                // The same shared URL, built by getSharedUrl, is sent to every target.
                ShareManager.getInstance().postShared(
                        mContext,
                        SHARE_MEDIA.WEIXIN,
                        notice.getFTitle(), notice.getFSummary(), getSharedUrl(noticeID), umImage, this);
                iAddScorePresenter.addScore(6,1);
                break;

            case R.id.notice_detail_share_weixinship:// 朋友圈
                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage("抱歉，本文不可分享");
                    break;
                }
                if (imageList != null && imageList.size() > 0) {
                    umImage = new UMImage(mContext, imageList.get(0).getUrl());
                }
                // Only the share target differs from the previous case.
                ShareManager.getInstance().postShared(
                          mContext,
                         SHARE_MEDIA.WEIXIN_CIRCLE,
                         notice.getFTitle(),
                         notice.getFSummary(),
                         getSharedUrl(noticeID),
                         umImage,
                         this);
                iAddScorePresenter.addScore(6,1);
                break;
            case R.id.notice_detail_more_function_copy_url:// 复制Url

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                if (!notice.isFIsAllowShare()) {
                    ToastUtils.showMessage(NO_COPY);
                    break;
                }
                // The clipboard gets the same URL that sharing sends, so a refused share also
                // refuses copying.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(getSharedUrl(noticeID));
                ToastUtils.showMessage(COPY_OK);
                break;

            case R.id.notice_detail_more_function_txt_size_small://小号字体

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Small, middle and large map to 14, 18 and 22. The chosen option gets the blue
                // background and white text, and the other two are reset to white and black.
                noticeDetail.loadUrl("javascript:SetFontSize(14)");
                chageTextSizeSmall.setBackgroundColor(
                        android.graphics.Color.parseColor("#0E97E6"));
                chageTextSizeSmall.setTextColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeMiddle.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeLarge.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeMiddle.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                chageTextSizeLarge.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                break;

            case R.id.notice_detail_more_function_txt_size_middle://中号字体

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Middle size is 18, the option marked selected in initMoreFunctionView.
                noticeDetail.loadUrl("javascript:SetFontSize(18)");
                chageTextSizeSmall.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeMiddle.setBackgroundColor(
                        android.graphics.Color.parseColor("#0E97E6"));
                chageTextSizeMiddle.setTextColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeLarge.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeSmall.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                chageTextSizeLarge.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                break;

            case R.id.notice_detail_more_function_txt_size_lagrge://大号字体

                 if (notice == null
                        || notice.getFPubUID() == 0) {
                    ToastUtils.showMessage("未能获取文章信息！");
                    return;
                }
                // Large size is 22; the small and middle options are reset to white with black
                // text.
                noticeDetail.loadUrl("javascript:SetFontSize(22)");
                chageTextSizeSmall.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeMiddle.setBackgroundColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeLarge.setBackgroundColor(
                        android.graphics.Color.parseColor("#0E97E6"));
                chageTextSizeLarge.setTextColor(
                        mContext.getResources().getColor(R.color.white));
                chageTextSizeSmall.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                chageTextSizeMiddle.setTextColor(
                        mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                break;
        }
        // 隐藏nodice_detail_more_function
        if (moreFunctionLayout != null) {
            if (v.getId() != R.id.media_notice_tool_bar_share) {
                if (moreFunctionLayout.getVisibility() == View.VISIBLE) {
                    moreFunctionLayout.setVisibility(View.GONE);
                }
            }
        }
        if (font_ll != null) {
            // The font button is exempt because its case has just toggled this panel.
            if (v.getId() != R.id.media_notice_tool_bar_font) {
                if (font_ll.getVisibility() == View.VISIBLE) {
                    font_ll.setVisibility(View.GONE);
                }
            }
        }
        if (add_comment != null) {
            // Closing the comment panel from another control also clears its draft text.
            if (v.getId() != R.id.media_notice_tool_bar_comment) {
                if (add_comment.getVisibility() == View.VISIBLE) {
                    add_comment.setVisibility(View.GONE);
                    commentEmojiView.clearEditText();
                }
            }
        }
    }
    @SuppressLint("JavascriptInterface")
    final class runJavaScript extends iWebViewCallBack {
        /**
         * A page id that is not a decimal number makes Integer.valueOf throw, and one outside 0 to
         * imageList.size() minus 1 makes imageList.get throw, both on the UI thread.
         */
        @JavascriptInterface
        public void getimgbyid(String vlue) {
            // JavaScript interface methods run on the WebView's background thread, not the UI
            // thread. Work that touches views or starts activities is posted with runOnUiThread.
            // Request results reach the UI through mHandler.
            final String id = vlue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id comes from the page as a decimal string and is used as an index into
                    // imageList. Download is forced to true here even on mobile data, because the
                    // user asked for this one image.
                    int i = Integer.valueOf(id);
                    showImage(i, true);
                }
            });
        }

        /**
         * Opens the comment list with the same loaded-notice guard as the toolbar button, but
         * without the login check.
         */
        @JavascriptInterface
        public void loadedmore() {
            goComments();
        }

        @JavascriptInterface
        public void spreadredirect(final String id,final String url) {
            // trim makes a url of spaces count as blank, so it reloads the article rather than
            // opening a browser screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (url != null && !url.trim().equals("")) {
                        Intent intent = new Intent(
                                MediaNoticeDetailActivity.this,
                                WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        // A blank url means the link points to another article. Reloading the page
                        // fires onPageFinished again, which fetches the body for the new noticeID.
                        noticeID = id;
                        noticeDetail.reload();
                    }
                }
            });

        }

        @JavascriptInterface
        public void submitreadback(String vlue) {
            // The argument from the page is not used. On success the page is told to show the
            // receipt as read.
            String[] params = new String[] { noticeID };
            // The request is tagged PostNoticeReceipt; an unsuccessful reply sends no message, so
            // the page keeps showing the receipt as unread.
            KLApplication.getInstance().doRequest(mContext,
                    "PostNoticeReceipt",
                    MediaWebParam.paraPostNoticeReceipt, params,
                    new Response.Listener<MciResult>() {
                        @Override
                        public void onResponse(Object tag, MciResult result) {
                            if (result.getSuccess()) {
                                mHandler.sendEmptyMessage(SUBMIT_READED_SUCCESS);
                            }
                        }
                    }, mWebService);

        }

        @JavascriptInterface
        public void submitvote(String json, int state) {
            // Only voting checks login in this bridge; an anonymous user is sent to the login
            // prompt and nothing is submitted.
            if(!UserUtil.getInstance().isLogin()){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        KLApplication.getInstance().pleaseLogin(mContext);
                    }
                });
            }
            else {
                // State 1 means the page found unanswered options, so nothing is sent.
                if (state == 1) {
                    ToastUtils.showMessage("未能提交，您还有尚未填写的选项");
                } else {
                    // The page sends the chosen option ids as a JSON array of UUID strings.
                    TypeToken<List<UUID>> t = new TypeToken<List<UUID>>() {
                    };
                    // A JSON array of n UUID strings becomes a List<UUID> of length n, sent after
                    // the notice id.
                    List<UUID> vItem = (List<UUID>) JsonUtil.json2Any(json,
                            t.getType());
                    Object[] params = new Object[]{noticeID, vItem};

                    KLApplication.getInstance().doRequest(mContext,
                            "PostNoticeVote",
                            MediaWebParam.paraPostNoticeVote, params,
                            new Response.Listener<MciResult>() {
                                @Override
                                public void onResponse(Object tag,
                                                       MciResult result) {
                                    if (result.getSuccess()) {
                                        // The handler answers success with a toast and initData,
                                        // which reloads the page and refetches the body to show
                                        // the new vote.
                                        mHandler.sendEmptyMessage(SUBMIT_VOTE_SUCCESS);
                                    } else {
                                        mHandler.sendEmptyMessage(SUBMIT_VOTE_FAILED);
                                    }
                                }
                            }, mWebService);
                }
            }
        }

        @JavascriptInterface
        public void submitinverst(String json, int state) {
            // State 1 means the page found unanswered questions. Otherwise the answers are parsed
            // from JSON and posted with the notice id.
            if (state == 1) {
                ToastUtils.showMessage("未能提交，您还有尚未填写的选项");
            } else {
                // Each array element is parsed into an MciMediaInvestResult; the list is sent
                // after the notice id, the same shape as a vote.
                TypeToken<List<MciMediaInvestResult>> t = new TypeToken<List<MciMediaInvestResult>>() {
                };
                List<MciMediaInvestResult> vItem = (List<MciMediaInvestResult>) JsonUtil
                        .json2Any(json, t.getType());
                Object[] params = new Object[]{
                        noticeID, vItem};

                KLApplication.getInstance().doRequest(mContext,
                        "PostNoticeInvest",
                        MediaWebParam.paraPostNoticeInvest, params,
                        new Response.Listener<MciResult>() {
                            @Override
                            public void onResponse(Object tag,
                                                   MciResult result) {
                                if (result.getSuccess()) {
                                    // Success reloads the article through initData in the handler;
                                    // failure only shows a toast.
                                    mHandler.sendEmptyMessage(SUBMIT_INVERST_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(SUBMIT_INVERST_FAILED);
                                }
                            }
                        }, mWebService);
            }
        }

        @JavascriptInterface
        public void readbacklistredirect() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The feedback list is opened with the notice id under the extra name nid.
                    Intent intent = new Intent(
                            MediaNoticeDetailActivity.this,
                            MediaNoticeFeedBackListActivity.class);
                    intent.putExtra("nid", noticeID);
                    startActivity(intent);
                }
            });

        }
        @JavascriptInterface
        public void sureListredire() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same extra name nid as the feedback list.
                    Intent intent = new Intent();
                    intent.putExtra("nid", noticeID);
                    intent.setClass(
                            MediaNoticeDetailActivity.this,
                            ActivityEnterForUserListActivity.class);
                    startActivity(intent);
                }
            });
        }
        @JavascriptInterface
        public void submitactive() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loaded notice is passed whole under the extra activity, and the result
                    // comes back to onActivityResult under ACTIVITY_REQUEST_CODE.
                    Intent intent = new Intent();
                    intent.setClass(MediaNoticeDetailActivity.this,
                            EnterForActivityActivity.class);
                    intent.putExtra("activity", notice);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                }
            });
        }

        @JavascriptInterface
        public void cancelActive() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // The dialog has to be built on the UI thread, which is why the whole body runs inside
            // runOnUiThread.
            AppBaseDialog mDialog = new AppBaseDialog(
                    MediaNoticeDetailActivity.this, "警告",
                    R.style.MyDialog, "活动报名撤消后需要联系管理员才能再次报名",
                    "确定", "取消", new AppBaseDialog.DialogListener() {

                @Override
                public void onPositive() {
                    String[] params = new String[] { noticeID };
                    KLApplication.getInstance().doRequest(mContext,
                            "PostNoticeActiveCancel",
                            MediaWebParam.paraPostNoticeActiveCancel,
                            params, new Response.Listener<MciResult>() {
                                @Override
                                public void onResponse(
                                        Object tag,
                                        MciResult result) {
                                    if (result.getSuccess()) {
                                        // REFRESH_DATA makes the handler rerun initData, so the
                                        // page refetches and shows the sign-up as cancelled.
                                        mHandler.sendEmptyMessage(REFRESH_DATA);
                                    }
                                }
                            }, mWebService);
                }

                // Nothing is sent when the user declines.
                @Override
                public void onNegative() {

                }
            });
            mDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void submitUpOrDown(int vlue) {
            // The value goes to the server as a decimal string, for example 1 becomes "1"; the
            // reply is ignored, so the page itself must show the new state.
            String[] params = new String[] {
                    noticeID,
                    vlue + "" };
            KLApplication.getInstance().doRequest(mContext,
                    "PostNoticeUpDown",
                    MediaWebParam.paraPostNoticeUpDown, params,
                    new Response.Listener<MciResult>() {
                        @Override
                        public void onResponse(Object tag, MciResult result) {
                        }
                    }, mWebService);
        }

        @JavascriptInterface
        public void saleredirect(String url) {
            // Opens the sold page with the url the page supplied.
            Intent intent = new Intent();
            intent.setClass(MediaNoticeDetailActivity.this,
                    MeidaNoticeSoldPageActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        /**
         * 查看大图
         */
        @JavascriptInterface
        public void lookImg(String vlue) {
            final String id=vlue;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(
                            MediaNoticeDetailActivity.this,
                            ImageViewsActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes clickImages, which holds only article images, so it
                    // matches the page's article image slots but not the sale item slots.
                    bundle.putInt("position", Integer.valueOf(id));
                    bundle.putParcelableArrayList("images",
                            clickImages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void playVideo(String vlue) {
            final String url=vlue;
            // Only null is refused; any other string is parsed as a URI.
            if(url==null) {
                ToastUtils.showMessage("该视频不支持播放");
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Called from the page's loadedmore; opens the comment list with the article's publisher id,
     * id, title, time, source name and remark count.
     */
    private void goComments() {
        if (notice == null
                || notice.getFPubUID() == 0) {
            ToastUtils.showMessage("未能获取文章信息！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pubUID", notice.getFPubUID());
        intent.putExtra("noticeID", noticeID);
        intent.putExtra("title", notice.getFTitle());
        intent.putExtra("FPubTime", notice
                .getFPubTime());
        intent.putExtra("FSName", notice
                .getFSName());
        // 以下添加刷新文章后，刷新评论需要的参数
        intent.putExtra("FRemarkCount", notice
                .getFRemarkCount());
        intent.setClass(this, MediaNoticeCommentsActivity.class);
        startActivity(intent);
    }

    private void sendCollectRequest() {
        // Mode 2 cancels an existing collection and 1 adds one. The flag on notice is only flipped
        // by the handler on success. After a failure, the next tap therefore sends the same mode
        // again.
        final int mode = notice.isFIsCollect() ? 2 : 1;
        // The request is keyed by the article's FNID.
        String fPubUID = notice.getFNID();
        String[] params = new String[] { fPubUID, mode + "" };

        // The reply is routed by mode into one of four handler messages, so the toast text and the
        // flag update always match the action that was sent.
        KLApplication.getInstance().doRequest(mContext,
                "PostNoticeCollect",
                MediaWebParam.paraPostNoticeCollect, params,
                new Response.Listener<MciResult>() {
                    @Override
                    public void onResponse(Object tag, MciResult result) {
                        if (result.getSuccess()) {
                            if (mode == 1) {
                                mHandler.sendEmptyMessage(COLLECT_OK);
                            } else
                                mHandler.sendEmptyMessage(CANCEL_COLLECT_OK);
                        } else {
                            if (mode == 1) {
                                mHandler.sendEmptyMessage(COLLECT_FAILED);
                            } else
                                mHandler.sendEmptyMessage(CANCEL_COLLECT_FAILED);
                        }
                    }
                }, mWebService);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        // Settings are applied before the template is loaded so that its scripts run from the
        // start.
        WebSettings webSettings = noticeDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Used only when the loaded page declares no encoding.
        webSettings.setDefaultTextEncodingName("gb2312");
        // NARROW_COLUMNS fits text columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The page reaches the methods of runJavaScript through the name noticejs.
        noticeDetail.addJavascriptInterface(new runJavaScript(), "noticejs");
        noticeDetail.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning super's result leaves link handling to the default WebViewClient,
                // which loads the link inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The body is fetched only after the local page has finished loading, because the
                // initNotice, initVote and creatImagPanel functions that later receive the data
                // live in that page. isLoading stops a second fetch while one is in flight. It is
                // cleared again in onSuccess and onFailed, so every later reload of the page
                // fetches the body again.
                if (!isLoading) {
                    isLoading = true;
                    // The id is read when the page finishes, so a noticeID set by spreadredirect
                    // before reload is the one fetched.
                    String[] params = new String[] { noticeID };
                    // The same object is given as listener and error listener, so the reply
                    // arrives in onSuccess or onFailed tagged GetNoticeBody.
                    KLApplication.getInstance().doRequest(mContext,
                            "GetNoticeBody",
                            MediaWebParam.paraGetNoticeBody, params,
                            mWebService, mWebService);
                }
            }
        });
        // A plain WebChromeClient with no overrides.
        noticeDetail.setWebChromeClient(new WebChromeClient());
        // Loading this template is what triggers onPageFinished and the body fetch.
        noticeDetail.loadUrl("file:///android_asset/notice/notice.html");// 读取本地文件路径
        // Any touch on the article closes the more-function layout and the comment panel; the font
        // panel is left open.
        noticeDetail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreFunctionLayout != null) {
                    if (moreFunctionLayout.getVisibility() == View.VISIBLE) {
                        moreFunctionLayout.setVisibility(View.GONE);
                    }
                }
                if (add_comment != null) {
                    if (add_comment.getVisibility() == View.VISIBLE) {
                        add_comment.setVisibility(View.GONE);
                        commentEmojiView.clearEditText();
                    }
                }
                // Returning false leaves the touch to the WebView, so scrolling and page taps
                // still work.
                return false;
            }
        });
    }
    /**
     * Set in onPageFinished and cleared in onSuccess and onFailed for the GetNoticeBody tag.
     */
    private boolean isLoading = false;// 正在加载文章主体

    private void showImage(final int position,boolean download){
        // With download false nothing is requested. The page keeps the placeholders that
        // creatImagPanel(false) drew.
        if(download) {
            // position must index imageList, which initNoticeDetailView has just filled.
            ImageLoader.getInstance().loadImage(
                    imageList.get(position).getUrl(),
                    options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(
                                String imageUri,
                                View view,
                                Bitmap loadedImage) {
                            // The page is given the local file from the disk cache when one
                            // exists. Otherwise imgLoad gets the position alone, the same call as
                            // on failure.
                            File f = DiskCacheUtils.findInCache(
                                    imageUri,
                                    ImageLoader.getInstance().getDiskCache());
                            if (f != null) {
                                String path = Uri.fromFile(f).getPath();
                                noticeDetail.loadUrl("javascript:imgLoad("
                                        + position + ",\"file://"
                                        + path + "\")");
                            } else {
                                noticeDetail.loadUrl("javascript:imgLoad("
                                        + position + ")");
                            }
                        }
                        @Override
                        public void onLoadingFailed(
                                String imageUri,
                                View view, FailReason failReason) {
                            noticeDetail.loadUrl("javascript:imgLoad("
                                    + position + ")");
                        }
                    });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish its login or share callbacks.
        if(UMShareAPI.get( this ) !=null) UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        // Only a successful return from the sign-up screen reloads; any other result keeps the
        // page as it was.
        if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            initData();
        }
    }
    /**
     * Guard against double submission; set at the start of submitComment and cleared on every way
     * out.
     */
    private boolean isCommented = false;
    private void submitComment(String content,boolean synToFWeather)
    {

        // isCommented blocks a second submission while one is pending. Every early return below
        // must reset it. onSuccess and onFailed reset it when the request ends.
        if (isCommented) {
            return;
        }
        isCommented = true;
        // 去除空格,校验限制输入的字数
        if (content.trim().isEmpty()) {
            ToastUtils.showMessage("内容不能为空！");
            isCommented = false;
            return;
        }
        // The limit counts UTF-16 units of the raw text, so 201 characters are refused and 200 are
        // accepted.
        if (content.length() > 200) {
            ToastUtils.showMessage("限200字以内！");
            isCommented = false;
            return;
        }
        // Emoji codes have the form {:NNN:}, exactly three digits. They are stripped before the
        // minimum-length check, so "{:001:}a" leaves "a" and is rejected. The 200 limit above
        // counts the raw text, codes included.
        String content_except_lbs = content.replaceAll("\\{:\\d{3}:\\}", "");
        if (content_except_lbs.trim().isEmpty()
                || content_except_lbs.trim().length() < 2) {
            // After stripping, "a" is refused and "ab" passes; a comment made only of emoji codes
            // is refused.
            ToastUtils.showMessage("请输入至少2个文字");
            isCommented = false;
            return;
        }
        // Parameters are sent in this order: notice id, an empty field, "0", the text, and the
        // sync flag as "true" or "false".
        String[] params = new String[] { noticeID, "", "0", content,synToFWeather+"" };
        // Sent with the tag PostNoticeRemark, so the reply lands in onSuccess or onFailed, which
        // clear isCommented.
        KLApplication.getInstance().doRequest(mContext,
                "PostNoticeRemark",
                MediaWebParam.paraPostNoticeRemark, params,
                mWebService, mWebService);
    }

    /**
     * Parses the body into the class for its type and trims seconds off the publish time. The view
     * is then filled in on the handler thread.
     */
    private void onSuccecss(MciResult result) {
        // A null result returns before any message is sent, so the page keeps its template state.
        if (result == null)
            return;

        // The server returns the article type as a number in the message field. It picks both the
        // class the zipped content is parsed into and the branch initNoticeDetailView takes. It
        // must hold a number, since parseInt throws NumberFormatException on anything else. Any
        // value outside 1–6 leaves notice unchanged.
        noticeType = Integer.parseInt(result.getMsg());
        String fPubTime;
        switch (noticeType) {
            case 1:
                // pharseZipResult turns the zipped content of result into an object of the given
                // type in place; getContent then returns it for the cast.
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeText>() {
                        }.getType());
                notice = (MciMediaNoticeText) result.getContent();
                // Every branch trims the seconds from the publish time in the same way before the
                // handler shows it.
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
                break;
            case 2: {
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeText>() {
                        }.getType());
                notice = (MciMediaNoticeText) result.getContent();
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
            }
            break;
            case 3: {
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeVote>() {
                        }.getType());
                 notice = (MciMediaNoticeVote) result.getContent();
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
            }
            break;
            case 4: {
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeInvest>() {
                        }.getType());
                notice = (MciMediaNoticeInvest) result.getContent();
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
            }
            break;
            case 5: {
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeActive>() {
                        }.getType());
                notice = (MciMediaNoticeActive) result.getContent();
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
            }
            break;
            case 6: {
                RequestHelper.pharseZipResult(
                        result,
                        new TypeToken<MciMediaNoticeSale>() {
                        }.getType());
                notice = (MciMediaNoticeSale) result.getContent();
                fPubTime = notice.getFPubTime();
                notice.setFPubTime(fortmatTimeHm(fPubTime));
            }
            break;
        }

        // Message 1 moves the view work to the main looper, because this method runs from the
        // request callback.
        mHandler.sendEmptyMessage(1);
    }

    //去掉发布时间末尾的秒
    private String fortmatTimeHm(String fPubTime){
        // A null time gives "". Exactly three characters give "" without error, and a shorter
        // string such as "45" makes substring throw with end index -1, which the catch turns into
        // "".
        if(fPubTime==null){
            return "";
        }
        try{
            // Drops the last three characters, the seconds and their colon. For example "12:30:45"
            // becomes "12:30".
            return fPubTime.substring(0, fPubTime.length() - 3);//小时分钟
        }
        catch (Exception exp){
            return "";
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, not auto-repeat. The other two back paths, the toolbar
        // button and onLeftClick, must do the same.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Opened from the welcome screen, there is no main screen underneath, so it is started
            // before finishing.
            if (fromWelcome == 1) {
                Intent intent = new Intent();
                intent.setClass(this, AppMainActivity.class);
                AppMainActivity.isBackToWelCome = false;
                startActivity(intent);
            }
            finish();
            // The back press is passed on to super after finish has been requested.
            return super.onKeyDown(keyCode, event);
        }
        // Other keys are reported unhandled without being passed to super.
        return false;
    }

    @Override
    public void onSharedComplete() {

        UserUtil.getInstance().isLogin();
    }
    /**
     * Starts null and is set to the logo in onCreate before any share can run.
     */
    private UMImage umImage=null;
    /**
     * Assigned in onCreate; the direct share buttons call addScore on it.
     */
    private IAddScorePresenter iAddScorePresenter;

    @Override
    public void onSuccess(String tag, MciResult result) {
        // These tags must match the names passed to doRequest for the replies to be routed here.
        if(tag.equals("PostNoticeRemark")){
            // isCommented is cleared in both branches, so the user can submit again once a reply
            // has come.
            if (result.getSuccess()) {
                isCommented = false;
                mHandler.sendEmptyMessage(POST_COMMENT_SUCCESS);
            } else {
                //评论失败的消息提示
                 isCommented = false;
                Message msg = new Message();
                // The failed result travels as msg.obj so the handler can show the server's
                // message.
                msg.obj = result;
                msg.what = POST_COMMENT_FAILED;
                mHandler.sendMessage(msg);
            }
        }
        else if(tag.toString().equals("GetNoticeBody")){
            if (result.getSuccess()) {
                // onSuccecss parses the body and sends message 1; a failed reply instead sends
                // NoNoticeDetailData, which makes the page show the error text.
                onSuccecss(result);
            } else {
                mHandler.sendEmptyMessage(NoNoticeDetailData);
            }
            // Cleared after the result is handled, so a reload triggered while handling it does
            // not start a second fetch.
            isLoading = false;

        }
    }

    @Override
    public void onFailed(String tad, String errorMessage) {
        if(tad.toString().equals("GetNoticeBody")){
            isLoading = false;
            // Empty or null messages are not shown, but the page still gets NoNoticeDetailData.
            if (!StringUtils.isEmpty(errorMessage)) {
                ToastUtils.showMessage(errorMessage);
            }
            mHandler.sendEmptyMessage(NoNoticeDetailData);
        }
        else if(tad.toString().equals("PostNoticeRemark")){
            isCommented = false;
            // No obj is attached, so the handler only hides the keyboard; the error is shown
            // below.
            Message msg = new Message();
            msg.what = POST_COMMENT_FAILED;
            mHandler.sendMessage(msg);
            if(errorMessage!=null) {

                showToast(errorMessage);
            }
        }
    }

    /**
     * Runs every follow-up step on the main looper; the message code picks which view change or
     * page call happens.
     */
    private class MeidaNoticeDetailHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Type 1 is a plain literal. REFRESH_DATA is sent by the activity-cancel callback.
            // Every message code in this class must stay distinct.
            switch (msg.what) {
                case 1: // 获取文章完成
                    // notice and noticeType are already set by onSuccecss when this runs.
                    initNoticeDetailView();
                    break;
                case REFRESH_DATA: // 刷新数据
                    // Rerunning initData rebinds the views and reloads the local page. The body is
                    // then fetched again from onPageFinished.
                    initData();
                    break;
                case NoNoticeDetailData:
                     // The string resource is inserted unquoted as the first argument, so it must
                     // itself be a valid JavaScript value.
                     noticeDetail.loadUrl("javascript:initNotice("
                            + getString(R.string.string_net_err) + "," + "\""
                            + noticeID + "\"" + "," + "\"" + UserUtil.getFUID()
                            + "\"" + ")");
                     break;
                case CANCEL_COLLECT_OK:
                     ToastUtils.showMessage("取消收藏成功");
                     imgMark.setImageResource(R.drawable.btn_smartinfo_attention);
                     // The collected flag on notice changes only here and in COLLECT_OK, after the
                     // server has confirmed.
                     notice.setFIsCollect(false);
                     break;
                case COLLECT_OK:
                     ToastUtils.showMessage("添加收藏成功");
                     imgMark
                            .setImageResource(R.drawable.btn_smartinfo_attention_p);
                     notice.setFIsCollect(true);
                     break;
                case COLLECT_FAILED:
                     ToastUtils.showMessage("添加收藏失败");
                     break;
                case CANCEL_COLLECT_FAILED:
                     ToastUtils.showMessage("取消收藏失败");
                     break;
                case SUBMIT_READED_SUCCESS:
                     // Tells the page the receipt is now read.
                     noticeDetail.loadUrl("javascript:Readed()");

                     break;
                case SUBMIT_INVERST_SUCCESS:
                    ToastUtils.showMessage("调查提交成功");
                    // Reloads the whole article so the page shows the submitted results.
                    initData();
                    break;
                case SUBMIT_INVERST_FAILED:
                    ToastUtils.showMessage("调查提交失败");
                    break;
                case SUBMIT_VOTE_SUCCESS:
                    ToastUtils.showMessage("投票成功");
                    // Reloads the article the same way as a survey submission, so the page shows
                    // the vote.
                    initData();
                    break;
                case SUBMIT_VOTE_FAILED:
                    ToastUtils.showMessage("投票失败");
                    break;
                case POST_COMMENT_SUCCESS:
                    ToastUtils.showMessage("评论成功");
                    commentEmojiView.clearEditText();
                    add_comment.setVisibility(View.GONE);
                    // Reloading the page fires onPageFinished, which fetches the body again with
                    // the new remark.
                    noticeDetail.reload();
                    HideInputToken(add_comment);
                     break;
                case POST_COMMENT_FAILED:
                    // obj is null when the failure comes from onFailed. In that case the error
                    // text has already been shown there, and only the keyboard is hidden.
                    MciResult mciResult = (MciResult) msg.obj;
                    if (mciResult != null) {
                        // Shows the server's message for a rejected comment.
                        ToastUtils.showMessage(mciResult.getMsg());
                    }
                    HideInputToken(add_comment);
                    break;
            }
        }
    }
    @Override
    public void onLeftClick() {
        // Same back steps as onKeyDown and the toolbar back button.
        if (fromWelcome == 1) {
            Intent intent = new Intent();
            intent.setClass(this, AppMainActivity.class);
            AppMainActivity.isBackToWelCome = false;
            startActivity(intent);
        }
        finish();
    }
    @Override
    public void onMiddleClick() {

    }
    @Override
    public void onRightClick() {
    }
    /**
     * The id is appended unencoded, so the URL is only correct for ids that need no escaping.
     */
    private String getSharedUrl(String noticeId)
    {
        // For id "abc" this gives pageUrl + "abc&appProdCode=1&chanCode=LX".
        return pageUrl + noticeId + "&appProdCode=1&chanCode=LX";

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void share(String title, String content, String url, UMImage img) {
        // A new popup is built on each call with this activity as the share callback.
        mSharePopupWindiw = new SharePopupWindiw(mContext, title, content, url,
                img, this);
        // The dismiss listener must be set before the popup is shown so the dim is always removed.
        mSharePopupWindiw
                .setOnDismissListener(new PopupWindow.OnDismissListener() {//设置分享框消失时，屏幕恢复原样
                    @Override
                    public void onDismiss()
                    {
                        backgroundAlpha(1f);
                    }
                });

        // Anchored on the root content view at the bottom centre with zero offsets.
        mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        // Dims the screen behind the popup. The dismiss listener restores it to 1.
        backgroundAlpha(0.5f);//使空白部分阴影
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window, so 0.5f shows everything behind the
        // popup at half opacity and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0 (invisible) to 1 (opaque).
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
