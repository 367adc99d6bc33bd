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
		server.put(action("GetSpecialNotices"), StandInServerRule.envelope(true, null,
				"{\"special\":{\"FTitle\":\"春耕专题\",\"FMemo\":\"春耕备耕一览\"},"
				+ "\"LNotices\":[{\"FNID\":\"s1\",\"FTitle\":\"备好种子\",\"FPubTime\":\"2024-03-01 08:00:00\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaSpecialActivity.class);
		intent.putExtra("ssid", "sp1");
		intent.putExtra("FOrderType", 1);
		MediaSpecialActivity activity = Robolectric.buildActivity(MediaSpecialActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.app_base_layout_listview)).getRefreshableView();

		runUntil(() -> headerText(list) != null);
		assertTrue(lastBody(server, "GetSpecialNotices").contains("\"ssid\":\"sp1\""));
		assertEquals("导语：春耕备耕一览", headerText(list));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("备好种子", ((TextView) row.findViewById(R.id.media_special_title)).getText().toString());
	}

	private static String headerText(ListView list) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			TextView lead = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.media_special_header_title);
			if (lead != null && lead.getText().length() > 0) {
				return lead.getText().toString();
			}
		}
		return null;
	}
}
