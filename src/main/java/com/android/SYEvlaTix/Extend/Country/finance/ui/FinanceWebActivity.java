/*
 * Shows a finance web page in a WebView, with the login token saved in preferences appended to the
 * start URL. onCreate calls initView before initData, so the settings and the two nested clients
 * are in place before the first load. The back key steps through WebView history. It closes the
 * activity instead when nothing is loaded or the current URL contains the financial-service page
 * path. A page can also close the activity by navigating to the "back" pseudo-URL. Below KitKat,
 * images stay off until a page finishes loading.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

public class FinanceWebActivity extends BaseActivity{

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = loadContentView(R.layout.diary_layout);

		initView(contentView);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(false);
        showTitleBar(true, true, false);
		initData();
	}

	private void initView(View view) {
		mWebView = (WebView)view.findViewById(R.id.diary_wv);
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持Javascript
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// From KitKat on, images load at once. On older versions they start disabled and
		// onPageFinished switches them on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		mWebView.setWebViewClient(new webViewClient());
		mWebView.setWebChromeClient(new myWebChromeClient());
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void initData() {
		mWebView.loadUrl(getUrl("VillageFinance/FinancialService.html"));
	}

	// 入口地址只带登录令牌，bottomUrl 未被使用
	private String getUrl(String bottomUrl) {
		// If no token is saved under "Token", the default is used and the page is still requested.
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		return "https://webapp.example?token=" + token;
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped and the view hidden before destroy(), and super.onDestroy runs last,
		// after the WebView has been released.
		mWebView.stopLoading();
		mWebView.setVisibility(View.GONE);
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onSuccess(String action, MciResult result) {

	}

	@Override
	public void onFailed(String action, String error) {

	}

	@Override
	public void onMiddleClick() {
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The null check must come first: the next branch calls getUrl().contains, which would
		// throw when nothing has been loaded.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getUrl() == null) {
			finish();
			return false;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getUrl().contains("VillageFinance/FinancialService.html")) {
			finish();
			return false;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	

	/**
	 * onShowFileChooser returns true, which tells the WebView the app has taken the file request.
	 */
	protected class myWebChromeClient extends WebChromeClient {

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile) {
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

		}

		@Override
		public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			return true;

		}
	}

	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// 页面请求返回时关闭当前界面
			if ("http://back/".equals(url) || "http://back".equals(url)) {
				FinanceWebActivity.this.finish();
				return true;
			} else {
				// Every other URL is loaded into this same WebView and true is returned, so links
				// stay inside the app.
				view.loadUrl(url);
				return true;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 在page finished的时候开启图片加载
			if (!FinanceWebActivity.this.mWebView.getSettings().getLoadsImagesAutomatically()) {
				FinanceWebActivity.this.mWebView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}
	
	
}
