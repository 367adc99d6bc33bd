package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Extend.Country.workFlow.ui.HTML5WebView;

public class VideoPlayActivity extends BaseActivity {
	private HTML5WebView mWebView;
	private FunctionManagerView mManager;
	private String url = "";

	@Override
	public void onSuccess(String methodName, MciResult result) {
	}

	@Override
	public void onFailed(String methodName, String error) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new HTML5WebView(this);

		mWebView.setWebViewClient(new MyWebViewClient());
		Intent intent = this.getIntent();
		url = intent.getStringExtra("PageUrl");
		// After a recreation the saved web state is restored instead of loading the URL again.
		if (savedInstanceState != null)
			mWebView.restoreState(savedInstanceState);
		else {
			mWebView.loadUrl(url);
		}

		// The content view is the web view's layout rather than a layout resource.
		setContentView(mWebView.getLayout());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		mWebView.stopLoading();
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the activity's own teardown.
		mWebView.destroy();
		super.onDestroy();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http://back/")) {
				onClosePage();
				return true;
			} else {
				view.loadUrl(url);
				return true;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key while a custom (fullscreen) view is shown: close that view
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		// Otherwise fall back to the default system behavior
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
	}

	/**
	 * The web view frees its memory before the activity finishes.
	 */
	public void onClosePage() {
		mWebView.freeMemory();
		finish();
	}

	@Override
	public void onMiddleClick() {

	}
}
