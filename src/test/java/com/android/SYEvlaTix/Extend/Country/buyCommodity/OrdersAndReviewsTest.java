/*
 * Covers the shop's personal tabs and product reviews. openTab logs in, answers the special list
 * with an empty array, builds the industry main screen and clicks a tab. Tests wait for rows, then
 * follow them into order detail, merged payment and comment screens. Each next screen is built
 * from the intent the previous one started, so the chain checks the extras handed along as well as
 * the request bodies the server recorded.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.EvlaTix.lzt.wxapi.WXPayEntryActivity;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PublishCommentActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collected products, my orders (detail, cancel), and the reviews of a product (read and post). */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndReviewsTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		// Preferences are reset before each test, so a login or stored value from an earlier test
		// is not seen.
		ShopTests.freshPreferences();
	}

	/**
	 * Two orders: o1 in state 1 and o2 in state 3. The review test expects o2 and br2 in the
	 * posted comment, so the 待评价 button it clicks belongs to o2's row.
	 */
	private static final String ORDERS = "{\"LBrandOrders\":[{\"FOID\":\"o1\",\"FOrderNO\":\"NO1\",\"FAmount\":68.0,\"FState\":1,\"ReCName\":\"擂茶礼盒\",\"FGID\":\"br1\"},"
			+ "{\"FOID\":\"o2\",\"FOrderNO\":\"NO2\",\"FAmount\":30.0,\"FState\":3,\"ReCName\":\"石门柑橘\",\"FGID\":\"br2\"}]}";

	/**
	 * Logs in before building, answers the special list empty, then clicks the given tab id. The
	 * idle lets the click's posted work run before the caller looks for rows.
	 */
	private IndustryMainActivity openTab(int tab) throws Exception {
		CountryTests.login("u1");
		server.put(RequestHelper.appendNewApiUrl("Product/GetHvSpecialList"), StandInServerRule.envelope(true, "0", "[]"));
		IndustryMainActivity main = Robolectric.buildActivity(IndustryMainActivity.class).setup().get();
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void myCollectedProductsList() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Product/GetMyCollectionList"), StandInServerRule.envelope(true, "t1",
				"[{\"Id\":\"br1\",\"FTitle\":\"擂茶礼盒\",\"FCollectionType\":0,\"FCollections\":5}]"));
		IndustryMainActivity main = openTab(R.id.ci_sc);
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "擂茶礼盒"));
		// The collected-products request must send type 0.
		assertTrue(ShopTests.request(server, "Product/GetMyCollectionList").body.contains("\"type\":0"));
	}

	@Test
	public void myOrdersListAndAnOrderIsCancelled() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvBrandsOrderList"), StandInServerRule.envelope(true, null, ORDERS));
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvOrderDetail"), StandInServerRule.envelope(true, null,
				"{\"FOrderNO\":\"NO1\",\"ReCName\":\"擂茶礼盒\",\"FCount\":2,\"FPrice\":29.0,\"FState\":1,\"RePayType\":\"\",\"FBookName\":\"王五\",\"FReceverName\":\"王五\",\"FAddress\":\"桃源县1号\"}"));
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvCancelOrder"), StandInServerRule.envelope(true, null, "null"));
		IndustryMainActivity main = openTab(R.id.ci_dd);
		// The order label has two spaces before the number, and every exact match on it here
		// depends on that.
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "订单  NO1") && CountryTests.shows(main, "待评价"));
		// The first load of the order list asks for page 1.
		assertTrue(ShopTests.request(server, "Order/GetHvBrandsOrderList").body.contains("\"page\":1"));

		// Scans every pull-to-refresh list for the NO1 text and takes the row showing it from that
		// list's inner ListView. If nothing matches, row stays null and the click below throws.
		View row = null;
		for (PullToRefreshListView list : CountryTests.views(main.getWindow().getDecorView(), PullToRefreshListView.class))
			for (TextView text : CountryTests.views(list, TextView.class))
				if ("订单  NO1".equals(text.getText().toString()))
					row = ShopTests.rowShowing(list.getRefreshableView(), "订单  NO1");
		row.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("o1", open.getStringExtra("orderId"));
		OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(order, "订单号：NO1"));
		// ×2件 comes from FCount 2 in the detail answer.
		assertTrue(CountryTests.shows(order, "×2件"));

		// For this buyer's state-1 order, the button cancels. The activity finishes, the cancel
		// body carries id o1, and a cancelled toast shows.
		order.findViewById(R.id.orderinfo_btn).performClick();
		StandInServerRule.idleUntil(() -> order.isFinishing() && ShopTests.request(server, "Order/PostHvCancelOrder") != null);
		assertTrue(ShopTests.request(server, "Order/PostHvCancelOrder").body.contains("\"id\":\"o1\""));
		assertTrue(ShadowToast.showedToast("订单已取消"));
	}

	@Test
	public void theMerchantOpensAnUnpaidOrderToConfirmIt() throws Exception {
		CountryTests.login("u1");
		// unpaid: the server sends no pay type
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvOrderDetail"), StandInServerRule.envelope(true, null,
				"{\"FOrderNO\":\"NO1\",\"ReCName\":\"擂茶礼盒\",\"FCount\":2,\"FPrice\":29.0,\"FState\":1}"));
		// These extras open the order as the merchant. The button then reads 确认订单 and the pay
		// button is gone.
		Intent open = new Intent().putExtra("orderId", "o1").putExtra("business", "1").putExtra("businessState", 1);
		OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(order, "订单号：NO1"));
		assertEquals("确认订单", ((Button) order.findViewById(R.id.orderinfo_btn)).getText().toString());
		assertEquals(View.GONE, order.findViewById(R.id.orderinfo_pay_btn).getVisibility());
	}

	@Test
	public void twoUnpaidOrdersArePaidTogetherAndStayUnpaid() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvBrandsOrderList"), StandInServerRule.envelope(true, null,
				"{\"LBrandOrders\":[{\"FOID\":\"o1\",\"FOrderNO\":\"NO1\",\"FAmount\":68.0,\"FState\":1,\"ReCName\":\"擂茶礼盒\"},"
						+ "{\"FOID\":\"o3\",\"FOrderNO\":\"NO3\",\"FAmount\":12.5,\"FState\":1,\"ReCName\":\"石门柑橘\"}]}"));
		// The merged-payment answer carries only a charge id.
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvMergePayment"), StandInServerRule.envelope(true, null, "{\"id\":\"ch_9\"}"));
		IndustryMainActivity main = openTab(R.id.ci_dd);
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "订单  NO3"));
		// The second pull-to-refresh list (index 1) is the one this test selects rows from.
		ListView rows = CountryTests.views(main.getWindow().getDecorView(), PullToRefreshListView.class).get(1).getRefreshableView();
		// each order tab loads its own list: wait for this one's rows
		StandInServerRule.idleUntil(() -> CountryTests.views(rows, TextView.class).stream()
				.filter(t -> t.getText().toString().matches("订单  NO[13]")).count() >= 2);
		// an unpaid order is chosen by tapping its number
		ShopTests.rowShowing(rows, "订单  NO1").findViewById(R.id.myorder_listitem_ordernum).performClick();
		// Idling after each tap lets the selection register before the next row or the pay button
		// is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		ShopTests.rowShowing(rows, "订单  NO3").findViewById(R.id.myorder_listitem_ordernum).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.iol_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup shows the number of chosen orders in parentheses: two orders give "(2)".
		assertTrue(CountryTests.views(pay.getContentView(), TextView.class).stream().anyMatch(t -> "(2)".contentEquals(t.getText())));
		pay.getContentView().findViewById(R.id.selectpayway_btn).performClick();
		StandInServerRule.idleUntil(() -> ShopTests.request(server, "Order/PostHvMergePayment") != null);
		String body = ShopTests.request(server, "Order/PostHvMergePayment").body;
		// One merged request carries both order numbers, NO1 and NO3.
		assertTrue(body.contains("NO1") && body.contains("NO3"));
		StandInServerRule.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		assertEquals(WXPayEntryActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// No payment-confirmed request is recorded, so both orders stay unpaid.
		assertNull(ShopTests.request(server, "Order/PostHvPaymentResultcConfirmed"));
	}

	@Test
	public void aDeliveredOrderIsReviewed() throws Exception {
		// Reuses ORDERS, whose state-3 order o2 is the one shown with a 待评价 button.
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvBrandsOrderList"), StandInServerRule.envelope(true, null, ORDERS));
		server.put(RequestHelper.appendNewApiUrl("Public/PostHvComment"), StandInServerRule.envelope(true, null, "null"));
		IndustryMainActivity main = openTab(R.id.ci_dd);
		StandInServerRule.idleUntil(() -> CountryTests.shows(main, "待评价"));
		for (Button button : CountryTests.views(main.getWindow().getDecorView(), Button.class))
			if ("待评价".equals(button.getText().toString()))
				button.performClick();
		Intent write = shadowOf(main).getNextStartedActivity();
		assertEquals(PublishCommentActivity.class.getName(), write.getComponent().getClassName());

		PublishCommentActivity comment = Robolectric.buildActivity(PublishCommentActivity.class, write).setup().get();
		comment.findViewById(R.id.magistrate_coupon_comment_remark_publish).performClick();
		// Publishing with no text is refused with a toast before anything is typed.
		assertTrue(ShadowToast.showedToast("评论内容不能为空"));
		((RatingBar) comment.findViewById(R.id.magistrate_coupon_comment_ratingbar)).setRating(4);
		((EditText) comment.findViewById(R.id.magistrate_coupon_comment_msg)).setText("柑橘 很甜");
		comment.findViewById(R.id.magistrate_coupon_comment_remark_publish).performClick();
		StandInServerRule.idleUntil(() -> comment.isFinishing() && ShopTests.request(server, "Public/PostHvComment") != null);
		String body = ShopTests.request(server, "Public/PostHvComment").body;
		// The typed "柑橘 很甜" is posted as "柑橘很甜" with the space removed. A rating of 4 is sent as
		// FRemarkScore 4, and the order and product ids come from o2's row.
		assertTrue(body.contains("\"FRemarkContent\":\"柑橘很甜\"") && body.contains("\"FRemarkScore\":4")
				&& body.contains("\"OrderId\":\"o2\"") && body.contains("\"Id\":\"br2\""));
		// and the product's reviews open next
		assertEquals(CountryIndustryRemarkActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProductsReviewsAreShown() throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Public/GetHvCommentList"), StandInServerRule.envelope(true, null,
				"{\"FRemarkScore\":5,\"FRemarkCount\":1,\"LRemarkItems\":[{\"FName\":\"王五\",\"FRemarkContent\":\"好喝\",\"FRemarkScore\":5}]}"));
		// type 1, together with the product id and name, opens the reviews of product br1.
		Intent open = new Intent().putExtra("type", 1).putExtra("id", "br1").putExtra("siteName", "擂茶礼盒");
		CountryIndustryRemarkActivity remarks = Robolectric.buildActivity(CountryIndustryRemarkActivity.class, open).setup().get();
		// The template page loads first; review data is pushed in through InitPage only after the
		// page reports finished.
		assertEquals("file:///android_asset/xfxc/RemarkList.html", shadowOf(CountryTests.webView(remarks)).getLastLoadedUrl());
		CountryTests.pageFinished(CountryTests.webView(remarks));
		StandInServerRule.idleUntil(() -> shadowOf(CountryTests.webView(remarks)).getLastLoadedUrl().startsWith("javascript:InitPage("));
		assertTrue(ShopTests.request(server, "Public/GetHvCommentList").body.contains("\"id\":\"br1\""));
		// The review text from the answer appears inside the InitPage call.
		assertTrue(shadowOf(CountryTests.webView(remarks)).getLastLoadedUrl().contains("好喝"));
	}
}
