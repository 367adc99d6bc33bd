/*
 * Shows a web page, given by the "url" intent extra, in an embedded ProgressWebView below a titled
 * bar, with buttons for back, forward, reload and close. onCreate only inflates the layout and
 * sets up the title bar; the views are bound and the page is loaded on the first onResume.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.ProgressWebView;
import com.android.SYEvlaTix.Core.Utils.LogUtil;

/**
 *	功能描述：宝贝详情
 */
public class MeidaNoticeSoldPageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Content layout inflated in onCreate; initView looks up every control inside it, so it has to
	 * be set before the first resume.
	 */
	private View view;
	private ProgressWebView mWebView;								//网页浏览
	private String url;												//网络地址
	private ImageView imgGoBack,imgGoFront,imgRefresh,imgClose;		//上一页，下一页，刷新，关闭按钮
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.meida_notice_sold_page_layout);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "宝贝详情", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume binds the views and loads the starting url; a return to this screen
		// keeps the page, its history and its state where the user left them.
		if (mWebView == null) {
			initData();
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Read once, on the first resume; later resumes keep whatever page the user has moved to.
		url = getIntent().getStringExtra("url");
		LogUtil.v("Sold Page", url);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		imgGoBack = (ImageView) view.findViewById(R.id.meida_notice_sold_page_layout_go_back);
		imgGoBack.setOnClickListener(this);
		imgGoFront = (ImageView) view.findViewById(R.id.meida_notice_sold_page_layout_go_forward);
		imgGoFront.setOnClickListener(this);
		imgRefresh = (ImageView) view.findViewById(R.id.meida_notice_sold_page_layout_refresh);
		imgRefresh.setOnClickListener(this);
		imgClose = (ImageView) view.findViewById(R.id.meida_notice_sold_page_layout_close);
		imgClose.setOnClickListener(this);
		mWebView = (ProgressWebView) view.findViewById(R.id.meida_notice_sold_page_layout_webview);
		WebSettings settings = mWebView.getSettings();
		// JavaScript and DOM storage are turned on for pages that need scripts or web storage, and
		// text without a declared charset is read as UTF-8.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){
			// Loading the link here and returning true keeps each followed link inside this
			// WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.meida_notice_sold_page_layout_go_back:			//返回
			mWebView.goBack();
			break;
		case R.id.meida_notice_sold_page_layout_go_forward:			//前进
			mWebView.goForward();
			break;
		case R.id.meida_notice_sold_page_layout_refresh:			//刷新
			mWebView.reload();
			break;
		case R.id.meida_notice_sold_page_layout_close:				//关闭
			finish();
			break;
		}
	}

	@Override
	public void onLeftClick() {
		// The title bar's back button closes the screen, the same as the close icon, rather than
		// stepping back through the page history.
		finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

	/**
	 * This screen makes no web service requests, so both result callbacks are left empty.
	 */
	@Override
	public void onFailed(String wIdentity, String errorString) {
		
	}

	@Override
	public void onSuccess(String wIdentity, MciResult content) {
		
	}
	
}
