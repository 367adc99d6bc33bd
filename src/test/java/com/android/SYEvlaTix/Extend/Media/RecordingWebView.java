package com.android.SYEvlaTix.Extend.Media;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView keeps only the last URL loaded; the notice screens hand their pages
 * several javascript: calls in a row, so this shadow keeps them all.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	public final List<String> urls = new ArrayList<String>();
	@RealObject
	private WebView webView;

	/** Robolectric loads no page; this tells the screen that its page has finished loading. */
	public void finishPage() {
		getWebViewClient().onPageFinished(webView, urls.get(0));
	}

	@Implementation
	@Override
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}

	/** The calls loaded so far that start with the given text. */
	public List<String> calls(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String url : urls) {
			if (url.startsWith(prefix)) {
				found.add(url);
			}
		}
		return found;
	}
}
