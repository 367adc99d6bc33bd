/*
 * Drives MainMediaFragment1 inside a bare FragmentActivity, against server replies for the site
 * list, village columns and notice list. Before each test the stored last site and the media
 * tables are cleared, so the tab has to fetch and store sites before it shows anything. The tests
 * reach into the tab's child MediaNoticeFragment pages through the banner and noticeTitle helpers.
 * They drive the site popup through onLeftClick, and check requests through lastBody and the
 * server's request count.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.api;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Media tab: it fetches the user's sites, shows the first site's columns as tabs and the
 * notices and banner of its "all" column, stored through MediaDBOperation and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMediaFragment1Test {
	/**
	 * Registered replies and recorded requests, fresh for each test.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void signedInWithNoMediaSite() throws Exception {
		signIn("1001");
		SharedPreferencesUtil.setStringValueByKey("lastMediaSite", "");
		MediaDBOperation.releaseMediaForLoginOut();
	}

	@Test
	public void siteColumnsAndNoticesAreShown() throws Exception {
		// One site with one column. The second envelope value is echoed back the same way as the
		// later "t" values.
		server.put(action("GetNoticeSiteList"), StandInServerRule.envelope(true, "2024-01-01 00:00:00",
				"{\"LUpdateSites\":[{\"FSCode\":\"101\",\"FName\":\"青山村\",\"FSiteType\":3,\"FOrderType\":1}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"101\",\"FSCID\":\"c1\",\"FName\":\"村务公开\",\"FOrderNo\":1,\"FType\":1}]}"));
		// An empty village column list, so only the site's own columns make tabs.
		server.put(api("VillageInfo/GetHvVillageInfoCols"), StandInServerRule.envelope(true, "t", "[]"));
		// Three ads, the top notice n1 and one notice n2.
		server.put(action("GetSpecialAndNoticeList"), StandInServerRule.envelope(true, "2024-01-02 00:00:00,101",
				"{\"LAds\":[{\"FNID\":\"a1\",\"FTitle\":\"春耕补贴\",\"FPubTime\":\"2024-01-03 08:00:00\"},"
				+ "{\"FNID\":\"a2\",\"FTitle\":\"赶集日\",\"FPubTime\":\"2024-01-02 08:00:00\"},"
				+ "{\"FNID\":\"a3\",\"FTitle\":\"义诊\",\"FPubTime\":\"2024-01-01 08:00:00\"}],"
				+ "\"OTopline\":{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FPubTime\":\"2024-01-02 08:00:00\",\"FNoticeType\":0},"
				+ "\"LNotices\":[{\"FNID\":\"n2\",\"FTitle\":\"停水通知\",\"FPubTime\":\"2024-01-01 08:00:00\",\"FNoticeType\":0}]}"));

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainMediaFragment1 tab = new MainMediaFragment1();
		// commitNow attaches the tab at once, so its view and child pages exist before the waiting
		// starts.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

		// the looper runs while the clock stays: the first open shows the banner without waiting
		StandInServerRule.idleUntil(() -> banner(tab) != null && banner(tab).isShown());
		// The counter shows the first of three ads.
		assertEquals("1/3", ((TextView) banner(tab).findViewById(R.id.num)).getText().toString());
		// The first list row is the top notice n1, not the regular notice n2.
		assertEquals("修路通知", noticeTitle(tab));
		assertTrue(lastBody(server, "GetSpecialAndNoticeList").contains("\"siteCode\":\"101\""));
		// The indicator's first child holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.tab_indicator)).getChildAt(0);
		// The "all" tab leads, followed by the site's own column.
		assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("村务公开", ((TextView) tabs.getChildAt(1)).getText().toString());
	}

	@Test
	public void pickingAnotherSiteShowsItsNoticesUnderItsTabs() throws Exception {
		// Two sites, each with a column. The notice reply is keyed to 5101, the site shown first.
		server.put(action("GetNoticeSiteList"), StandInServerRule.envelope(true, "t",
				"{\"LUpdateSites\":[{\"FSCode\":\"5101\",\"FName\":\"青山村\",\"FSiteType\":3,\"FOrderType\":1},"
				+ "{\"FSCode\":\"5102\",\"FName\":\"石门镇\",\"FSiteType\":3,\"FOrderType\":1}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"5101\",\"FSCID\":\"c1\",\"FName\":\"党务公开\",\"FOrderNo\":1,\"FType\":1},"
				+ "{\"FSCode\":\"5102\",\"FSCID\":\"d1\",\"FName\":\"赶集日\",\"FOrderNo\":1,\"FType\":1}]}"));
		server.put(api("VillageInfo/GetHvVillageInfoCols"), StandInServerRule.envelope(true, "t", "[]"));
		server.put(action("GetSpecialAndNoticeList"), StandInServerRule.envelope(true, "t,5101",
				"{\"LNotices\":[{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FPubTime\":\"2024-01-02 08:00:00\"}]}"));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainMediaFragment1 tab = new MainMediaFragment1();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		runUntil(() -> "修路通知".equals(noticeTitle(tab)));

		// The reply is replaced before picking, so the next notice fetch returns 5102's notice.
		server.put(action("GetSpecialAndNoticeList"), StandInServerRule.envelope(true, "t,5102",
				"{\"LNotices\":[{\"FNID\":\"n2\",\"FTitle\":\"赶集日改期\",\"FPubTime\":\"2024-01-03 08:00:00\"}]}"));
		tab.onLeftClick();
		// onLeftClick opens the site popup. Its list is found through the latest popup window
		// Robolectric recorded.
		ListView sites = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.media_site_popup_window_site_list);
		for (int i = 0; i < sites.getCount(); i++) {
			// Items are matched by site code rather than position, so a change in list order does
			// not pick the wrong site.
			if ("5102".equals(((MciMediaSite) sites.getItemAtPosition(i)).getFSCode())) {
				sites.performItemClick(sites.getAdapter().getView(i, null, sites), i, i);
			}
		}
		runUntil(() -> "赶集日改期".equals(noticeTitle(tab)));
		// The last notice request names the newly picked site.
		assertTrue(lastBody(server, "GetSpecialAndNoticeList").contains("\"siteCode\":\"5102\""));
	}

	@Test
	public void aSiteTypeTabListsOnlyTheSitesOfItsType() throws Exception {
		// Two sites of types 3 and 4, where only the type-3 site has a column. No notice reply is
		// registered; the test only waits for the request.
		server.put(action("GetNoticeSiteList"), StandInServerRule.envelope(true, "t",
				"{\"LUpdateSites\":[{\"FSCode\":\"5201\",\"FName\":\"青山村\",\"FSiteType\":3,\"FOrderType\":1},"
				+ "{\"FSCode\":\"5202\",\"FName\":\"农技站\",\"FSiteType\":4,\"FOrderType\":1}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"5201\",\"FSCID\":\"c1\",\"FName\":\"党务公开\",\"FOrderNo\":1,\"FType\":1}]}"));
		server.put(api("VillageInfo/GetHvVillageInfoCols"), StandInServerRule.envelope(true, "t", "[]"));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainMediaFragment1 tab = new MainMediaFragment1();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		// Waits until both sites are stored and the notice list has been asked for, because the
		// popup lists sites from the tables.
		runUntil(() -> MediaDBOperation.getMediaSite(null, 0).size() == 2 && lastBody(server, "GetSpecialAndNoticeList") != null);

		tab.onLeftClick();
		View popup = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
		ListView sites = popup.findViewById(R.id.media_site_popup_window_site_list);
		// Clicked twice; after the second click the list holds only the type-4 site, 5202.
		popup.findViewById(R.id.media_notic_popupwindow_recommendation).performClick();
		popup.findViewById(R.id.media_notic_popupwindow_recommendation).performClick();
		assertEquals(1, sites.getCount());
		assertEquals("5202", ((MciMediaSite) sites.getItemAtPosition(0)).getFSCode());
		// opened again, it shows the sites of the first open under the tab of the first open
		shadowOf(host.getApplication()).getLatestPopupWindow().dismiss();
		// The same popup view is shown again, so the earlier references still point at its list
		// and tabs.
		tab.onLeftClick();
		assertEquals(2, sites.getCount());
		assertTrue(popup.findViewById(R.id.media_notic_popupwindow_site).isSelected());
	}

	@Test
	public void villageColumnsThatCannotBeFetchedAreNotAskedForAgainAndAgain() throws Exception {
		// No reply is registered at all, so neither sites nor village columns come back.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMediaFragment1()).commitNow();

		// no site and no village columns come back: the village is picked and its columns asked once more
		runUntil(() -> server.count("VillageInfo/GetHvVillageInfoCols") >= 2);
		// Ten more looper runs with short real sleeps give any background retry time to arrive
		// before the count is checked.
		for (int i = 0; i < 10; i++) {
			runUntil(() -> true);
			Thread.sleep(100);
		}
		// Exactly two requests: the repeat after picking the village is the last one.
		assertEquals(2, server.count("VillageInfo/GetHvVillageInfoCols"));
	}

	/** The banner of the column page shown, once it is a row of its list. */
	private static MediaNoticeBannerView banner(MainMediaFragment1 tab) {
		// Only a visible MediaNoticeFragment counts, which is the column page currently shown.
		for (Fragment page : tab.getChildFragmentManager().getFragments()) {
			if (page instanceof MediaNoticeFragment && page.getView() != null && page.getView().isShown()) {
				ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
				// Searches the list's laid-out children, so this returns null until the banner has
				// been attached and drawn.
				for (int i = 0; i < list.getChildCount(); i++) {
					if (list.getChildAt(i) instanceof MediaNoticeBannerView) return (MediaNoticeBannerView) list.getChildAt(i);
				}
			}
		}
		return null;
	}

	/** The title of the first notice of the column page shown, once there is one. */
	static String noticeTitle(MainMediaFragment1 tab) {
		// Package-visible so other tests in this package can read the shown page's first notice.
		for (Fragment page : tab.getChildFragmentManager().getFragments()) {
			if (page instanceof MediaNoticeFragment && page.getView() != null && page.getView().isShown()) {
				ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
				// Skips header views so the banner or other headers are not taken for a notice.
				int first = list.getHeaderViewsCount();
				// More items than headers plus footers means at least one notice row exists.
				if (list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount()) {
					// Builds the row from the adapter rather than the laid-out children, so the
					// title can be read before layout.
					View row = list.getAdapter().getView(first, null, list);
					return ((TextView) row.findViewById(R.id.media_list_item_new_title)).getText().toString();
				}
			}
		}
		return null;
	}
}
