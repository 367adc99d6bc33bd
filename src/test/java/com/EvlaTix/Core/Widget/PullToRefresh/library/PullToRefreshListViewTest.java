/*
 * Builds a pull-to-refresh list in BOTH mode over three rows, with a listener that records each
 * callback by name. It then drives the list with simulated drags through Finger and checks which
 * callback fired, the refreshing flag, and the header's label and height. The tests also check
 * that a short drag does nothing, that DISABLED mode blocks refreshing, and that repeated
 * setRefreshing calls start only one refresh.
 */
package com.EvlaTix.Core.Widget.PullToRefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.R;
import com.android.SYEvlaTix.testutil.Finger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {
	private Activity activity;
	private PullToRefreshListView list;
	/**
	 * Holds one "down" or "up" entry per callback; tests compare the whole list, so an extra
	 * callback fails them.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
				// The listener calls setRefreshing again while a refresh is starting, and the
				// tests expect this to add no second "down" entry.
				refreshView.setRefreshing();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		activity.setContentView(list);
		// Lets the layout pass run so the list has child rows before any test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * fromY and toY are passed straight to Finger.drag; idling afterwards lets anything the drag
	 * posted run before assertions.
	 */
	private void pull(float fromY, float toY) {
		Finger.drag(list, fromY, toY);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String headerText() {
		return ((TextView) list.getHeaderLayout().findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void showsRowsAndRefreshesOnPullDownUntilComplete() {
		ListView listView = list.getRefreshableView();
		// Row "a" is expected at child 1, not 0, and "c" at child 3, so one child sits ahead of
		// the adapter rows.
		assertEquals("a", ((TextView) listView.getChildAt(1)).getText().toString());
		assertEquals("c", ((TextView) listView.getChildAt(3)).getText().toString());

		// A 650-pixel downward drag from near the top must start a pull-down refresh, showing the
		// refreshing label in a header of nonzero height.
		pull(50, 700);
		assertEquals(Arrays.asList("down"), calls);
		assertTrue(list.isRefreshing());
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), headerText());
		assertTrue(list.getHeaderLayout().getHeight() > 0);

		list.onRefreshComplete();
		// After completion, the header is expected to collapse to height 0 and show the pull label
		// again.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isRefreshing());
		assertEquals(0, list.getHeaderLayout().getHeight());
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), headerText());
	}

	@Test
	public void pullUpAtTheEndLoadsMore() {
		list.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		// Dragging upward from 700 to 50 with the load-more tips set must fire only the pull-up
		// callback.
		pull(700, 50);
		assertEquals(Arrays.asList("up"), calls);
		assertTrue(list.isRefreshing());
		// No idle follows here, so isRefreshing is expected to be false right after
		// onRefreshComplete returns.
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
	}

	@Test
	public void shortPullOrDisabledModeDoesNotRefresh() {
		// A 30-pixel drag is expected to fall short of a refresh, and after DISABLED even the long
		// drag adds nothing to calls.
		pull(50, 80);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(50, 700);
		assertTrue(calls.isEmpty());
		assertFalse(list.isRefreshing());
	}

	@Test
	public void setRefreshingStartsOneRefreshOnly() {
		list.setRefreshing();
		// The second call comes while a refresh is already running and must not add another
		// "down".
		list.setRefreshing();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("down"), calls);
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), headerText());
	}
}
