/*
 * Runs MediaSearchActivity against replies for the PostNoticeSearch action. The search helper
 * builds the screen, types the key and clicks the view with id media_search_cancle, which sends
 * the search. Each test then waits for rows or a toast. Rows are read through the ListView's
 * adapter starting after its header views, since the adapter counts headers and footers too.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.view.View;
import android.widget.EditText;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching notices: the key typed is sent and the notices found are listed; a search that finds
 * nothing says so, and a pull-down then searches again.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSearchActivityTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * Every test goes through this helper, so the key is always typed first and then sent by the
	 * click.
	 */
	private MediaSearchActivity search(String key) {
		MediaSearchActivity activity = Robolectric.buildActivity(MediaSearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.media_search_find_et)).setText(key);
		// This click sends PostNoticeSearch with the typed key.
		activity.findViewById(R.id.media_search_cancle).performClick();
		return activity;
	}

	@Test
	public void noticesFoundForTheKeyAreListed() throws Exception {
		server.put(action("PostNoticeSearch"), StandInServerRule.envelope(true, null,
				"[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FSiteName\":\"青山村\",\"FRemarkCount\":5,\"FPubTime\":\"2024-01-02 08:00:00\"}]"));
		MediaSearchActivity activity = search("修路");
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.media_search_listview)).getRefreshableView();

		// Waits until the adapter holds more than its headers and footers, that is, at least one
		// notice.
		runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertTrue(lastBody(server, "PostNoticeSearch").contains("\"key\":\"修路\""));
		// Position getHeaderViewsCount() is the first notice row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// FSiteName is shown in the view with id special.
		assertEquals("青山村", ((TextView) row.findViewById(R.id.special)).getText().toString());
		// the remark count and the publish time each keep their own field
		assertEquals("5", ((TextView) row.findViewById(R.id.media_list_item_remark_count)).getText().toString());
		// The publish time "2024-01-02 08:00:00" is shown as month and day only, "01-02".
		assertEquals("01-02", ((TextView) row.findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void aTitleWithAngleBracketsIsShownAsWritten() throws Exception {
		server.put(action("PostNoticeSearch"), StandInServerRule.envelope(true, null,
				"[{\"FNID\":\"n1\",\"FTitle\":\"修路<二期>通知 & 说明\",\"FSiteName\":\"青山村\",\"FPubTime\":\"2024-01-02 08:00:00\"}]"));
		MediaSearchActivity activity = search("修路");
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.media_search_listview)).getRefreshableView();

		runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.media_list_item_new_title);
		// The title keeps its angle brackets and ampersand as written and is not read as markup.
		assertEquals("修路<二期>通知 & 说明", title.getText().toString());
	}

	@Test
	public void searchThatFindsNothingSaysSo() throws Exception {
		// A null data is the empty result that brings up the toast.
		server.put(action("PostNoticeSearch"), StandInServerRule.envelope(true, null, "null"));
		MediaSearchActivity activity = search("无此文章");

		runUntil(() -> "没有找到符合条件的数据".equals(ShadowToast.getTextOfLatestToast()));
		// A pull-down then searches again.
		activity.onPullDownToRefresh(null);
		// Two requests are expected: the first search and the one the pull-down sends.
		runUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("PostNoticeSearch")).count() == 2);
	}
}
