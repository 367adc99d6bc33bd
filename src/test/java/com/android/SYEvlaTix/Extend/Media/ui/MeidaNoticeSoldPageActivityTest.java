/*
 * Tests MeidaNoticeSoldPageActivity's WebView through its Robolectric shadow, which records the
 * last URL loaded and the reload count. The page URL comes in the "url" extra. The second test
 * follows a link through the WebViewClient. It then checks that leaving and returning keeps the
 * followed page as the last one loaded.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.android.EvlaTix.lzt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A goods item of a sale notice opens its page; the bar's refresh reloads it. */
@RunWith(RobolectricTestRunner.class)
public class MeidaNoticeSoldPageActivityTest {

	@Test
	public void goodsPageIsLoadedAndReloaded() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeidaNoticeSoldPageActivity.class);
		intent.putExtra("url", "http://shop.example/goods/1");
		MeidaNoticeSoldPageActivity activity = Robolectric.buildActivity(MeidaNoticeSoldPageActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.meida_notice_sold_page_layout_webview);

		// The URL from the extra is loaded during setup.
		assertEquals("http://shop.example/goods/1", shadowOf(page).getLastLoadedUrl());
		activity.findViewById(R.id.meida_notice_sold_page_layout_refresh).performClick();
		// One click on the bar's refresh view gives exactly one reload.
		assertEquals(1, shadowOf(page).getReloadInvocations());
	}

	@Test
	public void returningToThePageKeepsWhereTheUserWent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeidaNoticeSoldPageActivity.class);
		intent.putExtra("url", "http://shop.example/goods/1");
		ActivityController<MeidaNoticeSoldPageActivity> screen = Robolectric.buildActivity(MeidaNoticeSoldPageActivity.class, intent).setup();
		WebView page = (WebView) screen.get().findViewById(R.id.meida_notice_sold_page_layout_webview);
		// Calling the client as a link tap would shows that the client loads goods/2 itself.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/goods/2");

		// After the full pause-to-resume cycle, the extra's URL is not loaded again over goods/2.
		screen.pause().stop().restart().start().resume();
		assertEquals("http://shop.example/goods/2", shadowOf(page).getLastLoadedUrl());
	}
}
