/*
 * Walks the buying flow under Robolectric. product builds the intent the buy screen reads.
 * addAddress goes through the address list to the add screen and back. The order test then posts
 * the order, opens the payment popup, starts the pay screen and hands its result back to the buy
 * screen. Each next activity is built from the intent the previous one started, and the recorded
 * request bodies are checked at each step.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;
import com.android.EvlaTix.lzt.wxapi.WXPayEntryActivity;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.AddNewAddressActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.MyAddressActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: an order with its quantity and address, its payment (which stays unpaid), the addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void freshState() throws Exception {
		ShopTests.freshPreferences();
	}

	/**
	 * count is the ordered quantity and stock the limit. The stock test passes 5 against 4 to
	 * trigger the refusal.
	 */
	private static Intent product(int count, int stock) {
		return new Intent().putExtra("cName", "擂茶礼盒").putExtra("price", 58.0f).putExtra("id", "br1")
				.putExtra("stock", stock).putExtra("count", count).putExtra("sendId", "f1").putExtra("sendName", "快递")
				.putExtra("sendSpend", 10.0f);
	}

	/** The buy screen's address row, through the address list to a new address saved there. */
	private void addAddress(BuyCommodityActivity buy) throws Exception {
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvAddressList"), StandInServerRule.envelope(true, null, "[]"));
		// The add answer carries a9 in its message field, and the order body later must carry it
		// as FAID.
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvAddAddres"), StandInServerRule.envelope(true, "a9", "null"));
		buy.findViewById(R.id.commodity_buy_addrecipients_ll).performClick();
		MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		list.findViewById(R.id.add_newadress_ll).performClick();
		AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.commodity_buy_rname)).setText("王五");
		((EditText) add.findViewById(R.id.commodity_buy_rphone)).setText("13912345678");
		((EditText) add.findViewById(R.id.commodity_buy_raddr)).setText("桃源县漳江镇1号");
		// The add screen's right title text saves the address.
		add.getRightText().performClick();
		// Saving finishes both the add screen and the address list, which returns to the buy
		// screen with the new address.
		StandInServerRule.idleUntil(() -> add.isFinishing() && list.isFinishing() && ShopTests.request(server, "Order/PostHvAddAddres") != null);
		String body = ShopTests.request(server, "Order/PostHvAddAddres").body;
		// The first address is posted as the default, with FIsDefault true.
		assertTrue(body.contains("\"FName\":\"王五\"") && body.contains("\"FIsDefault\":true"));
	}

	@Test
	public void anOrderIsPlacedWithItsQuantityAndAddressAndStaysUnpaid() throws Exception {
		CountryTests.login("u1");
		// The order answer's message holds two comma-separated values. The payment body must later
		// carry the second one, NO2024001.
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvOrder"), StandInServerRule.envelope(true, "o77,NO2024001", "null"));
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvPayment"), StandInServerRule.envelope(true, null, "{\"id\":\"ch_1\",\"amount\":18400}"));
		BuyCommodityActivity buy = Robolectric.buildActivity(BuyCommodityActivity.class, product(3, 20)).setup().get();
		addAddress(buy);
		// The buy screen shows the chosen recipient behind 收件人:.
		assertTrue(CountryTests.shows(buy, "收件人:王五"));
		((EditText) buy.findViewById(R.id.commodity_buy_uname)).setText("王五");
		((EditText) buy.findViewById(R.id.commodity_buy_uphone)).setText("13912345678");

		buy.findViewById(R.id.commodity_buy_btn).performClick();
		StandInServerRule.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && ShopTests.request(server, "Order/PostHvOrder") != null);
		String order = ShopTests.request(server, "Order/PostHvOrder").body;
		// FCount 3 comes from product(3, 20), FBID br1 from its id, and FREID f1 from its sendId.
		assertTrue(order.contains("\"FCount\":3") && order.contains("\"FAID\":\"a9\"") && order.contains("\"FBID\":\"br1\"")
				&& order.contains("\"FREID\":\"f1\"") && order.contains("\"FBookName\""));

		// pay: the payment screen (Ping++) is the stand-in, which answers unpaid
		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pay.getContentView().findViewById(R.id.selectpayway_btn).performClick();
		StandInServerRule.idleUntil(() -> ShopTests.request(server, "Order/PostHvPayment") != null);
		assertTrue(ShopTests.request(server, "Order/PostHvPayment").body.contains("NO2024001"));
		// The one-element array lets the lambda store what it found, since a lambda can only
		// capture effectively final locals.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		StandInServerRule.idleUntil(() -> (started[0] = payScreenStarted(buy)) != null);
		ShadowActivity.IntentForResult charge = started[0];
		assertEquals(WXPayEntryActivity.class.getName(), charge.intent.getComponent().getClassName());
		Activity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, charge.intent).setup().get();
		// The pay screen's result code and intent are handed to the buy screen by hand through
		// receiveResult. The idle then lets the buy screen react.
		shadowOf(buy).receiveResult(charge.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowToast.showedToast("未安装支付插件"));
		assertNull(ShopTests.request(server, "Order/PostHvPaymentResultcConfirmed"));
		// After the failed payment, no confirm request is sent and the payment popup is still
		// showing.
		assertTrue(pay.isShowing());
	}

	/**
	 * Takes started-for-result intents in order and returns the first one aimed at
	 * WXPayEntryActivity, dropping the others from the queue. It returns null once the queue is
	 * empty, so the caller's wait tries again.
	 */
	private static ShadowActivity.IntentForResult payScreenStarted(Activity activity) {
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
			if (WXPayEntryActivity.class.getName().equals(started.intent.getComponent().getClassName()))
				return started;
		return null;
	}

	@Test
	public void anOrderNeedsStockAndAnAddress() throws Exception {
		CountryTests.login("u1");
		BuyCommodityActivity overStock = Robolectric.buildActivity(BuyCommodityActivity.class, product(5, 4)).setup().get();
		overStock.findViewById(R.id.commodity_buy_btn).performClick();
		// 5 against stock 4 is refused, and the toast names the stock, 4.
		assertTrue(ShadowToast.showedToast("订购数量大于库存4，请修改订购数"));

		BuyCommodityActivity noAddress = Robolectric.buildActivity(BuyCommodityActivity.class, product(1, 4)).setup().get();
		((EditText) noAddress.findViewById(R.id.commodity_buy_uname)).setText("王五");
		((EditText) noAddress.findViewById(R.id.commodity_buy_uphone)).setText("13912345678");
		noAddress.findViewById(R.id.commodity_buy_btn).performClick();
		// With buyer name and phone filled but no address chosen, the order is refused.
		assertTrue(ShadowToast.showedToast("请填写正确的收货人信息"));
		// Idling after the refusal makes sure a queued order request would have been recorded
		// before the null check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShopTests.request(server, "Order/PostHvOrder"));
	}

	@Test
	public void anAddressIsChosenAsTheDefault() throws Exception {
		CountryTests.login("u1");
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvAddressList"), StandInServerRule.envelope(true, null,
				"[{\"FAID\":\"a1\",\"FName\":\"王五\",\"FPhone\":\"13912345678\",\"FAddress\":\"桃源县1号\"},"
						+ "{\"FAID\":\"a2\",\"FName\":\"赵六\",\"FPhone\":\"13712345678\",\"FAddress\":\"石门县2号\"}]"));
		server.put(RequestHelper.appendNewApiUrl("Order/PostHvSetDefaultAddrs"), StandInServerRule.envelope(true, null, "null"));
		BuyCommodityActivity buy = Robolectric.buildActivity(BuyCommodityActivity.class, product(1, 4)).setup().get();
		buy.findViewById(R.id.commodity_buy_addrecipients_ll).performClick();
		MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		StandInServerRule.idleUntil(() -> CountryTests.shows(list, "赵六"));

		ListView rows = CountryTests.views(list.findViewById(R.id.add_newadress_listview), ListView.class).get(0);
		// performItemClick needs the adapter position: the row's index among the visible children
		// plus the first visible position.
		rows.performItemClick(ShopTests.rowShowing(rows, "赵六"), rows.indexOfChild(ShopTests.rowShowing(rows, "赵六")) + rows.getFirstVisiblePosition(), 0);
		StandInServerRule.idleUntil(() -> list.isFinishing() && ShopTests.request(server, "Order/PostHvSetDefaultAddrs") != null);
		assertTrue(ShopTests.request(server, "Order/PostHvSetDefaultAddrs").body.contains("\"a2\""));
		// Choosing 赵六 sends a2 as the default, finishes the list and fills the buy screen's
		// recipient.
		assertTrue(CountryTests.shows(buy, "收件人:赵六"));
	}

	/** A pull-down on the addresses whose answer carries no list still ends, so the list can be pulled again. */
	@Test
	public void anAddressRefreshWithoutContentEnds() throws Exception {
		// The answer is successful but its content is null, so there is no list.
		server.put(RequestHelper.appendNewApiUrl("Order/GetHvAddressList"), StandInServerRule.envelope(true, null, "null"));
		MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		PullToRefreshSwipeListView pull = (PullToRefreshSwipeListView) list.findViewById(R.id.add_newadress_listview);
		pull.setRefreshing();
		// The wait is for a second list request, following the one already counted from the
		// screen's first load.
		StandInServerRule.idleUntil(() -> server.count("Order/GetHvAddressList") == 2);
		// Settling first lets the refresh's completion run before isRefreshing is checked.
		StandInServerRule.settle();
		assertFalse(pull.isRefreshing());
	}
}
