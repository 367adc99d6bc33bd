package com.android.SYEvlaTix.Extend.Country.workFlow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.initPar;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowWebViewActivity extends BaseActivity {


    /**
     * The web view's only chrome client; onClosePage calls its onHideCustomView.
     */
    private MyWebChromeClient mWebChromeClient;

    /**
     * Set by NavigatorInit, and onMiddleClick reads its midType and midContent, so the middle
     * button needs NavigatorInit to have run.
     */
    private initPar info;
    private HTML5WebView mWebView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Webview和基本参数
        mWebView = new HTML5WebView(mContext, this);
        loadContentView(mWebView);
        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.init(mContext);
        setTitleBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        //webView注册java调用
        mWebView.addJavascriptInterface(new Navigator(), "Navigator");
        // Content stays hidden behind the progress bar until onPageFinished shows it.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        mWebView.addJavascriptInterface(new SelectUser(), "selectUser");

        //加载的url
        String PageUrl = getIntent().getStringExtra("PageUrl");
        // A saved state takes precedence over the PageUrl extra, so a recreated activity keeps the
        // current page and its history.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else if (!StringUtils.isEmpty(PageUrl)) {
            mWebView.loadUrl(PageUrl);
        } else {
            mWebView.loadUrl(createPageUrl());
        }
    }

    private String createPageUrl () {
        // Example: with an H5 base B and a stored token T, the result is
        // B/WorkForm/Login?token=T&ReturnUrl=../WorkForm/index.html.
        StringBuffer query = new StringBuffer(Constant.getH5Url() + "/WorkForm/Login?token=");
        query.append(SharedPreferencesUtil.getStringValueByKey("Token", ""));
        query.append("&");
        query.append("ReturnUrl=../WorkForm/index.html");
        return query.toString();
    }

    @Override
    public void onFailed (String actionName, String messageResult) {
    }

    @Override
    public void onSuccess (String actionName, MciResult messageResult) {
    }

    private class Navigator {
        @JavascriptInterface
        //供H5接口。初始化，navigator意识为导航
        public void NavigatorInit (final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run () {
                    LogUtil.e("zhang", "json:" + json);
                    // If parsing gives null, the title bar is hidden; otherwise a missing title or
                    // right text is set to empty before the bar is filled.
                    info = JsonUtil.json2Obj(json, initPar.class);
                    if (info != null) {
                        setTitleBarVisible(true);
                        showTitleBar(true, true, true);
                        setLeftBackgroundResource(R.drawable.btn_bar_back);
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

    /**
     * 供H5调用，打开选择执行人页面
     */
    private class SelectUser {
        @JavascriptInterface
        public void getUserList (int type) {
            // The type argument is only logged, and the picker starts the same way for any value.
            LogUtil.e("SelectUser", "getUserList:" + type);
            runOnUiThread(new Runnable() {

                @Override
                public void run () {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            SelectPerson4WebActivity.class);
                    // onActivityResult matches request code 9.
                    startActivityForResult(intent, 9);
                }
            });

        }
    }

    //发送选好的人通过这接口发送到web端
    public void appCommit (String json) {
        LogUtil.e("appCommit", "appCommit:" + json);
        // json goes into the call unquoted, so it must be a JSON literal; for example, a list
        // gives javascript:appCommit([...]).
        mWebView.loadJSFunction("appCommit(" + json + ")");
    }

    private class MyWebViewClient extends WebViewClient {
        //如果一个加载Url的动作在 Webview里发生，就返回false
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            if (url.startsWith("http://back/")) {
                onClosePage();
                return false;
            } else if (url.startsWith("zttmall://")) {
                //点击href="zttmall://ghgh"会跳转至此处
                return true;
            } else {
                // Any other URL returns false, so WebView loads it itself whether or not its
                // scheme is in this list.
                Uri uri = Uri.parse(url);
                List<String> schemes = new ArrayList<String>();
                schemes.add("http");
                schemes.add("https");
                schemes.add("about");
                schemes.add("javascript");
                if (schemes.contains(uri.getScheme())) {
                    return false;
                }
                return false;
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onLoadResource (WebView view, String url) {
            //图片和所有引用的资源在加载的时候调用
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished (WebView view, String url) {
            //页面加载完成调用
            super.onPageFinished(view, url);
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
            // Unblocks the network images that init blocked, now that the page is done.
            view.getSettings().setBlockNetworkImage(false);
        }


        @Override
        //页面开始加载时调用
        public void onPageStarted (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        //加载出错时调用
        public void onReceivedError (WebView view, int errorCode, String description,
                                     String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        //当页面正在被放大或缩小时被调用
        public void onScaleChanged (WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Returns focus to the web view after each zoom change.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();

        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView (View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView () {
            super.onHideCustomView();
        }


        @Override
        public void onReceivedTitle (WebView view, String titleStr) {
            super.onReceivedTitle(view, titleStr);
        }

        //监听进度条
        @Override
        public void onProgressChanged (WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    //响应系统的返回键，如果有返回页面就在当前网页转，如果不能返回就退出
    @Override
    public void onBackPressed () {
        // With no web view, default back handling applies; otherwise history comes first, and
        // onClosePage runs once it is exhausted.
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        if (mWebView != null) {
            if (mWebView.canGoBack())
                mWebView.goBack();
            else {
                onClosePage();

            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mWebView != null) {
            // Saves the page history into the bundle that restoreState reads in onCreate.
            mWebView.saveState(outState);
        }
    }


    //导航栏按钮

    //返回键点击事件
    @Override
    public void onLeftClick () {
        String webUrl = mWebView.getUrl();
        // Pages outside the H5 base URL are navigated natively, while H5 pages handle the left
        // button themselves through leftClickfun(0).
        if (!webUrl.startsWith(Constant.getH5Url())) {
            if (mWebView != null) {
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else {
                    onClosePage();
                }
            }
        } else {
            mWebView.loadJSFunction("leftClickfun(0)");
        }
    }

    @Override
    public void onMiddleClick () {
        //中间按钮点击事件
        if (info.ismidType() == 1) {
            mWebView.loadJSFunction(info.getmidContent() + "()");
        }
    }

    @Override
    public void onRightClick () {
        //右键事件
        mWebView.loadJSFunction("rightClickfun(0)");
    }

    /**
     * Hides any custom view, frees memory and stops loading before finishing; the view itself is
     * destroyed later, in onDestroy.
     */
    public void onClosePage () {
        if (mWebChromeClient != null)
            mWebChromeClient.onHideCustomView();
        mWebView.freeMemory();
        mWebView.releaseCustomview();
        finish();
    }

    @Override
    protected void onResume () {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }

    }


    @Override
    public void onStop () {
        super.onStop();
        if (mWebView != null) {
            // Stops any page load while the activity is not visible.
            mWebView.stopLoading();
        }
    }

    @Override
    protected void onPause () {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();

        if (mWebView != null) {
            // doDestroy clears, frees and destroys the web view, and nothing may use it after
            // this.
            mWebView.doDestroy();
        }
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
        // Handles only replies to the picker request (code 9) that carry data. The result code is
        // not checked, so a cancel, which sends no data, is ignored.
        if (requestCode == 9 && intent != null) {
            ArrayList<User> userList = intent
                    .getParcelableArrayListExtra("RESULT");
            if (userList != null) {
                // The User list is serialised with JsonUtil and handed to the page's appCommit
                // function.
                String json = JsonUtil.toJson(userList);
                appCommit(json);
            }
        }
    }

}
