package com.android.SYEvlaTix.Base.Views;

import android.os.Bundle;

import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;

/**
 * Shows the web page of the "url" extra (a member's micro page, a notice link) as
 * CommonWebViewActivity does.
 */
public class WebViewActivity extends CommonWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("PageUrl", getIntent().getStringExtra("url"));
		super.onCreate(savedInstanceState);
	}
}
