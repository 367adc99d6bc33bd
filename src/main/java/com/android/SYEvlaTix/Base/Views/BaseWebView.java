/*
 * A WebView whose three constructors each call initView, which passes to initWebView, so every
 * instance gets the same settings when it is built; callers can still change getSettings()
 * afterwards and override them.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView{
	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public BaseWebView(Context context, AttributeSet attrs) {
		// Passing 0 as the style means no theme style attribute supplies default values for this
		// view.
		super(context, attrs, 0);
		initView(context);
	}
	public BaseWebView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		initWebView();
	}
	/**
	 * Every constructor applies these settings: JavaScript on, pages with no declared charset
	 * decoded as GB2312, and both scroll bars hidden.
	 */
	private void initWebView(){
		WebSettings settings=getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("gb2312");
		// NARROW_COLUMNS makes columns no wider than the screen where possible.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}
}
