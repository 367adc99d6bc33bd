/*
 * An activity that loads a plain web page through BaseWebViewActivity. It reads the page URL,
 * source and URL mode from the launching intent, turns on hardware acceleration and leaves share
 * and page-finished events without handling.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Country.H5.BaseWebViewActivity;

/**
 * 加载普通WebView 的Activity
 * @name CommonWebViewActivity
 * 
 */
public class CommonWebViewActivity extends BaseWebViewActivity {
	
	/**
	 * The fields and the window flag are set before super.onCreate, so they are already in place
	 * when the base class's creation logic runs. Missing int extras default to 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageUrl = getIntent().getStringExtra("PageUrl");
		from = getIntent().getIntExtra("from", 0);
		urlMode = getIntent().getIntExtra("urlMode", 0);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSuccess(String url, MciResult result) {
		super.onSuccess(url, result);
	}

	@Override
	public void onFailed(String url, String result) {
		super.onFailed(url, result);
	}

	/**
	 * Share-complete and page-finished events are ignored here.
	 */
	@Override
	public void onSharedComplete() {
		
	}

	@Override
	public void onPageLoadFinished(WebView webView, String url, boolean flag) {
		
	}
	
}
