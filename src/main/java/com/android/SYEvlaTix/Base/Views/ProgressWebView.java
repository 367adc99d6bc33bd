/*
 * WebView with a thin horizontal progress bar laid over its visible top edge. Its own chrome
 * client feeds the bar from page-load progress and hides it once loading completes.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 自定义WebView带进度条顶部显示
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 进度条的实例化
		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView is an AbsoluteLayout, so the bar takes absolute params: full width, 3 pixels
		// high, at 0,0.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressbar);

		// Progress reaches the bar only through this client, so a caller that sets another chrome
		// client stops the bar moving.
		setWebChromeClient(new WebChromeClient());
	}

	/* 滚动条发生改变 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		// The bar's position follows the scroll offset, so it stays pinned to the visible top
		// instead of scrolling away with the content.
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		// 控制进度条滚动
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE) {
					progressbar.setVisibility(VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

}
