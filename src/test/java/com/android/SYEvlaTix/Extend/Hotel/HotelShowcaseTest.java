package com.android.SYEvlaTix.Extend.Hotel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelSpecialDetailActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.answer;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.request;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.row;
import static com.android.SYEvlaTix.Extend.Hotel.HotelTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The homestay showcase (乡村民宿): the first tab lists the special venues of the area, a venue
 * opens with its homestays, and a homestay opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelShowcaseTest {
    static final String HOTEL = "{\"Id\":\"H1\",\"FName\":\"山居小院\",\"FTitleImgUrl\":\"\",\"FHType\":\"大床房\","
            + "\"FRemarkCount\":3,\"FPrice\":200}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showcaseListsVenuesAndAVenueOpensWithItsHomestays() throws Exception {
        answer(server, "Hotel/GetHvVillageExhibitionList", "20", "{\"LVillages\":[],"
                + "\"LSpecials\":[{\"Id\":\"E1\",\"FTitle\":\"山居专场\",\"FTitleImgUrl\":\"\"}]}");
        answer(server, "Hotel/GetHvExhibitionDetail", "2024-05-01 10:00:00", "{\"Id\":\"E1\",\"FTitle\":\"山居专场\","
                + "\"FContent\":\"山里的民宿\",\"FHotelCount\":1,\"FVID\":\"V1\",\"FVName\":\"东山村\",\"LHotels\":[" + HOTEL + "]}");

        HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
        ListView showcase = ((PullToRefreshListView) main.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        StandInServerRule.idleUntil(() -> showcase.getAdapter().getCount() == 2 + 2);

        // the venues row holds a list of venues; tapping the venue opens it with its id
        MyListView venues = row(showcase, 2).findViewById(R.id.app_base_my_listview_id);
        venues.getAdapter().getView(0, null, venues).performClick();
        Intent venue = HotelTests.nextStarted(main);
        assertEquals(HotelSpecialDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("E1", venue.getStringExtra("id"));

        HotelSpecialDetailActivity detail = Robolectric.buildActivity(HotelSpecialDetailActivity.class, venue).setup().get();
        ListView hotels = ((PullToRefreshListView) detail.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        StandInServerRule.idleUntil(() -> hotels.getAdapter().getCount() == 4);
        assertTrue(request(server, "Hotel/GetHvExhibitionDetail").body.contains("E1"));
        assertTrue(shows(detail, "东山村") && shows(detail, "1个特色民宿"));
        View hotel = row(hotels, 2);
        assertTrue(shows(hotel, "山居小院") && shows(hotel, "200.00"));

        hotels.performItemClick(hotel, 2, 0);
        Intent opened = HotelTests.nextStarted(detail);
        assertEquals(HotelDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("H1", opened.getStringExtra("id"));
    }
}
