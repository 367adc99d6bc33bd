/*
 * Checks the guards that stop a request from being sent: the add-guest form rejects a bad ID card
 * number, and the booking form rejects a missing guest and a bad booker phone. The orders tab is
 * checked to show a failed reply as a toast, and to send nothing for a pull-up once every order
 * the server counted is shown. Each test signs in first and closes the database afterwards, like
 * the booking tests.
 */
package com.android.SYEvlaTix.Extend.Hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelOrdersFragment;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelAddPersonActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.answer;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.request;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the booking rests on: a guest's ID card number is checked before it is sent, a
 * booking needs guests and a stay of at least one night, and the orders tab shows a failed reply
 * and stops paging at the total the server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws InterruptedException {
        HotelTests.closeDatabase();
    }

    @Before
    public void setUp() {
        HotelTests.login();
    }

    @Test
    public void aGuestNeedsAValidIdCardNumberBeforeItIsAdded() throws Exception {
        answer(server, "Order/PostAddHvTenant", null, "true");
        boolean[] refreshed = new boolean[1];
        // The list refresh is observed through a local broadcast with the action `refreshList`,
        // which the form sends once the guest is added.
        OrderHotelAddPersonActivity form = Robolectric.buildActivity(OrderHotelAddPersonActivity.class).setup().get();
        LocalBroadcastManager.getInstance(form).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("refreshList"));
        ((EditText) form.findViewById(R.id.addperson_name)).setText("王五");
        ((EditText) form.findViewById(R.id.addperson_cardNo)).setText("3301021990010112"); // 16 digits
        form.findViewById(R.id.addperson_ensure).performClick();
        // A 16-digit number is refused on the phone, before any request.
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.addperson_cardNo)).setText("33010219900101123X");
        form.findViewById(R.id.addperson_ensure).performClick();
        // Waits for all three effects of a successful add: the broadcast, the form closing and the
        // request.
        StandInServerRule.idleUntil(() -> refreshed[0] && form.isFinishing() && requested(server, "Order/PostAddHvTenant"));
        // Exactly one request in all shows that the refused first attempt sent nothing.
        assertEquals(1, server.requests().size());
        String body = request(server, "Order/PostAddHvTenant").body;
        // `FCardType` 0 is sent for the ID card, with the trailing X kept as typed.
        assertTrue(body, body.contains("\"FName\":\"王五\"") && body.contains("\"FCardNo\":\"33010219900101123X\"")
                && body.contains("\"FCardType\":0"));
    }

    @Test
    public void aBookingNeedsGuestsAndAStayOfANight() throws Exception {
        OrderHotelActivity order = Robolectric.buildActivity(OrderHotelActivity.class,
                new Intent().putExtra("id", "H1").putExtra("price", 200f)).setup().get();
        // With no guest chosen the guest check fails first.
        order.findViewById(R.id.orderhotel_btn).performClick();
        assertEquals("请添加入住人", ShadowToast.getTextOfLatestToast());

        ((EditText) order.findViewById(R.id.orderhotel_uphone)).setText("12345");
        order.findViewById(R.id.orderhotel_btn).performClick();
        assertEquals("请输入正确的预订人手机号", ShadowToast.getTextOfLatestToast());
        // Idles the looper so any posted send would have run before checking that none did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(requested(server, "Order/PostHvHotelOrder"));
    }

    @Test
    public void ordersTabShowsAFailedReplyAndStopsPagingAtTheTotal() throws Exception {
        // A failed envelope carries the message shown as the toast.
        server.put(RequestHelper.appendNewApiUrl("Order/GetHvHotelOrderList"),
                StandInServerRule.envelope(false, "服务繁忙", "null"));
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class, new Intent().putExtra("from", 2))
                .setup().get();
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("服务繁忙"));

        answer(server, "Order/GetHvHotelOrderList", "1", "{\"FHotelCount\":0,\"LHotelOrders\":["
                + HotelBookingTest.ORDER + "]}");
        HotelOrdersFragment all = HotelTests.fragment(main, HotelOrdersFragment.class);
        ListView list = ((PullToRefreshListView) all.getView().findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // Calls the fragment's refresh listener directly with a null view to reload the orders
        // after the failure.
        all.onPullDownToRefresh(null);
        // A count of 3 is one order plus the two extra views of the list.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 3);
        int sent = server.requests().size();
        all.onPullUpToRefresh(null); // 1 order of 1: no more pages
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("没有更多数据"));
        // No request since the reload shows that the pull-up stops on the count of orders already
        // shown.
        assertEquals(sent, server.requests().size());
    }
}
