package com.android.SYEvlaTix.Base.WebView;

/**
 * Base of the objects a page's JavaScript calls through WebView.addJavascriptInterface; each
 * subclass declares its @JavascriptInterface methods.
 */
public abstract class iWebViewCallBack {
}
