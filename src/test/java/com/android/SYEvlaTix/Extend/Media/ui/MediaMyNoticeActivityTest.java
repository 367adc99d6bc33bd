/*
 * Builds MediaMyNoticeActivity after signing in and registering one server reply per test, then
 * waits for the request and for the first row of a chosen tab. The firstRow helpers find the page
 * fragment by the tab index stored in its arguments and build its first data row from the adapter.
 * The first test reads the collected-articles tab, while the second switches the pager to the
 * third tab so that it loads comments.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;

/** My notices: the first tab lists the articles the user collected, the third the user's comments. */
@RunWith(RobolectricTestRunner.class)
public class MediaMyNoticeActivityTest {
	/**
	 * Registered replies and recorded requests for each test.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void collectedArticlesAreListed() throws Exception {
		signIn("1001");
		// One collected article, whose site name the row shows in its time field.
		server.put(action("GetNoticeCollectActicle"), StandInServerRule.envelope(true, null,
				"[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FSiteName\":\"青山村\",\"FStatusCode\":2}]"));
		MediaMyNoticeActivity activity = Robolectric.buildActivity(MediaMyNoticeActivity.class).setup().get();

		runUntil(() -> lastBody(server, "GetNoticeCollectActicle") != null && firstRow(activity) != null);
		assertEquals("修路通知", ((TextView) firstRow(activity).findViewById(R.id.media_list_item_new_title)).getText().toString());
		// The site name sits in the view with id time.
		assertEquals("青山村", ((TextView) firstRow(activity).findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void aCommentShowsItsEmojiAfterOtherMarkers() throws Exception {
		signIn("1001");
		server.put(action("GetNoticeMyRemark"), StandInServerRule.envelope(true, null,
				"[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FOUName\":\"村委\",\"FRemarkTime\":\"2024-05-06 07:08:09.000\","
				+ "\"FRemarkContent\":\"{:}路{:abc:}好{:001:}\"}]"));
		MediaMyNoticeActivity activity = Robolectric.buildActivity(MediaMyNoticeActivity.class).setup().get();
		// Page index 2 is the third tab; switching to it makes that page fetch the user's
		// comments.
		CountryTests.views(activity.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(2);

		runUntil(() -> lastBody(server, "GetNoticeMyRemark") != null && firstRow(activity, 2) != null);
		// Only the numeric code becomes an emoji label; the bare and letter markers stay as they
		// were.
		assertEquals("{:}路{:abc:}好[微笑]", ((TextView) firstRow(activity, 2)
				.findViewById(R.id.media_my_comment_article_remark_content)).getText().toString());
	}

	private static android.view.View firstRow(MediaMyNoticeActivity activity) {
		return firstRow(activity, 0);
	}

	/**
	 * The tab is matched by the fragment's FRAGMENT_TAG argument. The first item after the header
	 * views is built through the adapter, so no layout is needed. Returns null until that row
	 * exists.
	 */
	private static android.view.View firstRow(MediaMyNoticeActivity activity, int tab) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MediaMyNoticeFragment && fragment.getView() != null
					&& fragment.getArguments().getInt(MediaMyNoticeActivity.FRAGMENT_TAG) == tab) {
				PullToRefreshListView pull = (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list);
				ListView list = pull.getRefreshableView();
				int first = list.getHeaderViewsCount();
				if (list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount()) {
					return list.getAdapter().getView(first, null, list);
				}
			}
		}
		return null;
	}
}
