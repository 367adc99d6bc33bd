package com.android.SYEvlaTix.Base.Views;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

/**
 * Shows the page named by the "url" extra (a member's micro-site, a notice's link) in a WebView
 * under the title bar; back closes it.
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		loadContentView(webView);
		setProgressBarVisibility(false);
		setContentLayoutVisible(true);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onSuccess(String method, MciResult result) {
	}

	@Override
	public void onFailed(String method, String message) {
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}
}
