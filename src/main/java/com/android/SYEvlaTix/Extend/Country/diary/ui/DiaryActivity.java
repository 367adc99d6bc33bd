/*
 * Shows one of three web pages in a WebView, chosen by the "type" intent extra, and links that
 * page to the native title bar and to image upload. onCreate restores any pending photo path and
 * sets the title. initView then configures the WebView, and initData loads a login URL that
 * carries the stored token and the page path as returnUrl. The page sends its title-bar settings
 * through NavigatorInit, and title-bar clicks call back into page JavaScript through
 * loadJSFunction. A file input opens a camera/gallery popup, and onActivityResult turns the picked
 * image into a Uri for the stored ValueCallback, clearing it so each request is answered once.
 */
package com.android.SYEvlaTix.Extend.Country.diary.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.webBean.initPar;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工作日志
 *
 */
public class DiaryActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Stays -1 if the extra is missing; any value outside 0–2 gives the error title and initData
     * loads no page.
     */
    private int type = -1;    // 0--工作日志，1--量化考核，2--我的日志
    /**
     * Read only by onLeftClick: 2 walks the WebView history or closes the screen, any other value
     * hands the click to the page's leftClickfun(0).
     */
    private int from;
    /**
     * Target file the camera writes to through EXTRA_OUTPUT; it is kept in the saved state so the
     * result can still be found if the activity is recreated while the camera is open.
     */
    private File photoFile;
    /**
     * Differs from FILECHOOSER_RESULTCODE (1), so onActivityResult can tell a camera result from a
     * gallery result.
     */
    private static final int CAMERA_CAPTURE = 2;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // The path is saved only after a camera capture was started; onCreate reads it back
            // under the same "photoFile" key.
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a camera result delivered to a recreated activity still finds the
        // file it asked for.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        type = getIntent().getIntExtra("type", -1);
        View view = loadContentView(R.layout.diary_layout);
        initView(view);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        // The title bar starts hidden and is shown only once the page reports its settings through
        // NavigatorInit.
        setTitleBarVisible(false);
        showTitleBar(true, true, false);
        if (type == 0) {
            setTitleBarText("", "工作日志", "");
            // Only the work diary screen listens for the refresh broadcast named in actions.
            registerReceiver(actions);
        } else if (type == 1) {
            setTitleBarText("", "量化考核", "");
        } else if (type == 2) {
            setTitleBarText("", "我的日志", "");
        } else {
            setTitleBarText("", "出错", "");
        }
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        initData();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Reacts only to the action registered in onCreate, which happens for type 0 only.
        if ("diary.fresh".equals(intent.getAction())) {
            if (mWebService != null) {
                mWebView.reload();
            }
        }
    }


    /**
     * Field initializers run before onCreate, so this array is already set when registerReceiver
     * is called there.
     */
    private final String[] actions = new String[]{"diary.fresh"};

    private void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.diary_wv);
        WebSettings setting = mWebView.getSettings();
        // JavaScript and DOM storage are needed by the pages and by the Navigator bridge.
        setting.setJavaScriptEnabled(true);//JS可用
        setting.setAppCacheEnabled(true);//App的缓存可用
        setting.setDomStorageEnabled(true);//DOM Storage可用。
        setting.setUseWideViewPort(true);  //将图片调整到适合webView的大小  
        setting.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小  
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Before KitKat, images are held back while the page loads; onPageFinished switches them
        // back on, so text appears first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new myWebChromeClient());
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page scripts call NavigatorInit on the object named "Navigator".
        mWebView.addJavascriptInterface(new Navigator(), "Navigator");
    }

    private void initData() {
        // Each type maps to one page: 0 to WorkDiaries, 1 to Performance, 2 to VillageOfficerHome;
        // the value must be set by onCreate before this runs.
        if (type == 0) {
            mWebView.loadUrl(getUrl("Html5Pages/VillageOfficer/WorkDiaries.html"));
        } else if (type == 1) {
            mWebView.loadUrl(getUrl("Html5Pages/VillageOfficer/Performance.html"));
        } else if (type == 2) {
            mWebView.loadUrl(getUrl("Html5Pages/VillageOfficer/VillageOfficerHome.html?Entrance=app"));
        }

    }

    private String getUrl(String url) {
        // Uses "" when no token is stored.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // Example: url "Html5Pages/VillageOfficer/Performance.html" gives the H5 base +
        // "/Official/Login?token=" + token +
        // "&returnUrl=/Html5Pages/VillageOfficer/Performance.html"; the values are not
        // URL-encoded.
        return Constant.getH5Url() + "/Official/Login?token=" + token + "&returnUrl=/" + url;
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy so it releases its resources
        // while the activity is still in place.
        mWebView.stopLoading();
        mWebView.setVisibility(View.GONE);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String url, MciResult result) {

    }

    @Override
    public void onFailed(String url, String msg) {
    }

    @Override
    public void onLeftClick() {
        if (from == 2) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            // Any value of from other than 2 lets the page decide what the back button does.
            loadJSFunction("leftClickfun(0)");
        }

    }

    @Override
    public void onMiddleClick() {
        // Uses info as set by NavigatorInit; when midType is 1, midContent names a page function,
        // so "showMenu" would run "javascript:showMenu()".
        if (info.ismidType() == 1) {
            loadJSFunction(info.getmidContent() + "()");
        }
    }


    @Override
    public void onRightClick() {
        loadJSFunction("rightClickfun(0)");
    }

    /**
     * WebView calls bridge methods on a background thread, so all view changes are posted to the
     * UI thread.
     */
    private class Navigator {
        @JavascriptInterface
        public void NavigatorInit(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("diary", "json:" + json);
                    // The parsed settings are kept in info for onMiddleClick; JSON that does not
                    // parse gives null and hides the title bar.
                    info = JsonUtil.json2Obj(json, initPar.class);
                    if (info != null) {
                        setTitleBarVisible(true);
                        showTitleBar(true, true, true);
                        setLeftBackgroundResource(R.drawable.btn_bar_back);
                        // Empty or null texts become "", so setTitleBarText always gets non-null
                        // strings.
                        if (TextUtils.isEmpty(info.getTitle())) {
                            info.setTitle("");
                        }
                        if (TextUtils.isEmpty(info.getrightContent())) {
                            info.setrightContent("");
                        }
                        setTitleBarText("", info.getTitle(), info.getrightContent());
                    } else {
                        setTitleBarVisible(false);
                    }
                }
            });
        }
    }

    private initPar info;

    /**
     * 以JS为参数，调用JavaScript的函数
     */
    public void loadJSFunction(String jsName) {
        // Loading a "javascript:" URL runs the script in the current page; "leftClickfun(0)"
        // becomes "javascript:leftClickfun(0)".
        String js = "javascript:" + jsName;
        mWebView.loadUrl(js);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check has to come first, because the later branches call contains on getUrl().
        // The two list pages are entry points, so back closes the screen from them, and the home
        // page does so only when opened as type 2.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() == null) {
            finish();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && (mWebView.getUrl().contains("WorkDiaries.html") || mWebView.getUrl().contains("Performance.html"))) {
            finish();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl().contains("VillageOfficerHome.html") && type == 2) {
            finish();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            // Returning true consumes the key, so the activity does not also handle back.
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 内部类
     */
    class webViewClient extends WebViewClient {
        @Override
        // 防止加载网页时调起系统浏览器
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // The page asks for native actions by navigating to fixed addresses; both the forms
            // with and without a trailing slash are matched.
            if ("http://back/".equals(url) || "http://back".equals(url)) {
                finish();
                return true;
            } else if ("http://newwd/".equals(url) || "http://newwd".equals(url)) {
                // Opens the add-diary screen; a "diary.fresh" broadcast makes the type 0 list
                // reload.
                startKLActivity(DiaryAddActivity.class, new Intent());
                return true;
            } else {
                // Every other link loads in this WebView, and returning true keeps it from going
                // to an outside browser.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables the image loading that initView turned off before KitKat.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * mUploadMessage is used by the older openFileChooser overloads and mUploadMessageForAndroid5
     * by onShowFileChooser; each is set to null once it has been answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request code for the gallery chooser; onActivityResult handles it apart from CAMERA_CAPTURE.
     */
    private final int FILECHOOSER_RESULTCODE = 1;
    private String imgPath;
    /**
     * Set to true once the user picks camera or gallery, so the dismiss listener does not cancel
     * the upload; false means the popup closed without a choice.
     */
    private boolean flag = false;
    /**
     * Selects which callback is answered; it is only ever set to true, in onShowFileChooser.
     */
    private boolean isForAndrouid5 = false;

    /**
     * 支持表单上传
     */
    protected class myWebChromeClient extends WebChromeClient {

        /**
         * These overloads are not overrides of the public API; older WebView versions find them by
         * their signature.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            showChoiceWin();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showChoiceWin();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            showChoiceWin();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            isForAndrouid5 = true;
            mUploadMessageForAndroid5 = filePathCallback;
            showChoiceWin();
            // Returning true takes charge of the request, so filePathCallback must later get
            // exactly one value, with an empty array meaning cancel.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (isForAndrouid5) {
                if (null == mUploadMessageForAndroid5) return;
                // A cancelled pick or missing data gives an empty array instead of a Uri.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            } else {
                if (null == mUploadMessage) return;
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == CAMERA_CAPTURE) {
            // With EXTRA_OUTPUT set, data is often null, and then the path of photoFile is used
            // instead.
            imgPath = null;
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    uri = Uri.fromFile(photoFile);
                }

                Log.v("CAMERA_CAPTURE", uri.toString());
                // Below Android 4.2 the path is read through managedQuery, and from 4.2 on through
                // a plain ContentResolver query.
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String filePath = getRealPathFromURIByManagedQuery(uri);
                    if (filePath != null) {
                        imgPath = filePath;
                    }
                } else {
                    String filePath = getRealPathFromURI(uri);
                    if (filePath != null) {
                        imgPath = filePath;
                    }
                }
            } else {
                String filePath = photoFile.getPath();
                if (filePath != null) {
                    imgPath = filePath;
                }
            }
            if (isForAndrouid5) {
                if (null == mUploadMessageForAndroid5) return;
                // Only an existing, non-empty file is sent; a cancelled capture leaves the file
                // missing or empty, and the page gets an empty result.
                if (null != imgPath && new File(imgPath).exists() && new File(imgPath).length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    // Copying the bitmap into MediaStore gives a content Uri; insertImage returns
                    // null when it fails, and then a file Uri is sent.
                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    Uri uri = inserted != null ? Uri.parse(inserted) : Uri.fromFile(new File(imgPath));
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            } else {
                if (null == mUploadMessage) return;
                if (null != imgPath && new File(imgPath).exists() && new File(imgPath).length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    Uri uri = inserted != null ? Uri.parse(inserted) : Uri.fromFile(new File(imgPath));
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            }
        }
    }

    private void showChoiceWin() {
        // Reset each time the popup opens, so a dismiss without a choice cancels the pending
        // upload.
        flag = false;
        final GetPhotoView getPhotoView = new GetPhotoView(this, getResources().getString(R.string.select_from_camera),
                getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Closing the popup without a choice still answers the callback, with an empty
                // array or null, so the WebView is not left waiting on the file input.
                if (!flag) {
                    flag = true;
                    if (isForAndrouid5) {
                        if (null == mUploadMessageForAndroid5) return;
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        mUploadMessageForAndroid5 = null;
                    } else {
                        if (null == mUploadMessage) return;
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }

            }
        });
    }

    private void takePhotoFromCamera() {
        // 判断存储卡是否可以用，可用进行存储
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is built from the current date and time, so each capture gets a new
            // file in DCIM/Camera.
            photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, CAMERA_CAPTURE);

        } else {
            Toast.makeText(DiaryActivity.this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal text rather than pattern letters, so names look like "IMG_"
        // plus date digits, "_", time digits and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    private void takePhotoFromGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The result comes back under FILECHOOSER_RESULTCODE and goes straight to the callback as
        // the returned Uri.
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // A file Uri already holds the path; content Uris are looked up through the DATA column,
        // and a null or empty cursor gives null.
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        String result = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 通过uri获取文件的绝对路径
     */
    public String getRealPathFromURIByManagedQuery(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery leaves the cursor's lifecycle to the activity, which is why it is closed
        // here only below Ice Cream Sandwich.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String result = cursor.getString(column_index);

        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        return result;
    }
}
