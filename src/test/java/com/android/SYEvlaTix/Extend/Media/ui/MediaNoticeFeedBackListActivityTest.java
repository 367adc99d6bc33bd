/*
 * Drives the notice read-receipt screen against a server rule that answers the GetNoticeReceipt
 * action with prepared envelopes. Each test starts the activity with the notice id in the "nid"
 * extra. It then waits until the grid's adapter holds the expected count and checks both the
 * request body and the rendered rows. The paging test uses liftAtTheBottom, which scrolls the
 * outer ScrollView to its end and sends a finger-up there. Each page's reply is put before that
 * gesture, because the gesture is what sends the next request.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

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

/** Who returned the read receipt of a notice: the users the server lists, shown in the grid. */
@RunWith(RobolectricTestRunner.class)
public class MediaNoticeFeedBackListActivityTest {
	/**
	 * Holds the reply each action gets. A test must put a reply before the screen asks for it, and
	 * lastBody and count read back what was sent.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void usersWhoReturnedTheReceiptAreShown() throws Exception {
		server.put(action("GetNoticeReceipt"), StandInServerRule.envelope(true, null,
				"[{\"FName\":\"王芳\",\"FTime\":\"2024-01-02 09:30:15\"},{\"FName\":\"张强\",\"FTime\":\"2024-01-02 10:00:00\"}]"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNoticeFeedBackListActivity.class);
		intent.putExtra("nid", "n1");
		MediaNoticeFeedBackListActivity activity = Robolectric.buildActivity(MediaNoticeFeedBackListActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.media_notice_feedback_gridview);

		// The null check covers the time before any adapter is set. Two rows match the two
		// receipts in the reply.
		runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertTrue(lastBody(server, "GetNoticeReceipt").contains("\"nid\":\"n1\""));
		// Passing null as convertView makes the adapter inflate a fresh row for position 0, the
		// first receipt.
		TextView time = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_receipt_list_adapter_time);
		// The time is cut to minutes, so "09:30:15" is shown as "09:30" with the seconds dropped.
		assertEquals("2024-01-02 09:30", time.getText().toString());
	}

	@Test
	public void aLaterPageIsAddedBelowTheReceiptsShown() throws Exception {
		// a full first page of 60 receipts, more than the screen holds
		StringBuilder page = new StringBuilder("[");
		// With i from 0 to 59 the minutes run 00 to 59, so the last receipt's time is "2024-01-02
		// 09:59:00". The second request must carry that time.
		for (int i = 0; i < 60; i++) {
			// The first element gets no leading comma, and %02d pads the minute; for example, i =
			// 5 gives "09:05:00".
			page.append(i == 0 ? "" : ",").append(String.format("{\"FName\":\"用户%d\",\"FTime\":\"2024-01-02 09:%02d:00\"}", i, i));
		}
		server.put(action("GetNoticeReceipt"), StandInServerRule.envelope(true, null, page + "]"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNoticeFeedBackListActivity.class);
		intent.putExtra("nid", "n1");
		MediaNoticeFeedBackListActivity activity = Robolectric.buildActivity(MediaNoticeFeedBackListActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.media_notice_feedback_gridview);
		// Waiting for all 60 rows makes the first page complete before the gesture is sent.
		runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 60);

		// the next page, asked from the last receipt's time when the finger lifts at the bottom
		server.put(action("GetNoticeReceipt"), StandInServerRule.envelope(true, null,
				"[{\"FName\":\"李明\",\"FTime\":\"2024-01-02 11:00:00\"}]"));
		// The reply for the next page is already in place, since the lift is what sends the
		// request.
		liftAtTheBottom(activity);
		// A second GetNoticeReceipt request shows that lifting at the bottom asked for another
		// page.
		runUntil(() -> server.count("GetNoticeReceipt") == 2);
		assertTrue(lastBody(server, "GetNoticeReceipt").contains("2024-01-02 09:59:00"));
		// 60 + 1 = 61, so the new receipt is appended and does not replace the first page.
		runUntil(() -> grid.getAdapter().getCount() == 61);

		// past the last page, an empty page or none keeps them all
		for (String none : new String[] {"[]", "null"}) {
			server.put(action("GetNoticeReceipt"), StandInServerRule.envelope(true, null, none));
			// The count is taken before the lift so the wait below can require exactly one more
			// request.
			long asked = server.count("GetNoticeReceipt");
			liftAtTheBottom(activity);
			runUntil(() -> server.count("GetNoticeReceipt") == asked + 1);
			runUntil(() -> true);
			// The reply text is the assertion message, so a failure names which of the two cases
			// broke.
			assertEquals(none, 61, grid.getAdapter().getCount());
		}
	}

	/** Scrolls the receipts to the bottom and lifts the finger there. */
	private static void liftAtTheBottom(MediaNoticeFeedBackListActivity activity) throws InterruptedException {
		ScrollView scroll = (ScrollView) activity.findViewById(R.id.media_notice_feedback_scrollview);
		View content = activity.findViewById(R.id.media_notice_feedback_scrolllinear);
		// Scrolling needs content taller than the view; the wait also keeps the offset below from
		// being zero or negative.
		runUntil(() -> content.getHeight() > scroll.getHeight());
		// The largest offset puts the content's bottom edge at the view's bottom; for example,
		// content 2000 px tall in an 800 px view gives 1200.
		scroll.scrollTo(0, content.getHeight() - scroll.getHeight());
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime. Only an UP is sent, with no DOWN
		// before it, so the screen must act on the lift alone.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
