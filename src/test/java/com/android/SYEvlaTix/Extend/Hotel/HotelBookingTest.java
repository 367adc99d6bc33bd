/*
 * Drives the hotel screens end to end under Robolectric, with canned server replies registered
 * through `answer` and the sent requests read back through `request` and `requested`. Each test
 * builds one activity, waits with `StandInServerRule.idleUntil` for its async replies, and pulls
 * the next screen's intent out with `nextStarted` or `forResult`. It then builds that screen from
 * the same intent, so intents and extras carry the flow from detail to booking and from orders to
 * payment and cancel. The `day` and `cell` helpers let the calendar be clicked on real dates, and
 * `bridge` calls the web page's JavaScript interface by reflection.
 */
package com.android.SYEvlaTix.Extend.Hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.EvlaTix.lzt.wxapi.WXPayEntryActivity;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.PullToRefreshSwipeListView;
import com.android.SYEvlaTix.Extend.Hotel.TimesSquare.View.CalendarPickerView;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelNoAffirmActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelSelectPersonActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelgetOrderActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.answer;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.nextStarted;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.request;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.requested;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.row;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.shows;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A homestay from its detail page to a booking for two guests, and the booking in the orders
 * tab, where paying goes through the payment stand-in and stays unpaid, and its detail cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
    /**
     * Reply for the homestay detail: one image, no remarks, and an `FPrice` of 200 that the
     * booking test reuses as the nightly price.
     */
    static final String DETAIL = "{\"Id\":\"H1\",\"FTitle\":\"山居小院\",\"FPrice\":200,\"FHouseType\":\"大床房\","
            + "\"FVID\":\"V1\",\"FVName\":\"东山村\",\"FCustodianName\":\"王管家\",\"FCustodianPhone\":\"13900000009\","
            + "\"FIsCollect\":false,\"LImages\":[{\"Url\":\"http://img.example/h1.jpg\",\"FStyle\":0}],\"LRemarkItems\":[]}";
    /**
     * Package-private so that `HotelRulesTest` can reuse it as its order row. It holds a single
     * closing brace, which lets the detail reply below extend it with one `replace`.
     */
    static final String ORDER = "{\"FOID\":\"O1\",\"FOrderNO\":\"NO123\",\"FState\":2,\"FAmount\":400,\"FCount\":1,"
            + "\"FStart\":\"2030-05-02 12:00:00\",\"FEnd\":\"2030-05-04 12:00:00\",\"ReCName\":\"山居小院\",\"FVName\":\"东山村\","
            + "\"FHID\":\"H1\",\"FRState\":0}";

    /**
     * A fresh server rule for each test, so replies and recorded requests never leak between
     * tests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws InterruptedException {
        // Closes the database after every test, so the next test's `login` starts from a new
        // store.
        HotelTests.closeDatabase();
    }

    @Before
    public void setUp() {
        // Every test here starts signed in, because collecting, booking and the orders tab all run
        // as a logged-in user.
        HotelTests.login();
    }

    private static Intent detailIntent() {
        // The only extra the detail screen is given is the homestay id, which later shows up in
        // the detail request body.
        return new Intent().putExtra("id", "H1");
    }

    @Test
    public void detailShowsTheHomestayCollectsItAndBooksIt() throws Exception {
        answer(server, "Hotel/GetHvHotelDetail", null, DETAIL);
        answer(server, "Public/PostHvCollect", null, "true");
        HotelDetailsActivity detail = Robolectric.buildActivity(HotelDetailsActivity.class, detailIntent()).setup().get();
        WebView page = views(detail.getWindow().getDecorView(), WebView.class).get(0);
        // The detail is a local HTML asset; the data arrives later through JavaScript.
        assertEquals("file:///android_asset/xfxc/HotelScan.html", shadowOf(page).getLastLoadedUrl());

        // the detail is asked for once the page has loaded, and handed to the page's InitPage
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Firing `onPageFinished` by hand is what triggers the detail request. The wait ends once
        // the page has been sent a `javascript:InitPage(` URL, whose text holds the reply, so the
        // title check on the next lines reads that URL.
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage("));
        assertTrue(request(server, "Hotel/GetHvHotelDetail").body.contains("H1"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("山居小院"));

        // the third button of the bottom bar collects it
        FunctionManagerView bar = detail.findViewById(R.id.app_base_bottom_layout);
        views(bar, ImageView.class).get(3).performClick();
        // Both the toast and the request are waited for, since the click only starts an async
        // call.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast(detail.getString(R.string.aready_attention)) && requested(server, "Public/PostHvCollect"));
        assertTrue(request(server, "Public/PostHvCollect").body.contains("H1"));

        // the page's book button (bridge "seeimg") opens the booking with the homestay
        bridge(page, "postOrder");
        // `nextStarted` reads the intent the detail screen sent off from the bridge call, which
        // `bridge` has already idled through.
        Intent booking = nextStarted(detail);
        assertEquals(OrderHotelActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("H1", booking.getStringExtra("id"));
        // Read back as a float with a default of 0, so a missing or int-typed extra fails the
        // check.
        assertEquals(200f, booking.getFloatExtra("price", 0), 0f);
        assertEquals("http://img.example/h1.jpg", booking.getStringExtra("imgUrl"));
    }

    @Test
    public void bookingSendsTheChosenDatesAndTwoGuests() throws Exception {
        answer(server, "Order/GetHvTenantList", null, "[{\"Id\":\"T1\",\"FName\":\"张三\",\"FCardType\":0,"
                + "\"FCardNo\":\"330102199001011234\",\"FSex\":1},{\"Id\":\"T2\",\"FName\":\"李四\",\"FCardType\":2,"
                + "\"FCardNo\":\"E1234567\",\"FSex\":0}]");
        // The reply body is the literal `null`; the test still expects the booking screen to
        // finish and open the waiting screen with `NO123`.
        answer(server, "Order/PostHvHotelOrder", "H1,NO123", "null");
        Intent intent = new Intent().putExtra("id", "H1").putExtra("title", "山居小院").putExtra("price", 200f)
                .putExtra("serviceName", "王管家").putExtra("servicePhone", "13900000009");
        OrderHotelActivity order = Robolectric.buildActivity(OrderHotelActivity.class, intent).setup().get();
        // Right after setup the tenant list has already been answered, and the first saved guest
        // fills the booker's name.
        assertEquals("张三", ((TextView) order.findViewById(R.id.orderhotel_uname)).getText().toString());

        // two guests picked from the saved ones
        order.findViewById(R.id.orderhotel_person).performClick();
        Intent pick = nextStarted(order);
        assertEquals(OrderHotelSelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        OrderHotelSelectPersonActivity persons = Robolectric.buildActivity(OrderHotelSelectPersonActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshSwipeListView) persons.findViewById(R.id.selectperson_listview)).getRefreshableView();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Each tap selects one saved guest, and the confirm button then returns both to the
        // booking screen.
        list.performItemClick(row(list, 0), 0, 0);
        list.performItemClick(row(list, 1), 1, 1);
        persons.findViewById(R.id.selectperson_btn_slect).performClick();
        // The booking screen adds one child view per chosen guest, so 2 means both came back.
        StandInServerRule.idleUntil(() -> ((LinearLayout) order.findViewById(R.id.orderhotel_person_ll)).getChildCount() == 2);
        // The second guest has `FCardType` 2, and the row shows its number under that type's
        // label.
        assertTrue(shows(order, "李四") && shows(order, "护照：E1234567"));

        // the stay from the day after tomorrow to three days later, picked in the calendar
        order.findViewById(R.id.orderhotel_time_check).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = dialog.findViewById(R.id.calendar_view);
        // Midnight dates, because `cell` finds a day by comparing them with each cell's tag.
        Date in = day(2), out = day(5);
        cell(calendar, in).performClick(); // today (preselected) to in
        cell(calendar, in).performClick(); // a new range from in
        cell(calendar, out).performClick();
        dialog.findViewById(R.id.mycustomdialog_previous).performClick();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(format.format(in), ((TextView) order.findViewById(R.id.orderhotel_time_check_tv)).getText().toString());
        // From day 2 to day 5 is 3 nights, shown as the ×3 count.
        assertTrue(((TextView) order.findViewById(R.id.orderhotel_count)).getText().toString().contains("×3天"));

        order.findViewById(R.id.orderhotel_btn).performClick();
        // The booking screen finishes only after the order reply, so waiting on both avoids
        // reading the body before it is sent.
        StandInServerRule.idleUntil(() -> order.isFinishing() && requested(server, "Order/PostHvHotelOrder"));
        String body = request(server, "Order/PostHvHotelOrder").body;
        // Dates are sent with a fixed 12:00:00 time appended to each chosen day.
        assertTrue(body, body.contains("\"FStartTime\":\"" + format.format(in) + " 12:00:00\"")
                && body.contains("\"FEndTime\":\"" + format.format(out) + " 12:00:00\""));
        // Guests are sent as bare id objects in pick order, with `FPeoples` counting them.
        assertTrue(body, body.contains("{\"Id\":\"T1\"},{\"Id\":\"T2\"}") && body.contains("\"FPeoples\":2"));
        // `FAmount` is price × nights: 200 × 3 = 600.0, computed on the phone, not taken from the
        // server.
        assertTrue(body, body.contains("\"FAmount\":600.0") && body.contains("\"FHID\":\"H1\""));
        Intent waiting = nextStarted(order);
        assertEquals(OrderHotelNoAffirmActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("NO123", waiting.getStringExtra("orderNo"));
    }

    @Test
    public void ordersTabListsTheBookingPayingItStaysUnpaidAndItIsCancelled() throws Exception {
        answer(server, "Order/GetHvHotelOrderList", "1", "{\"FHotelCount\":0,\"LHotelOrders\":[" + ORDER + "]}");
        // `ORDER` has one `}`, so the replace adds address, total and booking time at its end and
        // leaves the rest of the order as listed.
        answer(server, "Order/GetHvHotelOrderDetail", null, ORDER.replace("}", ",\"FVAddress\":\"东山村1号\",\"FTotal\":400,\"FBookTime\":\"2030-05-01 12:00:00\"}"));
        answer(server, "Order/PostHvHotelPayment", null, "{\"id\":\"ch_1\",\"amount\":40000}");
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class, new Intent().putExtra("from", 2))
                .setup().get();
        ListView orders = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // The adapter count includes two views besides the rows, so 3 means one order, and that
        // order sits at index 1.
        StandInServerRule.idleUntil(() -> orders.getAdapter().getCount() == 3);
        View row = row(orders, 1);
        // `FAmount` 400 is shown with two decimals, and the row offers its pay button.
        assertTrue(shows(row, "订单:NO123") && shows(row, "¥400.00") && shows(row, "支付"));

        row.findViewById(R.id.holterordermy_listitem_btn).performClick();
        Intent payIntent = nextStarted(main);
        assertEquals(OrderHotelgetOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        OrderHotelgetOrderActivity pay = Robolectric.buildActivity(OrderHotelgetOrderActivity.class, payIntent).setup().get();
        StandInServerRule.idleUntil(() -> shows(pay, "东山村1号"));

        pay.findViewById(R.id.orderhotel_btn).performClick();
        Intent[] started = new Intent[1];
        // A one-element array is used because the lambda may only capture effectively final
        // locals. The wait ends once a for-result start has been recorded and the payment request
        // has gone out.
        StandInServerRule.idleUntil(() -> (started[0] = forResult(pay)) != null && requested(server, "Order/PostHvHotelPayment"));
        Intent charge = started[0];
        assertTrue(request(server, "Order/PostHvHotelPayment").body.contains("NO123"));
        // The charge goes to `WXPayEntryActivity` under the app's own package name.
        assertEquals(pay.getPackageName() + ".wxapi.WXPayEntryActivity", charge.getComponent().getClassName());

        // the payment stand-in answers unpaid; the screen says so and confirms nothing
        Activity stand = Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get();
        // Hands the WXPayEntryActivity's result code and intent back to the pay screen as if it
        // had returned.
        shadowOf(pay).receiveResult(charge, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        assertEquals("未安装支付插件", ShadowToast.getTextOfLatestToast());
        // After an unpaid answer the pay screen never reports a payment result and stays open.
        assertFalse(requested(server, "Order/PostHvHotelPaymentResultHandler"));
        assertFalse(pay.isFinishing());

        // the row opens the order's detail, still to be paid, where it is cancelled
        answer(server, "Order/PostHvCancelHotelOrder", null, "true");
        // The same row, clicked on its body rather than its button, opens the order detail.
        row(orders, 1).performClick();
        Intent detailIntent = nextStarted(main);
        assertEquals(OrderHotelDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderHotelDetailsActivity detail = Robolectric.buildActivity(OrderHotelDetailsActivity.class, detailIntent).setup().get();
        StandInServerRule.idleUntil(() -> shows(detail, "NO123"));
        assertTrue(detail.findViewById(R.id.order_hotel_detail_pay_b).isShown());
        detail.findViewById(R.id.order_hotel_detail_cancle_b).performClick();
        // Cancelling asks first; only the dialog's OK button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        StandInServerRule.idleUntil(() -> requested(server, "Order/PostHvCancelHotelOrder"));
        // The cancel is keyed by the order id `FOID`, not by the order number.
        assertTrue(request(server, "Order/PostHvCancelHotelOrder").body.contains("\"id\":\"O1\""));
        assertTrue(detail.isFinishing());
    }

    /** The next activity the screen started for a result (requestCode 0 or more), or null. */
    private static Intent forResult(Activity activity) {
        // Walks the recorded for-result starts one after another until one has a request code of 0
        // or more. A plain `startActivity` is recorded through `startActivityForResult` with -1,
        // so such entries are passed over.
        for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
                next = shadowOf(activity).getNextStartedActivityForResult()) {
            if (next.requestCode >= 0) {
                return next.intent;
            }
        }
        return null;
    }

    private static Date day(int fromToday) {
        // Today moved by `fromToday` days, cut to midnight so it equals the date tags of the
        // calendar cells; `day(2)` is the day after tomorrow at 00:00:00.000.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static View cell(CalendarPickerView calendar, Date date) {
        // Walks every `TextView` in the calendar and returns the one whose tag equals the given
        // date. It fails the test if no visible month has that day.
        for (TextView view : views(calendar, TextView.class)) {
            if (date.equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static void bridge(WebView page, String method) throws Exception {
        // Fetches the object the page registered under the JavaScript name `seeimg` and calls a
        // public no-argument method on it by name.
        Object bridge = shadowOf(page).getJavascriptInterface("seeimg");
        Method m = bridge.getClass().getMethod(method);
        // `setAccessible` lets the call through even when the bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge);
        // The bridge method may post its work to the main thread, so the looper is idled before
        // the test reads the started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
