/*
 * Robolectric tests that run the home tab fragment against canned server replies and check what it
 * shows, stores and starts. setUp resets state and registers the area and module replies.
 * showHomeTab hosts the fragment in a bare FragmentActivity and waits until the grid is filled.
 * The tests then tap, drag or click, and read the started Intent from the activity shadow or the
 * rows in the local tables. The helpers grid, tileNames and tapTile all read the host field, so
 * showHomeTab must run first in every test that uses them.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallMainActivity1;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.android.EvlaTix.lzt.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (MainCountryFragmentV5_1): its area and tiles come from the server's areas and
 * modules through the local tables, a tile opens its module, tiles are reordered by dragging and
 * the order is kept; the banner opens a page or a video; the weather shows and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCountryFragmentTest {
    /**
     * Two areas. a1 is the only entry with IsDefault true, and the first test expects its name on
     * the area label even though a2 has the lower Order (1 against 2).
     */
    private static final String AREAS = "[{\"Id\":\"a1\",\"Name\":\"东村\",\"RID\":\"r1\",\"CustomerCode\":\"LX\",\"Logo\":\"\","
            + "\"Order\":2,\"IsDeleted\":false,\"IsDefault\":true,\"IsRecommend\":true},"
            + "{\"Id\":\"a2\",\"Name\":\"西村\",\"RID\":\"r2\",\"Order\":1,\"IsDefault\":false,\"IsRecommend\":false}]";
    /**
     * All five modules belong to a1. Position 0 holds only m3, which has its own Url and becomes
     * the single top entry. Position 1 holds m1, m2 and m5, whose code the app does not know.
     * Position 2 holds only m4, which shows on the "more" page. The common grid therefore holds
     * m1, m2 and the "more" tile, three items in all. The tests expect m1 before m2 even though m1
     * has the higher FOrder.
     */
    private static final String MODULES = "["
            + "{\"MId\":\"m1\",\"AreaId\":\"a1\",\"Code\":\"WHLT\",\"Name\":\"文化礼堂\",\"Position\":1,\"FOrder\":5,\"IsEnabled\":true},"
            + "{\"MId\":\"m2\",\"AreaId\":\"a1\",\"Code\":\"MLCZ\",\"Name\":\"魅力村庄\",\"Position\":1,\"FOrder\":4,\"IsEnabled\":true},"
            + "{\"MId\":\"m3\",\"AreaId\":\"a1\",\"Code\":\"WZCX\",\"Name\":\"违章查询\",\"Position\":0,\"FOrder\":1,\"IsEnabled\":true,"
            + "\"Url\":\"http://h5.partner.example/wzcx/\"},"
            + "{\"MId\":\"m4\",\"AreaId\":\"a1\",\"Code\":\"XCMS\",\"Name\":\"乡村民宿\",\"Position\":2,\"FOrder\":1,\"IsEnabled\":true},"
            + "{\"MId\":\"m5\",\"AreaId\":\"a1\",\"Code\":\"NOSUCHCODE\",\"Name\":\"新功能\",\"Position\":1,\"IsEnabled\":true}]";

    /**
     * JUnit builds a new test instance for each test method, so the replies put in one test and
     * the requests it records do not carry over to the next.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by showHomeTab; the view lookups and the started-activity checks all go through this
     * activity.
     */
    private FragmentActivity host;
    /**
     * Kept so that the banner test can call onPagerClick on it directly.
     */
    private MainCountryFragmentV5_1 fragment;

    @Before
    public void setUp() throws Exception {
        // Runs before any reply is put. A test that needs a different module reply puts it again
        // for the same URL before calling showHomeTab.
        CountryTests.freshState();
        server.put(Constant.getServiceURL() + "/rest/v10/GetCustomerAreas", envelope(true, "2024-05-01 10:00:00", AREAS));
        server.put(Constant.getServiceURL() + "/rest/v10/GetCustomerModules", envelope(true, "2024-05-01 10:00:00", MODULES));
    }


    /**
     * setup() takes the host through create, start and resume. commitNow attaches the fragment
     * synchronously, so its views exist as soon as this line returns.
     */
    private void showHomeTab() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MainCountryFragmentV5_1();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for exactly three items: two common tiles plus "more". A reply that produces a
        // different tile count would never satisfy this wait.
        StandInServerRule.idleUntil(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == 3);
    }

    /**
     * The grid is looked up again on every call, so it always reflects the current view tree of
     * the host.
     */
    private DragGridView grid() {
        return (DragGridView) host.findViewById(R.id.mGridView);
    }

    /**
     * Names are read from the adapter's items, including the "more" tile, so the checks compare
     * the data order rather than what is drawn.
     */
    private List<String> tileNames() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((MciCustomerModuleList) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * Builds the tile view with a null convertView and clicks it, using the position as the id. It
     * then takes the next started Intent from the host shadow; that call consumes the Intent and
     * returns null if nothing was started.
     */
    private Intent tapTile(int position) {
        View tile = grid().getAdapter().getView(position, null, grid());
        grid().performItemClick(tile, position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void defaultAreaShowsItsTilesAndATileOpensItsModule() throws Exception {
        showHomeTab();

        // The label shows the default area's name.
        assertEquals("东村", ((TextView) host.findViewById(R.id.areaName)).getText().toString());
        // tiles of the common position in server order, the unknown code left out, "more" last
        assertEquals(java.util.Arrays.asList("文化礼堂", "魅力村庄", "更多"), tileNames());
        // m3 is the only Position 0 module, so the top container gets exactly one child.
        LinearLayout top = (LinearLayout) host.findViewById(R.id.topContainer);
        assertEquals(1, top.getChildCount());
        // Both areas were stored. Only the sum of the two queries is checked, so how the rows
        // split between them is not pinned.
        assertEquals(2, AreaSQLManager.getInstance().getAreaList().size() + AreaSQLManager.getInstance().getAreaList(1, 1).size());

        // Tile 0 is m1 (WHLT). Its Intent carries the module's AreaId, a1.
        Intent hall = tapTile(0);
        assertEquals(CulturalHallMainActivity1.class.getName(), hall.getComponent().getClassName());
        assertEquals("a1", hall.getStringExtra("AreaId"));

        // Position 2 is the "more" tile. The more page, built from its Intent, lists m4, the only
        // Position 2 module, first.
        Intent more = tapTile(2);
        assertEquals(MenuMoreActivity.class.getName(), more.getComponent().getClassName());
        MenuMoreActivity morePage = Robolectric.buildActivity(MenuMoreActivity.class, more).setup().get();
        assertEquals("乡村民宿", ((MciCustomerModuleList) ((com.android.SYEvlaTix.Base.Views.MyGrideView)
                morePage.findViewById(R.id.mGridView)).getAdapter().getItem(0)).getName());

        // The top entry opens m3's own Url with "?token=" appended. Only that prefix is checked,
        // so the token value itself is not pinned.
        top.getChildAt(0).performClick();
        Intent h5 = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("PageUrl").startsWith("http://h5.partner.example/wzcx/?token="));
    }

    @Test
    public void aModuleWithoutACodeIsLeftOut() throws Exception {
        // "}]" occurs only at the very end of MODULES, because every inner object ends in "},".
        // The replace therefore appends m6, a module with no Code, as the last entry.
        server.put(Constant.getServiceURL() + "/rest/v10/GetCustomerModules", envelope(true, "2024-05-01 10:00:00",
                MODULES.replace("}]", "},{\"MId\":\"m6\",\"AreaId\":\"a1\",\"Name\":\"无代码\",\"Position\":1,\"IsEnabled\":true}]")));
        showHomeTab();
        // The same three tiles as the default case, so m6 was left out.
        assertEquals(java.util.Arrays.asList("文化礼堂", "魅力村庄", "更多"), tileNames());
    }

    @Test
    public void draggingATileKeepsTheNewOrder() throws Exception {
        showHomeTab();
        DragGridView grid = grid();
        // Measuring at 480 pixels wide with unbounded height, then laying out, gives the grid real
        // children with bounds. Without this, getChildAt would return null and the touch
        // coordinates would be meaningless.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);

        long now = SystemClock.uptimeMillis();
        // The centre of the first tile: left + width / 2 and top + height / 2.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // The down event goes through dispatchTouchEvent. The long-click listener is then called
        // directly instead of waiting for the long-press timeout, and the move and up events go
        // straight to onTouchEvent at the second tile's centre.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        grid.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE,
                second.getLeft() + second.getWidth() / 2f, second.getTop() + second.getHeight() / 2f, 0));
        grid.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP,
                second.getLeft() + second.getWidth() / 2f, second.getTop() + second.getHeight() / 2f, 0));
        // Lets anything the drag posted to the main thread run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The first two tiles swapped places and "more" stayed last.
        assertEquals(java.util.Arrays.asList("魅力村庄", "文化礼堂", "更多"), tileNames());
        List<String> stored = new ArrayList<>();
        // The COMMON rows of a1 are read back from the table, showing that the new order was
        // stored and not only held in the adapter.
        for (MciCustomerModuleList module : MenuSQLManager.getInstance().getModuleList(MenuSQLManager.COMMON, "a1")) {
            stored.add(module.getName());
        }
        assertEquals(java.util.Arrays.asList("魅力村庄", "文化礼堂", "更多"), stored);
    }

    @Test
    public void bannerOpensItsWebPageOrItsVideo() throws Exception {
        // Banner 0 has FRType 1 and a page URL. Banner 1 has FRType 2 and a video id in UrlOrTXId.
        server.put(RequestHelper.appendNewApiUrl("Product/GetHvRecommendBrandList"), envelope(true, null,
                "[{\"Id\":\"b1\",\"FName\":\"活动\",\"FTitleImgUrl\":\"\",\"FRType\":1,\"UrlOrTXId\":\"http://ads.example/p1\"},"
                        + "{\"Id\":\"b2\",\"FName\":\"视频\",\"FTitleImgUrl\":\"\",\"FRType\":2,\"UrlOrTXId\":\"vid-9\"}]"));
        // The play reply lists an m3u8 URL before an mp4 URL. The test expects the mp4 to be used,
        // with type video/mp4.
        server.put(RequestHelper.appendNewApiUrl("Product/DescribeVodPlayUrls"), envelope(true, null,
                "[{\"Url\":\"http://v.example/a.m3u8\"},{\"Url\":\"http://v.example/a.mp4\"}]"));
        showHomeTab();
        // the banner opens once the reply with its list is in
        StandInServerRule.idleUntil(() -> {
            // The click is retried on every idle pass, because the banner list may not have
            // arrived yet. A click that comes too early starts nothing, so the loop ends at the
            // first click that starts an activity.
            fragment.onPagerClick(0);
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/p1", page.getStringExtra("PageUrl"));

        // The video banner needs another request for its play URLs, so the test waits specifically
        // for an ACTION_VIEW Intent.
        fragment.onPagerClick(1);
        StandInServerRule.idleUntil(() -> {
            // peek leaves the Intent in place, so getNextStartedActivity can still take it
            // afterwards.
            Intent next = shadowOf(host).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals("http://v.example/a.mp4", video.getDataString());
        assertEquals("video/mp4", video.getType());
        // The play-URL request body carried the banner's UrlOrTXId.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("DescribeVodPlayUrls") && r.body.contains("vid-9")));
    }

    @Test
    public void popUpAdOpensItsPageAndIsRemembered() throws Exception {
        // the area chosen last time, so that its ads are asked for at once
        SharedPreferencesUtil.setStringValueByKey("keyCurrentAreaSelected", "{\"Id\":\"a1\",\"Name\":\"东村\",\"RID\":\"r1\"}");
        server.put(RequestHelper.appendNewApiUrl("Activity/GetNewActivity"), envelope(true, null,
                "[{\"Id\":\"ad1\",\"IsActivity\":true,\"IsForce\":0,\"FTType\":1,\"FUrl\":\"http://ads.example/act\","
                        + "\"FPicUrl\":\"drawable://" + R.drawable.xfxc_icon02 + "\"}]"));
        showHomeTab();
        // Waits until the ad dialog is actually showing.
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Tapping the ad image opens its FUrl in the web screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.pdl_iv).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/act", page.getStringExtra("PageUrl"));
        // The show time is stored under "lastActivityShowTime" plus the ad's Id. A value above the
        // default of 0 shows that it was written.
        assertTrue(SharedPreferencesUtil.getLongValueByKey("lastActivityShowTime" + "ad1", 0L) > 0);
    }

    @Test
    public void weatherOfTheCityShowsAndOpensItsPage() throws Exception {
        // The stored city ends in 市, while the reply's city_name does not. The expected label is
        // built from city_name, info and temperature, followed by ℃.
        SharedPreferencesUtil.setFuidValueByKey("current_city", "杭州市");
        server.put("http://op.juhe.cn/onebox/weather/query", "{\"error_code\":0,\"result\":{\"data\":{\"realtime\":"
                + "{\"city_name\":\"杭州\",\"weather\":{\"info\":\"晴\",\"img\":\"1\",\"temperature\":\"20\"}}}}}");
        showHomeTab();
        TextView weather = (TextView) host.findViewById(R.id.weather);
        StandInServerRule.idleUntil(() -> weather.getText().toString().equals("杭州 晴 20℃"));
        // The reply was registered under the full URL, but only the request path is matched here.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/onebox/weather/query")));

        weather.performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Clicking the weather opens the web screen with moduleCode TQCX in its PageUrl.
        assertTrue(page.getStringExtra("PageUrl").contains("&moduleCode=TQCX&"));
    }
}
