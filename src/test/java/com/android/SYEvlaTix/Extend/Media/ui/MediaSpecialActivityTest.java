/*
 * Tests MediaSpecialActivity, which asks GetSpecialNotices for the album in the "ssid" extra. The
 * album's FMemo shows in a header row after a fixed prefix, and its notices follow as rows. The
 * paging test starts with ten rows. A failed pull-up must leave the page number unchanged and hide
 * the footer spinner, and the next pull-up asks for page 2. A page of five then ends paging, so no
 * further request is made.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An album of notices: its lead text heads the list of its notices. */
@RunWith(RobolectricTestRunner.class)
public class MediaSpecialActivityTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void albumShowsItsLeadAndNotices() throws Exception {
		// The reply carries the album's title and memo under special, plus one notice in LNotices.
		server.put(action("GetSpecialNotices"), StandInServerRule.envelope(true, null,
				"{\"special\":{\"FTitle\":\"春耕专题\",\"FMemo\":\"春耕备耕一览\"},"
				+ "\"LNotices\":[{\"FNID\":\"s1\",\"FTitle\":\"备好种子\",\"FPubTime\":\"2024-03-01 08:00:00\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaSpecialActivity.class);
		intent.putExtra("ssid", "sp1");
		// FOrderType 1 goes with the album id; only this test sets it.
		intent.putExtra("FOrderType", 1);
		MediaSpecialActivity activity = Robolectric.buildActivity(MediaSpecialActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.app_base_layout_listview)).getRefreshableView();

		// headerText returns null until a header has non-empty lead text, so the wait ends once
		// the memo is bound.
		runUntil(() -> headerText(list) != null);
		assertTrue(lastBody(server, "GetSpecialNotices").contains("\"ssid\":\"sp1\""));
		// The memo follows the fixed prefix unchanged.
		assertEquals("导语：春耕备耕一览", headerText(list));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("备好种子", ((TextView) row.findViewById(R.id.media_special_title)).getText().toString());
	}

	@Test
	public void aFullPageLetsAPullUpFetchTheNextPage() throws Exception {
		// Ten rows, s0 to s9, form the first page.
		server.put(action("GetSpecialNotices"), StandInServerRule.envelope(true, null, "{\"LNotices\":" + rows(0, 10) + "}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaSpecialActivity.class);
		intent.putExtra("ssid", "sp2");
		MediaSpecialActivity activity = Robolectric.buildActivity(MediaSpecialActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		runUntil(() -> rowsShown(list) == 10);

		// a pull-up whose reply fails is asked for again by the next one
		server.put(action("GetSpecialNotices"), StandInServerRule.envelope(false, "忙", null));
		activity.onPullUpToRefresh(null);
		// Request 2 is the failed one, and the spinner wait makes sure the footer has been reset
		// before the retry.
		runUntil(() -> server.count("GetSpecialNotices") == 2 && spinnerGone(list));
		server.put(action("GetSpecialNotices"), StandInServerRule.envelope(true, null, "{\"LNotices\":" + rows(10, 5) + "}"));
		activity.onPullUpToRefresh(null);
		runUntil(() -> rowsShown(list) == 15);
		// The third request asks for page 2, so the failed attempt did not advance the page.
		assertTrue(lastBody(server, "GetSpecialNotices").contains("\"page\":2"));
		assertTrue(spinnerGone(list));
		// a page of five was the last: the next pull-up asks for nothing
		activity.onPullUpToRefresh(null);
		runUntil(() -> true);
		assertEquals(3, server.count("GetSpecialNotices"));
	}

	/**
	 * Every row gets the same publish time; only FNID and the title vary with i.
	 */
	private static String rows(int from, int count) {
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i < from + count; i++) {
			json.append(i == from ? "" : ",").append("{\"FNID\":\"s").append(i).append("\",\"FTitle\":\"专题通知").append(i)
					.append("\",\"FPubTime\":\"2024-03-01 08:00:00\"}");
		}
		return json.append("]").toString();
	}

	private static boolean spinnerGone(ListView list) {
		// The last adapter position is the footer, since the adapter counts footer views.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// GONE means the footer's loading spinner is hidden.
		return footer.findViewById(com.EvlaTix.Core.R.id.footer_pb).getVisibility() == View.GONE;
	}

	private static int rowsShown(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Returns the first non-empty lead text found among the header views, or null if none has one
	 * yet.
	 */
	private static String headerText(ListView list) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			// Headers without a media_special_header_title view give null and are skipped.
			TextView lead = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.media_special_header_title);
			if (lead != null && lead.getText().length() > 0) {
				return lead.getText().toString();
			}
		}
		return null;
	}
}
