/*
 * Tests MediaNoticeFragment paging inside a plain FragmentActivity. GetSpecialAndNoticeList
 * answers the first page and GetSpecialAndNoticeListUp answers each pull-up. rows builds notices
 * whose FPubTime falls as the index rises, so the last notice shown is the oldest, and its time
 * must appear as lastGetTime in the next pull-up's body. The one test runs three pull-ups in
 * order: one with no reply registered, one with three more rows, and one whose data is null.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.Bean.ColumnParcelable;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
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
import static org.junit.Assert.assertTrue;

/**
 * Paging a column's notices: a full first page lets a pull-up ask for the notices older than the
 * last one shown and appends them; a failed page can be asked again; a reply with nothing ends the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNoticeFragmentPagingTest {
	/**
	 * Replies are put per action on this rule, and lastBody reads back the body of the latest
	 * request for an action.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * Builds count notices starting at index from. The day is 10 + (40 - i) / 10 and the second is
	 * (40 - i) % 10; for example, i = 0 gives "2024-01-14 08:00:00". For i up to 40 the second
	 * stays a single digit.
	 */
	private static String rows(int from, int count) {
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i < from + count; i++) {
			json.append(i == from ? "" : ",").append("{\"FNID\":\"p").append(i).append("\",\"FTitle\":\"通知").append(i)
					.append("\",\"FPubTime\":\"2024-01-").append(10 + (40 - i) / 10).append(" 08:00:0").append((40 - i) % 10).append("\"}");
		}
		return json.append("]").toString();
	}

	@Test
	public void pullUpAppendsOlderNoticesUntilThereAreNoMore() throws Exception {
		// Signs in as user 1001 before the fragment asks the server.
		signIn("1001");
		server.put(action("GetSpecialAndNoticeList"), StandInServerRule.envelope(true, "t,401", "{\"LNotices\":" + rows(0, 20) + "}"));
		ColumnParcelable column = new ColumnParcelable();
		column.setFSCode("401");
		// The column is site 401 with columnIdAll as its column id.
		column.setFSCID(MediaConstant.columnIdAll);
		Bundle arguments = new Bundle();
		arguments.putParcelable("Column", column);
		MediaNoticeFragment page = new MediaNoticeFragment();
		page.setArguments(arguments);
		// The page is marked visible to the user before it is added.
		page.setUserVisibleHint(true);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow runs the transaction at once, so getView() below is not null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		PullToRefreshListView pull = page.getView().findViewById(R.id.pull_refresh_list);
		// The inner ListView's adapter also counts header and footer views, which rowsShown takes
		// off.
		ListView list = pull.getRefreshableView();

		runUntil(() -> rowsShown(list) == 20);
		// A page that fails (no answer) ends the pull, and the next pull-up asks again.
		page.onPullUpToRefresh(null);
		runUntil(() -> lastBody(server, "GetSpecialAndNoticeListUp") != null && !pull.isRefreshing());
		server.put(action("GetSpecialAndNoticeListUp"), StandInServerRule.envelope(true, null, rows(20, 3)));
		page.onPullUpToRefresh(null);
		// lastBody is already set by the unanswered pull-up, so this wait holds at once; the row
		// wait below is what waits for the second reply.
		runUntil(() -> lastBody(server, "GetSpecialAndNoticeListUp") != null);
		// The oldest notice shown (p19) is the one the next page starts after.
		assertTrue(lastBody(server, "GetSpecialAndNoticeListUp").contains("\"lastGetTime\":\"2024-01-12 08:00:01\""));
		// 20 + 3 = 23 rows, with p20 to p22 appended after p19.
		runUntil(() -> rowsShown(list) == 23);

		// A null data ends the list, and the toast text is what the test waits for.
		server.put(action("GetSpecialAndNoticeListUp"), StandInServerRule.envelope(true, null, "null"));
		page.onPullUpToRefresh(null);
		runUntil(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static int rowsShown(ListView list) {
		// The adapter count includes headers and footers, so both are subtracted to count notices
		// only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
