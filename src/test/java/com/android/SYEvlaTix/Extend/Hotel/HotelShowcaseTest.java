/*
 * Walks the homestay screens of `HotelMainActivity` under Robolectric: the showcase tab with its
 * village and venue rows, a venue's own homestay list, the search tab with keyword, price and type
 * filters, and the collection tab. Replies come from `StandInServerRule`; paging is driven either
 * through `pull`, which scrolls and drags with `Finger`, or by touch events on the range bar. List
 * counts are checked through the wrapping adapter, which holds two views besides the rows, so
 * every expected count is rows + 2. Tapping a homestay anywhere is checked to open its detail with
 * the homestay id.
 */
package com.android.SYEvlaTix.Extend.Hotel;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Extend.Country.ui.MenuManager;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYEvlaTix.Extend.Hotel.View.RangeBar;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelFindFragment;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.MyHotelCollectFragment;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;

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
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.row;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The homestay showcase (乡村民宿): the first tab lists the special venues of the area, a venue
 * opens with its homestays, and a homestay opens its detail; the search tab finds homestays by
 * keyword and price, the collection tab lists the collected ones.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelShowcaseTest {
    /**
     * One homestay row used by the venue, search and collection replies, with 3 remarks and a
     * price of 200 that the rows show.
     */
    static final String HOTEL = "{\"Id\":\"H1\",\"FName\":\"山居小院\",\"FTitleImgUrl\":\"\",\"FHType\":\"大床房\","
            + "\"FRemarkCount\":3,\"FPrice\":200}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws InterruptedException {
        HotelTests.closeDatabase();
    }

    @Test
    public void showcaseListsVenuesAndAVenueOpensWithItsHomestays() throws Exception {
        answer(server, "Hotel/GetHvVillageExhibitionList", "20", "{\"LVillages\":[],"
                + "\"LSpecials\":[{\"Id\":\"E1\",\"FTitle\":\"山居专场\",\"FTitleImgUrl\":\"\"}]}");
        answer(server, "Hotel/GetHvExhibitionDetail", "2024-05-01 10:00:00", "{\"Id\":\"E1\",\"FTitle\":\"山居专场\","
                + "\"FContent\":\"山里的民宿\",\"FHotelCount\":1,\"FVID\":\"V1\",\"FVName\":\"东山村\",\"LHotels\":[" + HOTEL + "]}");

        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        ListView showcase = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // Two rows (villages and venues) plus the two extra views; the venues row is at index 2.
        StandInServerRule.idleUntil(() -> showcase.getAdapter().getCount() == 2 + 2);

        // the venues row holds a list of venues; tapping the venue opens it with its id
        MyListView venues = row(showcase, 2).findViewById(R.id.app_base_my_listview_id);
        // The venue list is not laid out inside the outer row, so its adapter builds the first
        // venue's view, and that view is clicked directly.
        venues.getAdapter().getView(0, null, venues).performClick();
        Intent venue = HotelTests.nextStarted(main);
        assertEquals(HotelSpecialDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("E1", venue.getStringExtra("id"));

        HotelSpecialDetailActivity detail = Robolectric.buildActivity(HotelSpecialDetailActivity.class, venue).setup().get();
        ListView hotels = ((PullToRefreshListView) detail.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // A count of 4 means the venue's summary row (index 1) and its one homestay (index 2) are
        // both there.
        StandInServerRule.idleUntil(() -> hotels.getAdapter().getCount() == 4);
        assertTrue(request(server, "Hotel/GetHvExhibitionDetail").body.contains("E1"));
        // The summary shows the village name and `FHotelCount` as the number of homestays.
        assertTrue(shows(row(hotels, 1), "东山村") && shows(row(hotels, 1), "1个特色民宿"));
        View hotel = row(hotels, 2);
        assertTrue(shows(hotel, "山居小院") && shows(hotel, "200.00"));

        // The click is given position 2, the homestay's row, and id 0.
        hotels.performItemClick(hotel, 2, 0);
        Intent opened = HotelTests.nextStarted(detail);
        assertEquals(HotelDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("H1", opened.getStringExtra("id"));
    }

    private static String venueJson(int from, int to) {
        // Builds a JSON array of venues with ids E`from` to E`to`, both inclusive, with a comma
        // before every entry but the first. For example `venueJson(21, 40)` gives 20 venues, E21
        // to E40.
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i <= to; i++) {
            json.append(i > from ? "," : "").append("{\"Id\":\"E").append(i).append("\",\"FTitleImgUrl\":\"\"}");
        }
        return json.append("]").toString();
    }

    /** The venues the showcase's venues row (list row 2) shows. */
    private static ListAdapter shownVenues(ListView showcase) {
        // Reads the inner adapter of the venues row, so the count is the venues loaded so far, not
        // the outer rows.
        return ((MyListView) row(showcase, 2).findViewById(R.id.app_base_my_listview_id)).getAdapter();
    }

    /** A finger scrolls the list to its start (-1) or end (1) and pulls on; then the pull is over. */
    private static void pull(PullToRefreshListView pull, int direction) throws InterruptedException {
        ListView list = pull.getRefreshableView();
        // Scrolls a list-height at a time until the list can go no further in that direction,
        // because a pull only starts at the list's edge.
        while (list.canScrollVertically(direction)) {
            list.scrollListBy(direction * list.getHeight());
        }
        // Going up, the finger moves from y 700 to 50; going down, from 50 to 700.
        Finger.drag(pull, direction > 0 ? 700 : 50, direction > 0 ? 50 : 700);
        // Returns only after the refresh ends, so the next assertion sees the reply's rows.
        StandInServerRule.idleUntil(() -> !pull.isRefreshing());
    }

    @Test
    public void showcasePullUpsLoadVenuesUpToTheTotalAndAPullDownShowsItsOwn() throws Exception {
        answer(server, "Hotel/GetHvVillageExhibitionList", "45", "{\"LVillages\":[],\"LSpecials\":" + venueJson(1, 20) + "}");
        answer(server, "Hotel/GetHvExhibitionList", "45", venueJson(21, 40));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The showcase is opened through the menu entry, and its started intent is used to build
        // the screen.
        new MenuManager(home, (DragGridView) null, null).moveToNextActivity("XCMS", "a1", "");
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PullToRefreshListView pull = main.findViewById(R.id.app_base_layout_listview);
        ListView showcase = pull.getRefreshableView();
        // once the first reply's two rows (villages, venues) are there
        StandInServerRule.idleUntil(() -> ((HeaderViewListAdapter) showcase.getAdapter()).getWrappedAdapter().getCount() == 2
                && shownVenues(showcase).getCount() == 20);

        // 20 of 45: pull-ups ask for more venues, 20 a page, until the 45 are shown; then they ask for none
        pull(pull, 1);
        assertEquals(40, shownVenues(showcase).getCount());
        assertTrue(request(server, "Hotel/GetHvExhibitionList").body.contains("\"pageSize\":20"));
        assertTrue(request(server, "Hotel/GetHvExhibitionList").body.contains("\"page\":2"));
        answer(server, "Hotel/GetHvExhibitionList", "45", venueJson(41, 45));
        pull(pull, 1);
        assertEquals(45, shownVenues(showcase).getCount());
        assertTrue(request(server, "Hotel/GetHvExhibitionList").body.contains("\"page\":3"));
        pull(pull, 1);
        assertTrue(ShadowToast.showedToast("没有更多数据了"));
        // Two list requests (pages 2 and 3); the third pull-up, with 45 of 45 shown, sends none
        // and shows the toast instead.
        assertEquals(2, server.count("Hotel/GetHvExhibitionList"));

        // a pull-down shows its own reply's venues
        answer(server, "Hotel/GetHvVillageExhibitionList", "45", "{\"LVillages\":[],\"LSpecials\":" + venueJson(101, 120) + "}");
        pull(pull, -1);
        // The second village-list request is this pull-down's own, the first having come at
        // startup.
        assertEquals(2, server.count("Hotel/GetHvVillageExhibitionList"));
        // The last venue is E120, from the new reply, not E45, so the pull-down replaced the paged
        // venues rather than adding to them.
        assertEquals("E120", ((MciHvExhibitionBase) shownVenues(showcase).getItem(shownVenues(showcase).getCount() - 1)).getId());
    }

    @Test
    public void showcaseThatFailedToLoadIsLoadedByAPullDown() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("Hotel/GetHvVillageExhibitionList"),
                StandInServerRule.envelope(false, "服务繁忙", "null"));
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        // The first load fails, and its message is shown as a toast.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("服务繁忙"));

        // The reply is swapped to a successful one before the pull-down, so the pull-down alone
        // loads the venue.
        answer(server, "Hotel/GetHvVillageExhibitionList", "1", "{\"LVillages\":[],\"LSpecials\":" + venueJson(1, 1) + "}");
        PullToRefreshListView pull = main.findViewById(R.id.app_base_layout_listview);
        pull(pull, -1);
        assertEquals(1, shownVenues(pull.getRefreshableView()).getCount());
    }

    @Test
    public void showcasePullUpThatFailedEndsAndTheNextAsksForThatPageAgain() throws Exception {
        answer(server, "Hotel/GetHvVillageExhibitionList", "45", "{\"LVillages\":[],\"LSpecials\":" + venueJson(1, 20) + "}");
        // Every page request fails until the reply is replaced.
        server.put(RequestHelper.appendNewApiUrl("Hotel/GetHvExhibitionList"), StandInServerRule.envelope(false, "服务繁忙", "null"));
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        PullToRefreshListView pull = main.findViewById(R.id.app_base_layout_listview);
        StandInServerRule.idleUntil(() -> pull.getRefreshableView().getAdapter().getCount() == 2 + 2
                && shownVenues(pull.getRefreshableView()).getCount() == 20);

        // the failed pull-up ends its refresh, and the next pull-up is sent for the same page
        pull(pull, 1);
        assertTrue(ShadowToast.showedToast("服务繁忙"));
        answer(server, "Hotel/GetHvExhibitionList", "45", venueJson(21, 40));
        pull(pull, 1);
        assertEquals(40, shownVenues(pull.getRefreshableView()).getCount());
        // The retry asks for page 2 again, so the failed page did not move the page counter on.
        assertTrue(request(server, "Hotel/GetHvExhibitionList").body.contains("\"page\":2"));
    }

    @Test
    public void searchFindsHomestaysByKeywordAndPrice() throws Exception {
        answer(server, "Hotel/SearchHvHotel", "1", "[" + HOTEL + "]");
        answer(server, "Public/GetHvHotelTypes", "2024-05-01", "[{\"Id\":\"t1\",\"FName\":\"农家乐\"}]");
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        // Switches to the search tab, and idling the looper lets the fragment be attached before
        // its view is read.
        main.findViewById(R.id.ss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View find = HotelTests.fragment(main, HotelFindFragment.class).getView();
        ListView list = ((PullToRefreshListView) find.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // One hit plus the two extra views; the type list is also fetched when the tab opens.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 3 && requested(server, "Public/GetHvHotelTypes"));

        ((EditText) find.findViewById(R.id.media_search_find_et)).setText("山居");
        // Setting the text alone is enough to send a new search carrying the keyword.
        StandInServerRule.idleUntil(() -> request(server, "Hotel/SearchHvHotel").body.contains("\"keyword\":\"山居\""));

        // the price tab: the lower thumb dragged to 300, the upper one left open
        ((ViewGroup) find.findViewById(R.id.categories_find_etv)).getChildAt(1).performClick();
        View prices = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        RangeBar bar = prices.findViewById(R.id.rangebar);
        // The bar is measured and laid out by hand at 660 px wide, so that touch x positions land
        // on known ticks.
        bar.measure(View.MeasureSpec.makeMeasureSpec(660, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 660, bar.getMeasuredHeight());
        // The test takes the first tick at x + 30 and 6 gaps of (660 − 60) / 6 = 100 px. Moving
        // 2.2 steps puts the thumb at 250 px, nearest to tick index 2.
        float y = bar.getHeight() / 2f, left = bar.getX() + 30, step = (660 - 60) / 6f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, left + 2.2f * step, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, left + 2.2f * step, y, 0));
        assertEquals(2, bar.getLeftIndex());
        prices.findViewById(R.id.hotel_price_processbar_confirm).performClick();
        // Tick 2 is sent as `minPrice` 300.0, and the untouched upper thumb as `maxPrice` 1000.0.
        StandInServerRule.idleUntil(() -> request(server, "Hotel/SearchHvHotel").body.contains("\"minPrice\":300.0"));
        assertTrue(request(server, "Hotel/SearchHvHotel").body.contains("\"maxPrice\":1000.0"));

        // the type tab shows the fetched types in its one list
        ((ViewGroup) find.findViewById(R.id.categories_find_etv)).getChildAt(2).performClick();
        View types = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // A count of 2 with one fetched type means the type list holds one entry besides it.
        StandInServerRule.idleUntil(() -> HotelTests.views(types, ListView.class).get(0).getAdapter().getCount() == 2);
        assertEquals(1, HotelTests.views(types, ListView.class).size());

        // Waits for the hit to be drawn, since the filter searches may still be replacing the
        // list.
        StandInServerRule.idleUntil(() -> shows(row(list, 1), "山居小院"));
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("H1", HotelTests.nextStarted(main).getStringExtra("id"));
    }

    @Test
    public void searchPullUpAppendsTheNextPageAndHidesTheSpinner() throws Exception {
        answer(server, "Hotel/SearchHvHotel", "45", "[" + HOTEL + "]");
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        main.findViewById(R.id.ss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView pull = HotelTests.fragment(main, HotelFindFragment.class).getView()
                .findViewById(R.id.app_base_layout_listview);
        ListView list = pull.getRefreshableView();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 3);

        // 1 row of 45: a finger scrolls to the list's end and pulls it up, which asks for page 2
        answer(server, "Hotel/SearchHvHotel", "45", "[" + HOTEL.replace("山居小院", "山顶小院").replace("H1", "H2") + "]");
        // Scrolls to the end first, because the drag only pages when the list is at its edge.
        list.scrollListBy(list.getHeight());
        Finger.drag(pull, 700, 50);
        // Four means the new page's row was added after the first, not in place of it.
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertTrue(request(server, "Hotel/SearchHvHotel").body.contains("\"page\":2"));
        View footer = row(list, 3);
        assertTrue(shows(row(list, 2), "山顶小院") && shows(footer, "上拉加载更多"));
        // The footer keeps its label but hides its progress spinner once the page has loaded.
        assertEquals(View.GONE, footer.findViewById(R.id.footer_pb).getVisibility());
        // a row of the second page opens its own homestay
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals("H2", HotelTests.nextStarted(main).getStringExtra("id"));
    }

    @Test
    public void collectionTabListsTheCollectedHomestays() throws Exception {
        // The collection tab lists the signed-in user's homestays, so this test signs in itself.
        HotelTests.login();
        answer(server, "Hotel/GetHvMyHotelList", "2024-05-01 10:00:00", "[" + HOTEL + "]");
        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class, new Intent().putExtra("from", 1))
                .setup().get();
        ListView list = ((PullToRefreshListView) HotelTests.fragment(main, MyHotelCollectFragment.class).getView()
                .findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() == 3);
        // `FRemarkCount` 3 is shown as the comment count.
        assertTrue(shows(row(list, 1), "山居小院") && shows(row(list, 1), "3条评论"));
        list.performItemClick(row(list, 1), 1, 1);
        Intent opened = HotelTests.nextStarted(main);
        assertEquals(HotelDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("H1", opened.getStringExtra("id"));
    }
}
