package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.widget.GridView;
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

		runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertTrue(lastBody(server, "GetNoticeReceipt").contains("\"nid\":\"n1\""));
		TextView time = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_receipt_list_adapter_time);
		assertEquals("2024-01-02 09:30", time.getText().toString());
	}
}
