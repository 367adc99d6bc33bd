/*
 * Drives the village speciality screens under Robolectric and checks both the requests they send
 * and what they show or start. Each test puts a reply envelope for each endpoint URL on the server
 * rule and builds an activity. It then uses idleUntil to keep running the app until the expected
 * row, toast, request or javascript: call appears. The screens are followed through the intents
 * they start: the list opens the search or a speciality, the speciality's page bridge opens a
 * product, and the product's buy panel starts the purchase screen. Each next activity is built
 * from the intent the previous one started, and web pages are driven by hand through pageFinished
 * and callBridge.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CategoriesFindActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ShopTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Village specialities: the list and its search, a speciality and its brands, a product and its buy panel. */
@RunWith(RobolectricTestRunner.class)
public class IndustryTest {
	/**
	 * Holds the reply put for each URL and records the requests the screens send; tests read those
	 * back with request, last and count, passing an endpoint path.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		// Called before every test, ahead of any login a test does, so each test starts from the
		// preferences this helper sets up.
		ShopTests.freshPreferences();
	}

	/**
	 * Two specialities. sp1's title is the text the tests wait for and click, and sp1 is the id
	 * the detail screen must request.
	 */
	private static final String SPECIALS = "[{\"Id\":\"sp1\",\"FTitle\":\"桃源擂茶\",\"FCollections\":3},{\"Id\":\"sp2\",\"FTitle\":\"石门柑橘\"}]";

	@Test
	public void specialitiesListAndTheirSearch() throws Exception {
		// The envelope's second argument is the list total; here "2" equals the two entries sent.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialList"), StandInServerRule.envelope(true, "2", SPECIALS));
		// One speciality type, for the search screen's category tab.
		server.put(RequestHelper.appendNewApiUrl("Public/GetHvSpecialTypes"), StandInServerRule.envelope(true, "t", "[{\"Id\":\"ty1\",\"FName\":\"茶叶\"}]"));

		IndustryMainActivity main = Robolectric.buildActivity(IndustryMainActivity.class).setup().get();
		// The first page only shows after the reply is handled, so the test idles until the title
		// is on screen before reading requests.
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "桃源擂茶"));
		// The opening load asks for page 1.
		assertTrue(ShopTests.request(server, "Product/GetHvSpecialList").body.contains("\"page\":1"));

		// The search button starts CategoriesFindActivity rather than searching in place; that
		// intent is built into the next activity so it gets the same extras.
		main.findViewById(R.id.is_search).performClick();
		Intent find = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoriesFindActivity.class.getName(), find.getComponent().getClassName());
		CategoriesFindActivity search = Robolectric.buildActivity(CategoriesFindActivity.class, find).setup().get();
		// Waits for the types request so the tab opened next has its data.
		StandInServerRule.idleUntil(() -> ShopTests.request(server, "Public/GetHvSpecialTypes") != null);
		// the category tab shows the fetched types in its one list
		((ViewGroup) search.findViewById(R.id.categories_find_etv)).getChildAt(1).performClick();
		// Opening the category tab shows a popup window, and the type list lives in its content
		// view.
		View types = shadowOf(search.getApplication()).getLatestPopupWindow().getContentView();
		// Waits until the popup's list reaches an adapter count of 2 from the one type in the
		// reply, then checks that the popup holds exactly one list.
		StandInServerRule.idleUntil(() -> CountryTests.views(types, ListView.class).get(0).getAdapter().getCount() == 2);
		assertEquals(1, CountryTests.views(types, ListView.class).size());
		((EditText) search.findViewById(R.id.media_search_find_et)).setText("擂茶");
		// Typing a keyword sends a new list request. last is used because the opening request also
		// matched this path, and only the newest one must carry the keyword.
		StandInServerRule.idleUntil(() -> server.last("Product/GetHvSpecialList").body.contains("\"keyword\":\"擂茶\""));
	}

	/**
	 * Builds a JSON array of count specialities numbered from from. For example, specials(11, 2)
	 * gives ids sp11 and sp12 titled 特产11 and 特产12, with a comma written only before entries after
	 * the first.
	 */
	private static String specials(int from, int count) {
		StringBuilder json = new StringBuilder("[");
		for (int i = from; i < from + count; i++)
			json.append(i > from ? "," : "").append("{\"Id\":\"sp").append(i).append("\",\"FTitle\":\"特产").append(i).append("\"}");
		return json.append("]").toString();
	}

	/**
	 * Rows that are specialities: the adapter count less the list's headers and footers. For
	 * example, with one header and one footer, an adapter count of 12 means 10 rows.
	 */
	private static int shownRows(ListView rows) {
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/**
	 * The tall qualifier lets all ten rows lay out at once, so the drag below reaches the list's
	 * end and works as a pull-up.
	 */
	@Test
	@Config(qualifiers = "w320dp-h2800dp")
	public void theSpecialityListPagesUpToTheTotal() throws Exception {
		// The total is 12 but only ten entries are sent, so a second page exists.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialList"), StandInServerRule.envelope(true, "12", specials(1, 10)));
		IndustryMainActivity main = Robolectric.buildActivity(IndustryMainActivity.class).setup().get();
		PullToRefreshListView list = main.findViewById(R.id.app_base_layout_listview);
		ListView rows = list.getRefreshableView();
		StandInServerRule.idleUntil(() -> shownRows(rows) == 10);
		// The footer text shows whether more can be loaded: it carries the pull-up label while 10
		// of 12 are shown.
		TextView more = list.findViewById(com.EvlaTix.Core.R.id.footer_tv);
		assertEquals(main.getString(com.EvlaTix.Core.R.string.pull_to_refresh_pull_up_label), more.getText().toString());

		// pulled up at the end (a screen tall enough for the page): the next page, after which the total of 12 is reached
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialList"), StandInServerRule.envelope(true, "12", specials(11, 2)));
		// A drag from y 1200 to 600 moves the finger up, which pulls the list up for the next
		// page.
		Finger.drag(list, 1200, 600);
		StandInServerRule.idleUntil(() -> shownRows(rows) == 12);
		// The pull-up asks for page 2. Once the rows reach the total of 12, the footer switches to
		// the no-more label.
		assertTrue(server.last("Product/GetHvSpecialList").body.contains("\"page\":2"));
		assertEquals(main.getString(com.EvlaTix.Core.R.string.pull_to_refresh_no_more_label), more.getText().toString());
	}

	/**
	 * Counts the requests for the village list, the endpoint this screen uses for its first page,
	 * so each pull-down adds one.
	 */
	private long firstPages() {
		return server.count("Product/GetHvVillageSpecialList");
	}

	@Test
	@Config(qualifiers = "w320dp-h2800dp")
	public void theVillageSpecialitiesTakeAPullDownAfterAPullUp() throws Exception {
		// Pull-ups on this screen go to the speciality list endpoint, while the first page comes
		// from the village list endpoint; the test swaps replies on the former.
		String more = RequestHelper.appendNewApiUrl("Product/GetHvSpecialList");
		// The village reply is an object holding villages and specialities. Only its ten
		// specialities, out of a total of 12, fill the rows.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvVillageSpecialList"),
				StandInServerRule.envelope(true, "12", "{\"LVillages\":[],\"LSpecials\":" + specials(1, 10) + "}"));
		CountryIndustryActivity industry = Robolectric.buildActivity(CountryIndustryActivity.class).setup().get();
		PullToRefreshListView list = industry.findViewById(R.id.app_base_layout_listview);
		// Waiting also for the refresh to end makes the first drag start from an idle list.
		StandInServerRule.idleUntil(() -> CountryTests.shows(industry, "特产10") && !list.isRefreshing());

		// a pull-up that fails, then a pull-down: the first page is asked for again
		server.put(more, StandInServerRule.envelope(false, "忙", "null"));
		Finger.drag(list, 1200, 600);
		// The failed reply's message, 忙, is shown as a toast.
		StandInServerRule.idleUntil(() -> ShadowToast.showedToast("忙"));
		// A drag down from 300 to 900 is the pull-down. The village list count reaching 2 shows
		// the first page was asked for again after the failed pull-up.
		Finger.drag(list, 300, 900);
		StandInServerRule.idleUntil(() -> firstPages() == 2 && !list.isRefreshing());

		// a pull-up that loads page 2, then a pull-down whose reply's specialities take the rows
		server.put(more, StandInServerRule.envelope(true, "12", specials(11, 2)));
		// This pull-up succeeds and adds 特产11 and 特产12.
		Finger.drag(list, 1200, 600);
		StandInServerRule.idleUntil(() -> CountryTests.shows(industry, "特产12"));
		assertTrue(server.last("Product/GetHvSpecialList").body.contains("\"page\":2"));
		// The next first page holds 特产21 to 特产30.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvVillageSpecialList"),
				StandInServerRule.envelope(true, "12", "{\"LVillages\":[],\"LSpecials\":" + specials(21, 10) + "}"));
		Finger.drag(list, 300, 900);
		// Three village list requests in all: the opening one and the two pull-downs.
		StandInServerRule.idleUntil(() -> firstPages() == 3 && !list.isRefreshing());
		// 特产30 shown and 特产12 gone means the pull-down reply replaced the rows instead of adding
		// to the page 2 rows.
		assertTrue(CountryTests.shows(industry, "特产30"));
		assertFalse(CountryTests.shows(industry, "特产12"));
	}

	@Test
	public void aSpecialityOpensWithItsBrands() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialList"), StandInServerRule.envelope(true, "2", SPECIALS));
		// The detail and brand replies are put before the flow starts. The detail screen asks for
		// them only after its page reports loaded and after the bridge asks for more.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialDetail"), StandInServerRule.envelope(true, "b0",
				"{\"Id\":\"sp1\",\"FName\":\"桃源擂茶\",\"FVName\":\"桃源村\",\"FIsCollect\":false}"));
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandList"), StandInServerRule.envelope(true, "b1",
				"[{\"Id\":\"br1\",\"FName\":\"擂茶礼盒\",\"FPrice\":58.0}]"));

		IndustryMainActivity main = Robolectric.buildActivity(IndustryMainActivity.class).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "桃源擂茶"));
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		// rowShowing finds the list row holding the title. Clicking it starts the detail screen
		// with the speciality's id as extra "id".
		View row = ShopTests.rowShowing(rows, "桃源擂茶");
		row.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("sp1", open.getStringExtra("id"));

		CountryIndustryDetailActivity detail = Robolectric.buildActivity(CountryIndustryDetailActivity.class, open).setup().get();
		// Under Robolectric the WebView reports nothing, so the test signals the load itself. The
		// screen then fetches the detail and hands it to the page through a javascript: URL
		// starting with InitPage(.
		CountryTests.pageFinished(CountryTests.webView(detail));
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(detail)).getLastLoadedUrl().startsWith("javascript:InitPage("));
		// The detail request carries the id taken from the row.
		assertTrue(ShopTests.request(server, "Product/GetHvSpecialDetail").body.contains("\"id\":\"sp1\""));

		// the page asks for the brands, then opens one
		CountryTests.callBridge(CountryTests.webView(detail), "hv_detail_basejs", "LoadedMore");
		// The LoadedMore bridge call fetches the brands and passes them to the page's initBrand,
		// whose argument includes the brand name.
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(detail)).getLastLoadedUrl().startsWith("javascript:initBrand("));
		assertTrue(shadowOf(CountryTests.webView(detail)).getLastLoadedUrl().contains("擂茶礼盒"));
		// brandRedirect with a brand id starts the product detail screen for that id.
		CountryTests.callBridge(CountryTests.webView(detail), "hv_detail_basejs", "brandRedirect", "br1");
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(CountryIndustryProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("br1", product.getStringExtra("id"));
	}

	@Test
	public void aProductIsBoughtWithTheChosenQuantityAndDelivery() throws Exception {
		// The user is signed in, since without a user the buy button opens no panel (see
		// buyingNeedsSignIn).
		CountryTests.login("u1");
		// The reply carries price 58, stock 20 and two freight groups. The test picks no delivery
		// and expects the first group, f1, to reach the buy screen.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandDetail"), StandInServerRule.envelope(true, null,
				"{\"Id\":\"br1\",\"FName\":\"擂茶礼盒\",\"FPrice\":58.0,\"FStock\":20,\"FVID\":\"v1\","
						+ "\"FreightGroups\":[{\"FREID\":\"f1\",\"FName\":\"快递\",\"FMoney\":10.0},{\"FREID\":\"f2\",\"FName\":\"自提\",\"FMoney\":0}]}"));
		Intent open = new Intent().putExtra("id", "br1");
		CountryIndustryProductDetailActivity product = Robolectric.buildActivity(CountryIndustryProductDetailActivity.class, open).setup().get();
		CountryTests.pageFinished(CountryTests.webView(product));
		// Waits for the brand detail to reach the page, so the panel opened next has price, stock
		// and freight to pass on.
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(product)).getLastLoadedUrl().startsWith("javascript:InitBrandPage("));

		// bar_4 opens the buy panel as a popup window, the latest one the application shows.
		product.findViewById(R.id.bar_4).performClick();
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = panel.getContentView();
		((AddAndSubView) content.findViewById(R.id.commodity_buy_aasv)).setNum(3);
		// Lets the quantity change settle on the main looper before confirming.
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming starts BuyCommodityActivity with the quantity, brand, price, stock and
		// freight id as extras.
		content.findViewById(R.id.b).performClick();

		Intent buy = shadowOf(product).getNextStartedActivity();
		assertEquals(BuyCommodityActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(3, buy.getIntExtra("count", 0));
		assertEquals("br1", buy.getStringExtra("id"));
		// The price is compared as a float within 0.001.
		assertEquals(58.0f, buy.getFloatExtra("price", 0), 0.001);
		assertEquals(20, buy.getIntExtra("stock", 0));
		assertEquals("f1", buy.getStringExtra("sendId"));
	}

	@Test
	public void aProductIsCollectedAndUncollected() throws Exception {
		CountryTests.login("u1");
		// FIsCollect is false, so the first tap on bar_3 follows the product.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandDetail"), StandInServerRule.envelope(true, null, "{\"Id\":\"br1\",\"FName\":\"擂茶礼盒\",\"FIsCollect\":false}"));
		server.put(RequestHelper.appendNewApiUrl("Public/PostHvCollect"), StandInServerRule.envelope(true, null, "null"));
		CountryIndustryProductDetailActivity product = Robolectric.buildActivity(CountryIndustryProductDetailActivity.class,
				new Intent().putExtra("id", "br1")).setup().get();
		CountryTests.pageFinished(CountryTests.webView(product));
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(product)).getLastLoadedUrl().startsWith("javascript:InitBrandPage("));

		product.findViewById(R.id.bar_3).performClick();
		// The first tap posts op 1 and shows 已关注. The second tap posts op 2, found with last since
		// both requests match the path.
		StandInServerRule.idleUntil(() -> ShadowToast.showedToast("已关注") && ShopTests.request(server, "Public/PostHvCollect") != null);
		assertTrue(ShopTests.request(server, "Public/PostHvCollect").body.contains("\"op\":1"));
		product.findViewById(R.id.bar_3).performClick();
		StandInServerRule.idleUntil(() -> server.last("Public/PostHvCollect").body.contains("\"op\":2"));
	}

	/** A product whose detail failed still turns to its details page, which takes the detail once it has loaded. */
	@Test
	public void aProductsDetailsPageFollowsAFailedDetail() throws Exception {
		String detail = RequestHelper.appendNewApiUrl("Product/GetHvBrandDetail");
		// The brand detail fails first, and its message 忙 shows as a toast.
		server.put(detail, StandInServerRule.envelope(false, "忙", "null"));
		CountryIndustryProductDetailActivity product = Robolectric.buildActivity(CountryIndustryProductDetailActivity.class,
				new Intent().putExtra("id", "br1")).setup().get();
		CountryTests.pageFinished(CountryTests.webView(product));
		StandInServerRule.idleUntil(() -> ShadowToast.showedToast("忙"));

		server.put(detail, StandInServerRule.envelope(true, null, "{\"Id\":\"br1\",\"FName\":\"擂茶礼盒\",\"FInformation\":\"产地直发\"}"));
		// A pull-up with a null view turns to the details page, loading the local goods-details
		// HTML even though no detail arrived.
		product.onPullUpToRefresh(null);
		assertEquals("file:///android_asset/xfxc/hv_goods_details.html", shadowOf(CountryTests.webView(product)).getLastLoadedUrl());
		// After that page loads, the detail now succeeds, and the page receives InitPage with the
		// FInformation text.
		CountryTests.pageFinished(CountryTests.webView(product));
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(product)).getLastLoadedUrl().startsWith("javascript:"));
		assertTrue(shadowOf(CountryTests.webView(product)).getLastLoadedUrl().startsWith("javascript:InitPage(\"产地直发\")"));
	}

	@Test
	public void buyingNeedsSignIn() throws Exception {
		// No login here, so the user stays signed out.
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvBrandDetail"), StandInServerRule.envelope(true, null, "{\"Id\":\"br1\",\"FName\":\"擂茶礼盒\"}"));
		CountryIndustryProductDetailActivity product = Robolectric.buildActivity(CountryIndustryProductDetailActivity.class,
				new Intent().putExtra("id", "br1")).setup().get();
		CountryTests.pageFinished(CountryTests.webView(product));
		// Waits for the bar and the detail request, then drains the looper so the reply has been
		// handled before the tap.
		StandInServerRule.idleUntil(() -> product.findViewById(R.id.bar_4) != null && ShopTests.request(server, "Product/GetHvBrandDetail") != null);
		shadowOf(Looper.getMainLooper()).idle();
		product.findViewById(R.id.bar_4).performClick();
		// Signed out, tapping bar_4 opens no popup at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
