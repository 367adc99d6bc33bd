/*
 * A WebView subclass that enables JavaScript, DOM storage and file access, holds back network
 * images until loading completes, and moves full-screen video into a separate container. Only the
 * one-argument constructor calls init and installs the chrome client that swaps the page for a
 * custom view. That client writes into mCustomViewContainer, which exists only once getLayout()
 * has run, so getLayout() must be called before a page can go full screen. getAPNType classifies
 * the active connection as WIFI, CMNET or CMWAP, or -1 when there is none.
 */
package com.android.SYEvlaTix.Extend.Country.workFlow.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.SYEvlaTix.Core.Utils.StringUtils;

public class HTML5WebView extends WebView {
    // 网络状态
    public static final int WIFI = 1;
    /**
     * Codes returned by getAPNType, which returns -1 when no network is active.
     */
    public static final int CMWAP = 2;
    public static final int CMNET = 3;
    protected boolean isRefresh = false;
    private Context mContext;
    /**
     * Set by the multi-argument constructors; closeAdWebPage calls finish on it.
     */
    private Activity mActivity;
    /**
     * Non-null exactly while a full-screen view is showing; inCustomView() reads it, and the
     * chrome client uses it to refuse a second view.
     */
    private View mCustomView;

    /**
     * Built lazily by getLayout(); it stacks this view under the custom-view container.
     */
    private FrameLayout mLayout;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * A web view for a video page: it is shown through getLayout(), where a full-screen video
     * (the page's custom view) takes the place of the page until hideCustomView().
     */
    public HTML5WebView(Context context) {
        // Delegates to the two-argument constructor, so the activity is the context itself when it
        // is one, else null; init then runs and this chrome client replaces the default.
        this(context, context instanceof Activity ? (Activity) context : null);
        init(context);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view is shown at a time: a second request is dismissed at once
                // through its own callback, and the first stays in place.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomViewCallback = callback;
                // Requires getLayout() to have been called first, since that is what creates
                // mCustomViewContainer.
                mCustomViewContainer.addView(view);
                mCustomViewContainer.setVisibility(VISIBLE);
                // The page is hidden while the container shows the video, so only one of the two
                // is visible.
                setVisibility(GONE);
            }

            @Override
            public void onHideCustomView() {
                // Makes repeated hide calls harmless, because once mCustomView is cleared, later
                // calls return here.
                if (mCustomView == null) {
                    return;
                }
                mCustomViewContainer.removeView(mCustomView);
                mCustomViewContainer.setVisibility(GONE);
                mCustomView = null;
                // Tells WebView the video has left full screen, after the view is removed and
                // mCustomView is cleared.
                mCustomViewCallback.onCustomViewHidden();
                setVisibility(VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // init blocks network images; at 100 percent progress they are unblocked, so they
                // load after the rest of the page.
                if (newProgress == 100) {
                    view.getSettings().setBlockNetworkImage(false);
                }
            }
        });
    }

    /**
     * The view to show: this web view and, over it, the holder of a full-screen video.
     */
    public FrameLayout getLayout() {
        // Built once, and later calls return the same layout. Children draw in the order they are
        // added, so the container added second covers the page.
        if (mLayout == null) {
            mLayout = new FrameLayout(getContext());
            mLayout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCustomViewContainer = new FrameLayout(getContext());
            mCustomViewContainer.setVisibility(GONE);
            mLayout.addView(mCustomViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mLayout;
    }

    /**
     * Leaves the full-screen video and shows the page again.
     */
    public void hideCustomView() {
        // Runs whichever chrome client is installed, so with the one-argument constructor this
        // takes the hide path above.
        if (getWebChromeClient() != null) {
            getWebChromeClient().onHideCustomView();
        }
    }

    public HTML5WebView(Context context, android.app.Activity act) {
        this(context, act, null);
    }

    public HTML5WebView(Context context, android.app.Activity act, AttributeSet attrs) {
        this(context, act, attrs, android.R.attr.webViewStyle);
    }

    /**
     * Base constructor the others chain into; it only records the activity and does not call init.
     */
    public HTML5WebView(Context context, android.app.Activity act, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = act;
    }

    /**
     * Callers that use the multi-argument constructors must call this themselves after
     * construction.
     */
    public void init(Context context) {
        mContext = context;
        WebSettings webSettings = getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        // 是否开启 DOM Storage API
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 是否能访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 加载时先禁用网络图片，页面加载完成后再开启
        webSettings.setBlockNetworkImage(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Both branches leave the cache mode at LOAD_NO_CACHE; call setCacheMode afterwards to use
        // another mode.
        if (getAPNType(context) == WIFI) { // 网络WIFI
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // 缓存设置 设置缓存状态 LOAD_DEFULT (default): 如果Cache可用就使用Cache，否则从网络获取
            // LOAD_CACHE_ELSE_NETWORK (cache else
            // network):即使Cache过期也使用，否则从网络获取 LOAD_CACHE_ONLY (only Cache):只从Cache获取
            // LOAD_NO_CACHE (no Cache):不用Cache,直接从网络
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
    }

    // 设置本地缓存
    public void setCacheMode(int cachemode) {
        getSettings().setCacheMode(cachemode);
    }

    /**
     * Runs func in the current page by loading it as a javascript: URL, so func must be a complete
     * expression such as name(args).
     */
    public void loadJSFunction(String func) {
        loadUrl("javascript:" + func);
    }

    public interface onHtml5CallBack {
        void onShouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onProgressChange(WebView view, int newProgress);
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Final teardown: after destroy() this view must not be used again.
     */
    public void doDestroy() {
        // 用来清除LoadData()加载的内容
        clearView();
        freeMemory();
        destroy();
    }

    public void releaseCustomview() {
        stopLoading();
    }

    // 关闭广告页面
    public void closeAdWebPage() {
        // Steps back one page when history allows; otherwise it stops loading and finishes the
        // activity given to the constructor.
        if (canGoBack()) {
            goBack();
        } else {
            stopLoading();
            freeMemory();
            mActivity.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks page history first, and default handling runs only when there is no
        // history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns -1 when no network is active, or when the active one is neither mobile nor Wi-Fi.
     */
    public static int getAPNType(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // A mobile network counts as CMNET only when its extra info equals "cmnet" in any
            // letter case; empty or other extra info gives CMWAP.
            if (!StringUtils.isEmpty(extraInfo)
                    && !StringUtils.isEmpty(extraInfo.toLowerCase())
                    && extraInfo.toLowerCase().equals("cmnet")) {
                netType = CMNET;
            } else {
                netType = CMWAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = WIFI;
        }
        return netType;
    }
}
