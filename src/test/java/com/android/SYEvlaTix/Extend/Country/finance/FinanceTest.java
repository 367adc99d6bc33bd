package com.android.SYEvlaTix.Extend.Country.finance;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ShopTests;
import com.android.SYEvlaTix.Extend.Country.finance.ui.ApplyFinanceActivity;
import com.android.SYEvlaTix.Extend.Country.finance.ui.FinanceDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.finance.ui.FinanceMainActivity;
import com.android.SYEvlaTix.Extend.Country.finance.ui.FinanceWebActivity;
import com.android.SYEvlaTix.Extend.Country.finance.ui.MyFinanceActivity;
import com.android.SYEvlaTix.Extend.Country.finance.ui.MyFinanceDetailActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finance (亲民金融): the products, a product's page, an application, my applications. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
	/**
	 * Each test gets its own server, so requests() holds only what that test's screens sent.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		// Needed because SharedPreferencesUtil holds the preferences in static fields that would
		// otherwise keep an earlier test's sign-in.
		ShopTests.freshPreferences();
	}

	@Test
	public void financeProductsListAndOneOpens() throws Exception {
		// no banner pictures: a banner's carousel thread sleeps on the test clock for good and would
		// run it on under every later test
		server.put(action("GetHvFinanceImages"), StandInServerRule.envelope(true, null, "null"));
		// One product, f1; its title is the row text that rowShowing later looks for.
		server.put(action("GetHvFinanceList"), StandInServerRule.envelope(true, "1",
				"[{\"Id\":\"f1\",\"FTitle\":\"农户小额贷\",\"FSummary\":\"月息低\",\"ReRName\":\"桃源农商行\"}]"));
		server.put(action("GetHvFinanceInfo"), StandInServerRule.envelope(true, null,
				"{\"Id\":\"f1\",\"FTitle\":\"农户小额贷\",\"FTel\":\"0736-1234567\"}"));
		FinanceMainActivity main = Robolectric.buildActivity(FinanceMainActivity.class).setup().get();
		// Waits on both the row text and the recorded request, so the page-1 check below has a
		// request to read.
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "农户小额贷") && ShopTests.request(server, "GetHvFinanceList") != null);
		assertTrue(ShopTests.request(server, "GetHvFinanceList").body.contains("\"page\":1"));

		// The pull-to-refresh widget wraps the real ListView, which is where the rows live.
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		ShopTests.rowShowing(rows, "农户小额贷").performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// The row click passes the product id as the id extra, which the detail screen sends back
		// as "id" in its info request.
		assertEquals("f1", open.getStringExtra("id"));
		FinanceDetailsActivity detail = Robolectric.buildActivity(FinanceDetailsActivity.class, open).setup().get();
		WebView page = detail.findViewById(R.id.finance_companydetail_webview);
		// The detail screen loads a bundled asset page and asks for the product info; both must
		// have happened before the page can be filled.
		StandInServerRule.idleUntil(() -> "file:///android_asset/xfxc/FinancialScan.html".equals(shadowOf(page).getLastLoadedUrl()) && ShopTests.request(server, "GetHvFinanceInfo") != null);
		assertTrue(ShopTests.request(server, "GetHvFinanceInfo").body.contains("\"id\":\"f1\""));
		// Reporting the page as finished makes the screen push the fetched info into it, seen as a
		// javascript:InitPage( call whose argument carries the product's phone number.
		CountryTests.pageFinished(page);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage(") && shadowOf(page).getLastLoadedUrl().contains("0736-1234567"));

		// The seleimg bridge's clickAndroid2 with one picture URL opens ImageViewsActivity with
		// that URL as the first NoticeImage in the images list.
		CountryTests.callBridge(page, "seleimg", "clickAndroid2", "http://img.example/f1.jpg");
		Intent picture = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageViewsActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("http://img.example/f1.jpg", picture.<NoticeImage>getParcelableArrayListExtra("images").get(0).getUrl());
	}

	@Test
	public void financeWebPageOpensOverHttpsWithTheToken() throws Exception {
		// The token is stored before the activity is built, because the page URL is made as it
		// starts; the expected URL is the https address with token t1 appended.
		SharedPreferencesUtil.setStringValueByKey("Token", "t1");
		FinanceWebActivity web = Robolectric.buildActivity(FinanceWebActivity.class).setup().get();
		assertEquals("https://webapp.example?token=t1", shadowOf((WebView) web.findViewById(R.id.diary_wv)).getLastLoadedUrl());
	}

	/**
	 * Focus is taken, text set and focus dropped, as a user would, so code that reads a field when
	 * it loses focus sees the new text.
	 */
	private static void type(EditText field, String text) {
		field.requestFocus();
		field.setText(text);
		field.clearFocus();
	}

	@Test
	public void anApplicationIsSentWithTheApplicantsInput() throws Exception {
		// A signed-in user, u1, for the application.
		CountryTests.login("u1");
		server.put(action("GetHvFinanceInfo"), StandInServerRule.envelope(true, null, "{\"Id\":\"f1\",\"FTitle\":\"农户小额贷\"}"));
		server.put(action("PostHvFinanceApply"), StandInServerRule.envelope(true, null, "null"));
		FinanceDetailsActivity detail = Robolectric.buildActivity(FinanceDetailsActivity.class, new Intent().putExtra("id", "f1")).setup().get();
		// The detail screen's apply button starts ApplyFinanceActivity, built next from that
		// intent.
		detail.findViewById(R.id.finance_companydetail_post_request_b).performClick();
		ApplyFinanceActivity apply = Robolectric.buildActivity(ApplyFinanceActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

		apply.findViewById(R.id.finance_apply_confirm_b).performClick();
		// An empty form is refused before any field is checked for format.
		assertTrue(ShadowToast.showedToast("请完成每一项的填写"));
		type(apply.findViewById(R.id.finance_apply_account_et), "5000");
		type(apply.findViewById(R.id.finance_apply_name_et), "王五");
		// This ID has 17 characters and gets the ID-format toast; the retry below uses 18.
		type(apply.findViewById(R.id.finance_apply_id_et), "43072519800101123");
		type(apply.findViewById(R.id.finance_apply_phone_et), "13912345678");
		type(apply.findViewById(R.id.finance_apply_address_et), "桃源县漳江镇");
		type(apply.findViewById(R.id.finance_apply_way_et), "种植");
		apply.findViewById(R.id.finance_apply_confirm_b).performClick();
		assertTrue(ShadowToast.showedToast("请填写正确身份证格式"));
		// A refused form sends nothing.
		assertNull(ShopTests.request(server, "PostHvFinanceApply"));

		type(apply.findViewById(R.id.finance_apply_id_et), "430725198001011234");
		apply.findViewById(R.id.finance_apply_confirm_b).performClick();
		// The post is asynchronous, so the test idles until it is recorded.
		StandInServerRule.idleUntil(() -> ShopTests.request(server, "PostHvFinanceApply") != null);
		String body = ShopTests.request(server, "PostHvFinanceApply").body;
		// The body holds the typed name, phone, 18-character ID and amount, and the product id f1
		// as FIID.
		assertTrue(body.contains("王五") && body.contains("13912345678") && body.contains("430725198001011234")
				&& body.contains("\"FIID\":\"f1\"") && body.contains("5000"));
		// A successful post leads on to the user's own applications.
		assertEquals(MyFinanceActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myApplicationsListAndOneOpens() throws Exception {
		CountryTests.login("u1");
		server.put(action("GetHvFinanceApplyList"), StandInServerRule.envelope(true, "1",
				"[{\"Id\":\"ap1\",\"FIName\":\"农户小额贷\",\"FAmount\":5000.0}]"));
		server.put(action("GetHvApplyDetail"), StandInServerRule.envelope(true, null,
				"{\"Id\":\"ap1\",\"FIName\":\"农户小额贷\",\"FAmount\":5000.0,\"FName\":\"王五\",\"FPhone\":\"13912345678\",\"FCreateTime\":\"2024-05-01 10:00:00\"}"));
		MyFinanceActivity mine = Robolectric.buildActivity(MyFinanceActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		// Waits until the adapter has more entries than its header and footer views, meaning at
		// least one application row arrived.
		StandInServerRule.idleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		assertTrue(ShopTests.request(server, "GetHvFinanceApplyList").body.contains("\"page\":1"));

		// Data rows start after the header views, so the first application sits at the header
		// count.
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getChildAt(first), first, 0);
		Intent open = shadowOf(mine).getNextStartedActivity();
		// The clicked row passes its application id, and the detail request sends it back as id.
		assertEquals("ap1", open.getStringExtra("id"));
		MyFinanceDetailActivity detail = Robolectric.buildActivity(MyFinanceDetailActivity.class, open).setup().get();
		// Waits for both the detail request and its product name on screen.
		StandInServerRule.idleUntil(() -> ShopTests.request(server, "GetHvApplyDetail") != null && CountryTests.shows(detail, "农户小额贷"));
		assertTrue(ShopTests.request(server, "GetHvApplyDetail").body.contains("\"id\":\"ap1\""));
	}
}
