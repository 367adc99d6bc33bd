/*
 * Hosts one web page in an activity and bridges it to native screens. onCreate checks the pageUrl
 * a subclass has set, may award points for the module the URL names, builds the HTML5WebView, and
 * then loads the page. It loads directly in urlMode 0, or in urlMode 1 once JsFrameWorkManager
 * reports that its JS framework files are ready. The page reaches native code through the objects
 * registered in addJavascriptInterface, and native results go back to it as JavaScript calls
 * through loadJSFunction. Photo and payment flows leave through startActivityForResult, return in
 * onActivityResult, and the avatar upload response reaches the page in onSuccess.
 */
package com.android.SYEvlaTix.Extend.Country.H5;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.PhotoChooseWindow;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.FileAccessor;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Extend.Country.diary.ui.DiaryAddActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMainActivity1;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Extend.Country.webBean.initPar;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.HTML5WebView;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.google.gson.reflect.TypeToken;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses must make pageUrl non-empty before onCreate checks it, or the activity finishes at
 * once; they also implement onPageLoadFinished, which runs after each completed page load.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements JsFrameWorkManager.OnJsFrameworkReady, ShareManager.SharedCallBack {
    /**
     * 0 loads pageUrl straight away and 1 waits for the JS framework; any other value shows a
     * toast and finishes the activity. Subclasses can change it or override getUrlMode.
     */
    protected int urlMode = 0;
    public static final String TAG = "BaseWebViewActivity";
    /**
     * Request codes 1, CAMERA_CAPTURE (4) and PHOTORESOULT1 (5) are distinct so onActivityResult
     * can tell which flow returned.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    public static final int PHOTORESOULT1 = 5;// 相册中选择图片上传
    protected String pageUrl;
    /**
     * Name of the JavaScript function the page passed to setCharge; onActivityResult calls it with
     * the serialized PaymentResult.
     */
    private String paymentCallBack;
    // 定义图片路径
    private File photoFile;
    /**
     * Title-bar settings parsed from the page's NavigatorInit call. It stays null until the page
     * calls it, or when the JSON cannot be parsed; onMiddleClick reads it.
     */
    private initPar info;
    /**
     * Assigned only on the urlMode 1 path of onCreate; onDestroy detaches this activity from it.
     */
    private JsFrameWorkManager jsManager;
    private HTML5WebView mWebView;
    private MyWebChromeClient mWebChromeClient;
    /**
     * 页面是否加载完成
     */
    private boolean isLoadFinished = false;
    /**
     * When 2, back and left-click handle navigation natively even on pages under
     * Constant.getH5Url(), instead of handing it to the page's leftClickfun.
     */
    protected int from;

    private SharePopupWindiw mSharePopupWindiw;
    /**
     * Broadcast actions registered at the end of onCreate; "diary.fresh" triggers a reload in
     * handleReceiver.
     */
    private final String[] actions = new String[]{"diary.fresh"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved in onSaveInstanceState, so a camera result that arrives
        // after the activity was recreated can still find the photo file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        // Without a URL there is nothing to show, so the activity closes before any view is built.
        if (StringUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }

        // Example: for "...?moduleCode=XX&a=1", adding 11 skips "moduleCode=" and leaves "XX&a=1",
        // and cutting at "&" leaves "XX", which awards points. If nothing follows the code and
        // there is no "&", the comparison is not reached and no points are given.
        int indexOf = pageUrl.indexOf("moduleCode=");
        if (indexOf > 0) {
            String moduleCode = pageUrl.substring(indexOf + 11);
            if (moduleCode.indexOf("&") > 0) {
                moduleCode = moduleCode.substring(0, moduleCode.indexOf("&"));
                if ("XX".equals(moduleCode)) {
                    new AddScorePresenter(mContext).addScore(17, 1);
                }
            }
        } else {
            // With no moduleCode parameter, the code looks up the "XX" menu entry for the area
            // saved in preferences, searching with "" when no area is saved. Points are awarded
            // when pageUrl starts with that entry's URL.
            MciCustomerAreaList currentArea = (MciCustomerAreaList) JsonUtil
                    .json2Any(SharedPreferencesUtil.getStringValueByKey(
                            "keyCurrentAreaSelected", ""),
                            new TypeToken<MciCustomerAreaList>() {
                            }.getType());
            MciCustomerModuleList menuItem = MenuSQLManager.getInstance()
                    .searchMenuByCode("XX", currentArea != null ? currentArea.getId() : "");
            /** 添加积分 **/
            if (menuItem != null && !StringUtils.isEmpty(menuItem.getUrl()) && pageUrl.startsWith(menuItem.getUrl())) {
                new AddScorePresenter(mContext).addScore(17, 1);
            }
        }

        // The WebView has to exist before it is laid out, restored or loaded below.
        initWebView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mWebView.setLayoutParams(lp);
        this.loadContentView(mWebView);
        this.setTitleBarVisible(true);
        this.showTitleBar(true, true, true);
        this.setLeftBackgroundResource(R.drawable.btn_bar_back);
        this.setContentLayoutVisible(false);
        this.setProgressBarVisible(true);
        // Restoring the saved back/forward state replaces the initial load, so a recreated
        // activity keeps its page history.
        if (null != savedInstanceState) {
            mWebView.restoreState(savedInstanceState);
        } else {
            if (getUrlMode() == 0) {
                loadUrl();
            } else if (getUrlMode() == 1) {
                // Three cases: framework files present, so load now; files absent but a download
                // running, so wait for the listener; files absent and nothing running, so register
                // and start checkVersionUpdate. In both waiting cases onJsFrameworkReady performs
                // the load.
                jsManager = JsFrameWorkManager.getInstance(mContext);
                boolean js = jsManager.checkFileExsit(FileAccessor.APPS_ROOT_DIR + "/jsFrameWork");
                if (js || (!js && jsManager.isLoading())) {
                    if (!js && jsManager.isLoading()) {
                        jsManager.setOnJsFrameworkReady(this);
                    } else {
                        loadUrl();
                    }
                } else {
                    jsManager.setOnJsFrameworkReady(this);
                    jsManager.checkVersionUpdate();
                }
            } else {
                ToastUtils.showMessage("请指定允许的urlMode");
                finish();
            }
        }
        // Registers for the actions listed in the actions field, which handleReceiver then
        // handles.
        registerReceiver(actions);
    }

    protected int getUrlMode() {
        return urlMode;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void initWebView() {
        // The chrome client is kept in a field so onClosePage can hide any full-screen custom
        // view. Cookies are cleared last, so each new page of this activity starts without WebView
        // cookies.
        mWebView = new HTML5WebView(mContext, this);
        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.init(mContext);
        mWebView.setBackgroundColor(Color.parseColor("#efeff4"));
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        this.addJavascriptInterface();
        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        clearCookies(this);
    }

    /**
     * 清空cookie
     *
     * @param context context
     */
    public static void clearCookies(Context context) {
        // Creates the sync manager, which older platform versions require before CookieManager is
        // used; removeAllCookie then drops every WebView cookie of the app.
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    protected void addJavascriptInterface() {
        mWebView.addJavascriptInterface(new Navigator(), "Navigator");
        mWebView.addJavascriptInterface(new PaymentCharge(), "PingPlusPlus");
        mWebView.addJavascriptInterface(new Share(), "Share");
        mWebView.addJavascriptInterface(new Map(), "Map");
        mWebView.addJavascriptInterface(new OpeanShortSingal1(), "XX");
        mWebView.addJavascriptInterface(new uploadUserHeadImg1(),
                "ImgHelp");
        mWebView.addJavascriptInterface(new PhoneCall1(),
                "PhoneHelp");
        mWebView.addJavascriptInterface(new Country1(),
                "Country");
        mWebView.addJavascriptInterface(new ShowUrl1(),
                "ShowUrl");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the camera file path and the WebView history; onCreate reads both back.
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
        if (null != mWebView) {
            mWebView.saveState(outState);
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A "diary.fresh" broadcast reloads the current page, but only while mWebService is
        // non-null.
        if ("diary.fresh".equals(intent.getAction()) && mWebService != null) {
            mWebView.reload();
        }
    }


    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            // resumeTimers resumes JavaScript timers for all WebViews of the process, not only
            // this one.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    public void onStop() {
        super.onStop();
        if (null != mWebView) {
            // isFinishing here is this class's own field, set by the back and left-click handlers.
            // When it is set, loading about:blank stops the page's scripts and media before the
            // activity goes away.
            mWebView.stopLoading();
            if (isFinishing) {
                mWebView.loadUrl("about:blank");
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late framework-ready callback from loading into a
        // destroyed WebView.
        if (jsManager != null) {
            jsManager.setOnJsFrameworkReady(null);
        }
        if (null != mWebView) {
            mWebView.doDestroy();
        }
    }

    /**
     * Hides any full-screen video view, releases the WebView's memory and custom view, then
     * finishes. Callers set isFinishing first, so onStop also blanks the page.
     */
    public void onClosePage() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        }

        mWebView.freeMemory();
        mWebView.releaseCustomview();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        if (mWebView != null) {
            // Outside the H5Url prefix, or when from is 2, native navigation applies: the mobile
            // recharge index page closes, otherwise history goes back, or the page closes when
            // there is no history. Inside the prefix, or with an empty URL, the page's
            // leftClickfun(0) decides.
            if (!StringUtils.isEmpty(mWebView.getUrl()) && (!mWebView.getUrl().startsWith(Constant.getH5Url())||from==2)) {
                if (mWebView.getUrl().endsWith("Html5Pages/PublicService/MobileRecharge/index.html")) {
                    isFinishing = true;
                    onClosePage();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    isFinishing = true;
                    onClosePage();
                }
            } else {
                mWebView.loadJSFunction("leftClickfun(0)");
                return;
            }
        }
    }

    private void share(String url) {// 评论 发布 或 分享 加积分
        // Sharing awards points with addScore(3, 1) before the popup opens.
        new AddScorePresenter(mContext).addScore(3, 1);
        UMImage image = new UMImage(this, R.drawable.logo_xfxc);
        String sb = getResources().getString(R.string.socialize_share_content_start) +
                getResources().getString(com.EvlaTix.Core.R.string.app_name) +
                getResources().getString(R.string.socialize_share_content_end_sht) +
                getString(R.string.app_download_page);
        mSharePopupWindiw = new SharePopupWindiw(mContext, getResources().getString(com.EvlaTix.Core.R.string.app_name),
                sb, url, image, this);
        // The window is dimmed to 0.5 while the popup shows, and this listener restores full
        // opacity when it closes by any route.
        mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mSharePopupWindiw.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Offers camera or gallery. Both routes dismiss the chooser and end in onActivityResult, which
     * passes the chosen file to reSetDefaultBmp.
     */
    private void showChoiceWin() {
        final PhotoChooseWindow getPhotoView = new PhotoChooseWindow(
                BaseWebViewActivity.this, getResources().getString(
                R.string.select_from_camera), getResources().getString(
                R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoSelectorActivity.class);
                // PhotoSelectorActivity is limited to one photo, and onActivityResult uses the
                // first entry.
                intent.putExtra("key_max", 1);// 选择图片数量
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PHOTORESOULT1);
                getPhotoView.dismiss();
            }
        });
    }

    private void takePhotoFromCamera() {
        String state = Environment.getExternalStorageState();
        // Needs mounted external storage. photoFile is set before launch so onActivityResult can
        // fall back to it when the camera returns no data.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 利用系统自带的相机应用:拍照
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 使用当前时间生成文件名
            photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
            // 把这个名称设置为照片的文件名
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // 照相结束后返回的请求代号是CAMERA_CAPTURE
            startActivityForResult(intent, CAMERA_CAPTURE);
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /** 使用当前系统时间作为上传图片的名称 */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg. Two shots
        // taken in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha (0 to 1). The attribute update is posted to the UI
        // thread, so callers on other threads can use it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Request code for the camera flow; it has to stay distinct from 1 and 5.
     */
    private static final int CAMERA_CAPTURE = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps the outcome to a PaymentResult and calls the page's paymentCallBack with its JSON.
        // RESULT_OK copies pay_result, error_msg and extra_msg; a cancel gives "cancel"; code 2
        // gives "invalid". Any other code sends a result whose fields are all null.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            PaymentResult payResult = new PaymentResult();
            if (resultCode == RESULT_OK) {
                // The RESULT_OK branch reads the extras without a null check, so it depends on the
                // payment activity returning data.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
				 * "unknown"  - 应用内发生异常
				 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                LogUtil.e("" + errorMsg);
                payResult.setResult(result);
                payResult.setErrorMsg(errorMsg);
                payResult.setExtramsg(extraMsg);
            } else if (resultCode == RESULT_CANCELED) {
                payResult.setResult("cancel");
                payResult.setErrorMsg("本次交易支付被取消");
                payResult.setExtramsg("");
            } else if (resultCode == 2) {
                payResult.setResult("invalid");
                payResult.setErrorMsg("未安装支付插件");
                payResult.setExtramsg("");
            }
            // Example: a cancel calls paymentCallBack(...) with result "cancel", the cancel
            // message and an empty extramsg.
            mWebView.loadJSFunction(paymentCallBack + "(" + JsonUtil.toJson(payResult) + ")");
        } else if (requestCode == CAMERA_CAPTURE) {
            // When the camera returns an Intent, its URI is used and photoFile is the fallback.
            // Below API 17 the path comes from a managed query; from 17 on, getRealPathFromURI
            // also accepts file: URIs directly. With no Intent, the photoFile path is used as is.
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    uri = Uri.fromFile(photoFile);
                }
                Log.v("CAMERA_CAPTURE", uri.toString());
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String filePath = getRealPathFromURIByManagedQuery(uri);
                    if (filePath != null) {
                        reSetDefaultBmp(filePath);
                    }
                } else {
                    String filePath = getRealPathFromURI(uri);
                    if (filePath != null) {
                        reSetDefaultBmp(filePath);
                    }
                }
            } else {
                String filePath = photoFile.getPath();
                if (filePath != null) {
                    reSetDefaultBmp(filePath);
                }
            }
        } else if (requestCode == PHOTORESOULT1 && data != null
                && data.getExtras() != null) {
            // The selector returns a serialized list of PhotoModel; an empty or missing list ends
            // the flow without an upload.
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            } else {
                reSetDefaultBmp(photos.get(0).getOriginalPath());
            }
        }
    }

    /**
     * Relative endpoint path, also used as the action name that onSuccess matches.
     */
    private String interfaceUrl = "Html5XXUserDetialInfo/UpdateUserHeadImge";
    /**
     * Request field names, paired by position with the values array built in reSetDefaultBmp.
     */
    private String[] param = new String[]{"filedvalue"};

    /**
     * 上传个人头像
     */
    private void reSetDefaultBmp(String filePath) {// 避免有空文件生成
        // Missing or zero-length files are skipped, so an aborted capture does not start an
        // upload.
        if (new File(filePath).exists() && new File(filePath).length() != 0) {
            try {
                // The image is decoded by BitmapUtils.decodeUri with 50, turned into a string, and
                // sent as the single "filedvalue" field.
                Object[] values = new Object[]{BitmapUtils.bitmapToString(BitmapUtils.decodeUri(filePath, 50))};
                // These locals shadow the fields: this.interfaceUrl stays the relative path, while
                // interfaceUrl is the full URL.
                String interfaceUrl = RequestHelper.appendNewApiUrlXX(this.interfaceUrl);
                String jsonParam = SharedPreferencesUtil.getStringValueByKey("Token", "");
                String param = RequestHelper.getJsonParamByObject(this.param, values);
                // mWebService receives the response, which reaches onSuccess or onFailed under the
                // action name set below. The saved Token travels as the request's JSON parameter.
                NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(interfaceUrl, param,
                        jsonParam, MciResult.class, mWebService, mWebService);
                request.setActionName(this.interfaceUrl);
                request.setTIMEOUT(30000);
                request.doRequest();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取文件的绝对地址
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // file: URIs already carry a path. Other URIs are resolved through the DATA column, giving
        // "" when the query returns no cursor and null when it has no rows.
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        // 将uri的content://xxx/xxx这样的字符串转换为实际的路径
        Cursor cursor = getContentResolver().query(contentUri, proj, null,
                null, null);
        if (cursor == null) {
            return "";
        }
        String rs = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            rs = cursor.getString(column_index);
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return rs;
    }

    // 通过managedQuery获取文件的绝对地址
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        // managedQuery ties the cursor to the activity's lifecycle. It is closed explicitly only
        // below API 14 (ICE_CREAM_SANDWICH).
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String rs = cursor.getString(column_index);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return rs;
    }

    @Override
    public void onLeftClick() {
        // Same rules as onBackPressed, except that a URL ending in "#/" also closes the page, and
        // a null URL goes to leftClickfun(0).
        if (mWebView != null && mWebView.getUrl() != null
                && (!mWebView.getUrl().startsWith(Constant.getH5Url())||from==2)) {
            if (null != mWebView) {
                if (mWebView.getUrl().endsWith("Html5Pages/PublicService/MobileRecharge/index.html") || mWebView.getUrl().endsWith("#/")) {
                    isFinishing = true;
                    onClosePage();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    isFinishing = true;
                    onClosePage();
                }
            }
        } else {
            if (null != mWebView) {
                mWebView.loadJSFunction("leftClickfun(0)");
            }
            return;
        }
    }

    @Override
    public void onMiddleClick() {
        // When midType is 1, the page names the function to run: a midContent of "refresh"
        // produces the call "refresh()".
        if (info != null && info.ismidType() == 1) {
            mWebView.loadJSFunction(info.getmidContent() + "()");
        }
    }

    @Override
    public void onRightClick() {
        // The right button is always handed to the page's rightClickfun(0).
        mWebView.loadJSFunction("rightClickfun(0)");
    }

    private void loadUrl() {
        // The start timestamp pairs with the "LoadUrl finished" log in onPageFinished to measure
        // load time.
        LogUtil.e(TAG, "LoadUrl Start:" + System.currentTimeMillis());
        mWebView.loadUrl(pageUrl);
    }

    //取得版本号
    private String getAppInfo() {
        // Returns the installed versionName, or null if the package lookup throws.
        try {
            String pName = getPackageName();
            PackageInfo pInfo = getPackageManager().getPackageInfo(pName, 0);
            return pInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized void onJsFrameworkReady(boolean success) {
        if (success) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadUrl();
                }
            });
        } else {
            ToastUtils.showMessage("页面加载失败，请重新打开页面");
        }
    }

    /**
     * Called once per page load, after the progress bar is hidden; in urlMode other than 0 it runs
     * after the framework is injected. This class passes true as the last argument.
     */
    public abstract void onPageLoadFinished(WebView arg0, String arg1, boolean arg2);

    /**
     * share_type selects the SHARE_MEDIA target: the SMS resource string sends desc only;
     * "share_wx" and "share_wxpyq" go to WEIXIN and WEIXIN_CIRCLE, with desc as the circle title;
     * "share_qq" and "share_qqkj" go to QQ and QZONE. An unrecognized type does nothing. An empty
     * imgUrl falls back to the app logo.
     */
    private class Share extends iWebViewCallBack {
        @JavascriptInterface
        public void setShareUrl(final String share_type, final String title, final String desc, final String link, final String imgUrl) {
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UMImage image;
                    if (!StringUtils.isEmpty(imgUrl)) {
                        image = new UMImage(BaseWebViewActivity.this.mContext, imgUrl);
                    } else {
                        image = new UMImage(BaseWebViewActivity.this.mContext, R.drawable.logo_xfxc);
                    }
                    if (share_type.equals(getString(R.string.socialize_share_by_sms))) {
                        ShareManager.getInstance().postShared(BaseWebViewActivity.this.mContext, SHARE_MEDIA.SMS, null, desc, null, image, BaseWebViewActivity.this);
                    } else if (share_type.equals("share_wx")) {
                        SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);//判断是不是公告 分享
                        ShareManager.getInstance().postShared(BaseWebViewActivity.this.mContext, SHARE_MEDIA.WEIXIN, null, desc, link, image, BaseWebViewActivity.this);
                    } else if (share_type.equals("share_wxpyq")) {
                        SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);//判断是不是公告 分享
                        ShareManager.getInstance().postShared(BaseWebViewActivity.this.mContext, SHARE_MEDIA.WEIXIN_CIRCLE, desc, desc, link, image, BaseWebViewActivity.this);
                    } else if (share_type.equals("share_qq")) {
                        ShareManager.getInstance().postShared(BaseWebViewActivity.this.mContext, SHARE_MEDIA.QQ, title, desc, link, image, BaseWebViewActivity.this);
                    } else if (share_type.equals("share_qqkj")) {
                        ShareManager.getInstance().postShared(BaseWebViewActivity.this.mContext, SHARE_MEDIA.QZONE, title, desc, link, image, BaseWebViewActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Passes the point as one "longitude,latitude" string: "120.1" and "30.2" become "120.1,30.2".
     */
    private class Map extends iWebViewCallBack {
        @JavascriptInterface
        public void GetMapParameter(String longitude, String latitude) {
            Intent intent = new Intent();
            intent.putExtra("posXY", longitude + "," + latitude);
            startKLActivity(RecommendMapActivity.class, intent);
        }
    }

    /**
     * Parses the page's title-bar JSON into info on the UI thread. A null result hides the bar.
     * Otherwise an empty title or right text becomes "" before the bar text is set, and the left
     * text is always empty.
     */
    private class Navigator extends iWebViewCallBack {
        @JavascriptInterface
        public void NavigatorInit(final String json) {
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    info = JsonUtil.json2Obj(json, initPar.class);
                    if (info != null) {
                        BaseWebViewActivity.this.setTitleBarVisible(true);
                        BaseWebViewActivity.this.showTitleBar(true, true, true);
                        BaseWebViewActivity.this.setLeftBackgroundResource(R.drawable.btn_bar_back);
                        if (TextUtils.isEmpty(info.getTitle())) {
                            info.setTitle("");
                        }
                        if (TextUtils.isEmpty(info.getrightContent())) {
                            info.setrightContent("");
                        }
                        BaseWebViewActivity.this.setTitleBarText("", info.getTitle(),
                                info.getrightContent());
                    } else {
                        BaseWebViewActivity.this.setTitleBarVisible(false);
                    }
                }
            });
        }
    }

    /**
     * Payload serialized by JsonUtil and passed to the page's payment callback.
     */
    class PaymentResult {
        private String result;
        private String errorMsg;
        private String extramsg;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getExtramsg() {
            return extramsg;
        }

        public void setExtramsg(String extramsg) {
            this.extramsg = extramsg;
        }

    }

    /**
     * Stores the page's callback name and starts <package>.wxapi.WXPayEntryActivity with the
     * charge JSON; for package "a.b" the class name is "a.b.wxapi.WXPayEntryActivity". The outcome
     * returns under REQUEST_CODE_PAYMENT.
     */
    private class PaymentCharge extends iWebViewCallBack {
        @JavascriptInterface
        public void setCharge(String chargeJson, String callBack) {
            paymentCallBack = callBack;
            Intent intent = new Intent();
            String packageName = getPackageName();
            String packageAndPath = packageName + ".wxapi.WXPayEntryActivity";

            intent.setComponent(new ComponentName(packageName, packageAndPath));
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", chargeJson);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    private class OpeanShortSingal1 extends iWebViewCallBack {
        @JavascriptInterface
        public void OpeanShortSingal(String phone,String content) {
            CallUtil.sendMsg(content, phone, BaseWebViewActivity.this);
        }
    }

    private class uploadUserHeadImg1 extends iWebViewCallBack {
        @JavascriptInterface
        public void uploadUserHeadImg() {
            showChoiceWin();
        }
    }

    private class PhoneCall1 extends iWebViewCallBack {
        @JavascriptInterface
        public void PhoneCall(String phone) {
            // Hands the number to CallUtil.DialPhone.
            CallUtil.DialPhone(BaseWebViewActivity.this, phone);
        }
    }

    private class Country1 extends iWebViewCallBack {
        @JavascriptInterface
        public void setFootprint(final String footId,final String fuid) {
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    if (StringUtils.isEmpty(footId)) {
                        startKLActivity(SceneryMainActivity1.class, intent);
                    } else {
                        intent.putExtra("id", footId);
                        intent.putExtra("uid", fuid);
                        startKLActivity(SceneryDetailsActivity.class, intent);
                    }
                }
            });
        }
    }

    private class ShowUrl1 extends iWebViewCallBack {
        @JavascriptInterface
        public void ToShare(final String url) {
            BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    share(url);
                }
            });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://back")) {
                onClosePage();
                return true;
            }
            if (url.startsWith("http://newwd/") || url.startsWith("http://newwd")) {// 添加日记
                Intent intent = new Intent();
                intent.putExtra("diaryType", 1);
                startKLActivity(DiaryAddActivity.class, intent);
                return true;
            }
            if (url.startsWith("zttmall://")) {
                view.loadUrl(url);
                return true;
            }
            Uri uri = Uri.parse(url);
            List<String> from = new ArrayList<>();
            from.add("http");
            from.add("https");
            from.add("about");
            from.add("javascript");
            if (from.contains(uri.getScheme())) {
                return false;
            }
            return false;
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // Runs once per page load; onPageStarted resets the flag. Network images are unblocked
            // here, after the page has finished.
            if (!isLoadFinished) {
                isLoadFinished = true;
                BaseWebViewActivity.this.setProgressBarVisible(false);
                BaseWebViewActivity.this.setContentLayoutVisible(true);
                view.getSettings().setBlockNetworkImage(false);
                LogUtil.e(TAG, "LoadUrl finished:" + System.currentTimeMillis());
                // If the activity was restored from saved state, jsManager was never assigned, so
                // onPageLoadFinished runs without the framework being injected.
                if (urlMode != 0) {
                    BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (jsManager != null) {
                                jsManager.injectJsFramework(mWebView);
                            }
                            onPageLoadFinished(view, url, true);
                        }
                    });
                } else {
                    BaseWebViewActivity.this.onPageLoadFinished(view, url, true);
                }
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing the flag lets the next onPageFinished run its one-time work for the new
            // page.
            isLoadFinished = false;
            super.onPageStarted(view, url, favicon);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Refocuses the WebView after a zoom change.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }
    }

    /**
     * Pure pass-through to the default client; onClosePage calls onHideCustomView on it.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Simple holder for a version string and a path string.
     */
    class ZipVersion {
        String zipVersion;
        String zipPath;

        public String getZipPath() {
            return zipPath;
        }

        public void setZipPath(String zipPath) {
            this.zipPath = zipPath;
        }

        public String getZipVersion() {
            return zipVersion;
        }

        public void setZipVersion(String zipVersion) {
            this.zipVersion = zipVersion;
        }
    }

    /**
     * Set to true just before onClosePage by the back and left-click handlers; onStop reads it. It
     * is separate from Activity.isFinishing().
     */
    private boolean isFinishing = false;

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            // Downloads are not handled in the WebView; the URL is handed to whatever activity
            // views it.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    @Override
    public void onSuccess(String ActionName, MciResult result) {
        // Only the avatar upload is handled. Content "a/b.jpg" becomes the page call
        // postUserHeadImge('a/b.jpg').
        if (ActionName.equals(interfaceUrl)) {
            mWebView.loadJSFunction("postUserHeadImge('" + result.getContent().toString() + "')");
        }
    }

    @Override
    public void onFailed(String ActionName, String message) {

    }
}
