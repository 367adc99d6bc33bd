package com.android.SYEvlaTix.Extend.Country.AroundCountry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.VillageColsParcelable;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.ui.AroundCountryFragment;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.ui.MainMediaFragment1;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.api;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Village headlines: asked for ("toAroundCountry", as the home tile sends it), the Media tab
 * shows the village columns it fetched, and the "all" column lists the headlines; a pull-down
 * keeps its time for the headlines' own label.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundCountryTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void villageHeadlinesShowByColumn() throws Exception {
		signInWithHeadlines();
		MainMediaFragment1 tab = openHeadlines("GetHvVillageInfoCols");
		assertEquals("新农合缴费开始", headline(tab));
		assertTrue(lastBody(server, "GetHvVillageInfos").contains("\"scid\":\"00000000-0000-0000-0000-000000000000\""));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.tab_indicator)).getChildAt(0);
		assertEquals("政策", ((TextView) tabs.getChildAt(1)).getText().toString());
	}

	@Test
	public void headlinesAfterASiteListTheirColumnsRows() throws Exception {
		signInWithHeadlines();
		server.put(action("GetNoticeSiteList"), StandInServerRule.envelope(true, "t",
				"{\"LUpdateSites\":[{\"FSCode\":\"5101\",\"FName\":\"青山村\",\"FSiteType\":3,\"FOrderType\":1}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"5101\",\"FSCID\":\"c1\",\"FName\":\"党务公开\",\"FOrderNo\":1,\"FType\":1}]}"));
		server.put(action("GetSpecialAndNoticeList"), StandInServerRule.envelope(true, "t,5101", "{\"LNotices\":[]}"));
		MainMediaFragment1 tab = openHeadlines("GetSpecialAndNoticeList");
		assertEquals("新农合缴费开始", headline(tab));
		headlineRow(tab).performClick();
		assertEquals("h1", shadowOf(tab.getActivity()).getNextStartedActivity().getStringExtra("noticeID"));
	}

	@Test
	public void aHeadlinePullDownShowsItsTimeWhenReopenedAndLeavesTheNoticeListsTime() throws Exception {
		signInWithHeadlines();
		SharedPreferencesUtil.setStringValueByKey("AroundCountry_updateTime" + UserUtil.getFUID(), "");
		SharedPreferencesUtil.setStringValueByKey("Notice_updateTime" + UserUtil.getFUID(), "1月2日 09:00");
		MainMediaFragment1 first = openHeadlines("GetHvVillageInfoCols");
		PullToRefreshListView list = headlineList(first);
		// a finger's pull: the earlier loads still in flight end no call that is still to come
		Finger.drag(list, 50, 400);
		runUntil(() -> !list.isRefreshing());
		// The pulled header reads "上次刷新时间<time>" (setTextLabel writes it without the colon).
		String time = lastUpdated(list).replace("上次刷新时间", "");
		assertTrue(time.length() > 0);

		// the tab is closed (its pages and receivers with it) and opened again
		first.getFragmentManager().beginTransaction().remove(first).commitNow();
		assertEquals("上次刷新时间:" + time, lastUpdated(headlineList(openHeadlines("GetHvVillageInfoCols"))));
		assertEquals("1月2日 09:00", SharedPreferencesUtil.getStringValueByKey("Notice_updateTime" + UserUtil.getFUID(), ""));
	}

	/** Headlines come 20 a page: a pull-up that fails asks for the same page again, whose rows then show under the first. */
	@Test
	public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
		signIn("1001");
		String infos = api("VillageInfo/GetHvVillageInfos");
		server.put(infos, StandInServerRule.envelope(true, null, "{\"LInfos\":" + headlines(1, 20) + "}"));
		// one column's page on its own, shown at once: its single first load is the only request
		AroundCountryFragment page = new AroundCountryFragment();
		VillageColsParcelable column = new VillageColsParcelable();
		column.setFSCID("v1");
		Bundle arguments = new Bundle();
		arguments.putParcelable("Column", column);
		page.setArguments(arguments);
		page.setUserVisibleHint(true);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		ListView rows = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		runUntil(() -> shownRows(rows) == 20);

		server.put(infos, StandInServerRule.envelope(false, "忙", "null"));
		page.onPullUpToRefresh(null);
		runUntil(() -> ShadowToast.showedToast("忙"));
		server.put(infos, StandInServerRule.envelope(true, null, "{\"LInfos\":" + headlines(21, 1) + "}"));
		page.onPullUpToRefresh(null);
		runUntil(() -> shownRows(rows) == 21);
		assertTrue(lastBody(server, "GetHvVillageInfos").contains("\"page\":2"));
	}

	private static String headlines(int from, int count) {
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i < from + count; i++) {
			json.append(i > from ? "," : "").append("{\"FNID\":\"h").append(i).append("\",\"FTitle\":\"头条").append(i)
					.append("\",\"FPubName\":\"镇政府\",\"FPubTime\":\"2024-01-03 08:00:00\"}");
		}
		return json.append("]").toString();
	}

	/** The rows the list view itself counts (it counts anew only when told of a change). */
	private static int shownRows(ListView rows) {
		return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** The Media tab in a new screen, once it has asked for awaited, sent to the headlines as the home tile sends it, once a row shows. */
	private MainMediaFragment1 openHeadlines(String awaited) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainMediaFragment1 tab = new MainMediaFragment1();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		runUntil(() -> lastBody(server, awaited) != null);
		LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("toAroundCountry"));
		runUntil(() -> headline(tab) != null);
		return tab;
	}

	private static String lastUpdated(PullToRefreshListView list) {
		return ((TextView) list.getHeaderLayout().findViewById(R.id.pull_to_refresh_sub_text)).getText().toString();
	}

	/** A fresh sign-in with no stored sites or columns, and the headline column 政策 with its row h1. */
	private void signInWithHeadlines() throws Exception {
		signIn("1001");
		SharedPreferencesUtil.setStringValueByKey("VillageInfoCols", "");
		SharedPreferencesUtil.setStringValueByKey("lastMediaSite", "");
		MediaDBOperation.releaseMediaForLoginOut();
		server.put(api("VillageInfo/GetHvVillageInfoCols"), StandInServerRule.envelope(true, "t",
				"[{\"FSCID\":\"v1\",\"FName\":\"政策\",\"FOrder\":1}]"));
		server.put(api("VillageInfo/GetHvVillageInfos"), StandInServerRule.envelope(true, null,
				"{\"LInfos\":[{\"FNID\":\"h1\",\"FTitle\":\"新农合缴费开始\",\"FPubName\":\"镇政府\",\"FPubTime\":\"2024-01-03 08:00:00\"}]}"));
	}

	private static String headline(MainMediaFragment1 tab) {
		View row = headlineRow(tab);
		return row == null ? null : ((TextView) row.findViewById(R.id.around_country_list_item_title)).getText().toString();
	}

	/** The first row of the headline page shown, once there is one. */
	private static View headlineRow(MainMediaFragment1 tab) {
		PullToRefreshListView page = headlineList(tab);
		if (page != null) {
			ListView list = page.getRefreshableView();
			int first = list.getHeaderViewsCount();
			if (list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount()) {
				return list.getAdapter().getView(first, null, list);
			}
		}
		return null;
	}

	/** The pull-to-refresh list of the headline page shown, or null. */
	private static PullToRefreshListView headlineList(MainMediaFragment1 tab) {
		for (Fragment page : tab.getChildFragmentManager().getFragments()) {
			if (page instanceof AroundCountryFragment && page.getView() != null && page.getView().isShown()) {
				return (PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list);
			}
		}
		return null;
	}
}
