/*
 * Tests MediaSubManageActivity, which holds MediaSubManagerFragment pages; the rows checked come
 * from the one whose FRAGMENTTYPE argument is 0. That list is filled from GetNoticeLeftSiteList,
 * and tapping a row's booked mark sends PostNoticeSiteBook. A reply whose LNoticeSites is null
 * shows the load tips image. A local broadcast with the action "RefreshRecommandSiteActivity" then
 * makes the screen ask again. firstRow returns null until a data row exists, so each test waits on
 * it.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Subscriptions: the first tab lists the sites the user subscribed to; tapping a site's mark
 * unsubscribes it; a reply without sites leaves the list to be refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSubManageActivityTest {
	/**
	 * Replies are put per action on this rule, and lastBody reads back the latest body sent for an
	 * action.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void subscribedSiteIsListedAndUnsubscribed() throws Exception {
		signIn("1001");
		// Site 301 is booked and 302 is not, and the first row must be 301.
		server.put(action("GetNoticeLeftSiteList"), StandInServerRule.envelope(true, null,
				"{\"LNoticeSites\":[{\"FSCode\":\"301\",\"FName\":\"青山村\",\"FSiteType\":4,\"FIsBook\":true},"
				+ "{\"FSCode\":\"302\",\"FName\":\"绿水镇\",\"FSiteType\":4,\"FIsBook\":false}]}"));
		server.put(action("PostNoticeSiteBook"), StandInServerRule.envelope(true, null, "null"));
		MediaSubManageActivity activity = Robolectric.buildActivity(MediaSubManageActivity.class).setup().get();

		runUntil(() -> firstRow(activity) != null);
		View row = firstRow(activity);
		assertEquals("青山村", ((TextView) row.findViewById(R.id.media_slid_site_list_item_site_name)).getText().toString());

		// Tapping the mark on the booked site sends the unsubscribe request.
		row.findViewById(R.id.media_slid_site_is_booked).performClick();
		runUntil(() -> "取消订阅成功".equals(ShadowToast.getTextOfLatestToast()) && lastBody(server, "PostNoticeSiteBook") != null);
		String sent = lastBody(server, "PostNoticeSiteBook");
		// The body names site 301 with direction "2", and the sent body is the assertion message.
		assertTrue(sent, sent.contains("\"siteCode\":\"301\"") && sent.contains("\"direction\":\"2\""));
	}

	@Test
	public void aReplyWithoutSitesLeavesTheListToBeRefreshed() throws Exception {
		signIn("1001");
		server.put(action("GetNoticeLeftSiteList"), StandInServerRule.envelope(true, null, "{\"LNoticeSites\":null}"));
		MediaSubManageActivity activity = Robolectric.buildActivity(MediaSubManageActivity.class).setup().get();
		// The visible load tips image shows that the null list was handled.
		runUntil(() -> activity.findViewById(R.id.loadTips_imageview).getVisibility() == View.VISIBLE);

		// A reply with a site is put before the broadcast so the refresh gets it.
		server.put(action("GetNoticeLeftSiteList"), StandInServerRule.envelope(true, null,
				"{\"LNoticeSites\":[{\"FSCode\":\"301\",\"FName\":\"青山村\",\"FSiteType\":4,\"FIsBook\":true}]}"));
		// The broadcast goes through LocalBroadcastManager, so only receivers registered with it
		// in this process get it.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("RefreshRecommandSiteActivity"));
		runUntil(() -> firstRow(activity) != null);
	}

	/** The first row of the subscribed sites' list, once it has one. */
	private static View firstRow(MediaSubManageActivity activity) {
		// The fragments are scanned because the pages are not looked up by tag or id here.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// getView() is null before a fragment's view exists, so such fragments are skipped.
			if (fragment instanceof MediaSubManagerFragment && fragment.getView() != null
					&& fragment.getArguments().getInt("FRAGMENTTYPE") == 0) {
				ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
				int first = list.getHeaderViewsCount();
				// The adapter may still be unset, and a data row exists only when the count
				// exceeds headers plus footers.
				if (list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount()) {
					// Position first is the first data row after the headers.
					return list.getAdapter().getView(first, null, list);
				}
			}
		}
		return null;
	}
}
