/*
 * Robolectric tests for the tours-and-routes screens: the main activity's route and tour tabs, the
 * tag pop-up, route and tour details, sign-up, and a paged search. setUp registers the tag,
 * route-list and tour-list responses for every test, because the main activity may request any of
 * them while building its tabs. Both detail screens render inside a WebView. The tests fire
 * pageFinished themselves and then wait for the activity to load its data into the page. Sign-up
 * needs a signed-in user, whose name and phone fill and check the form.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.ApplyActivity;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.CountryTravelDetailActivity;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentMainActiviy1;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentSearchActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tours and routes (乡游推荐): the route list and a route's detail with following and signing up,
 * the tours by tag, a tour's detail with following, the collected tours and routes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /**
     * The route list and one route's detail share Id t1. ROUTE adds the content and a not-followed
     * IsAttention 0.
     */
    private static final String ROUTES = "[{\"Id\":\"t1\",\"FTitle\":\"桃花谷一日游\",\"FAddress\":\"桃源县\",\"FState\":1,\"FPrice\":99}]";
    private static final String ROUTE = "{\"Id\":\"t1\",\"FTitle\":\"桃花谷一日游\",\"FAddress\":\"桃源县\",\"FState\":1,\"FPrice\":99,"
            + "\"FContent\":\"赏花、农家饭\",\"FRemarkCount\":0,\"IsAttention\":0}";
    /**
     * FDistance 12.7 is what the tours tab shows as 12Km.
     */
    private static final String TOURS = "[{\"Id\":\"v1\",\"FTitle\":\"古村落\",\"FTagName\":\"古迹\",\"ReRName\":\"东村\","
            + "\"FDistance\":\"12.7\",\"FAttentionCount\":1,\"FRemarkCount\":2}]";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        SceneryWorkTests.freshStatics();
        // The pop-up lists these two tags after its own "all" entry.
        server.put(RequestHelper.appendNewApiUrl("Tour/GetHvTourTags"), envelope(true, "",
                "[{\"FTID\":\"g1\",\"FName\":\"古迹\"},{\"FTID\":\"g2\",\"FName\":\"花海\"}]"));
        server.put(RequestHelper.appendNewApiUrl("Tourism/GetTourismList"), envelope(true, "", ROUTES));
        server.put(RequestHelper.appendNewApiUrl("Tour/GetHvTourList"), envelope(true, "1", TOURS));
    }

    @After
    public void tearDown() {
        SceneryWorkTests.closeTables();
    }

    @Test
    public void routesShowInTheirList() throws Exception {
        // Routes are the first tab, so no click is needed for their list to load.
        RecommentMainActiviy1 main = Robolectric.buildActivity(RecommentMainActiviy1.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "桃花谷一日游"));
        assertTrue(CountryTests.shows(main, "桃源县"));
        // the first tab of routes asks for type 9
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("Tourism/GetTourismList") && r.body.contains("\"type\":9")));
    }

    @Test
    public void toursOfAChosenTagShow() throws Exception {
        RecommentMainActiviy1 main = Robolectric.buildActivity(RecommentMainActiviy1.class).setup().get();
        // This switches to the tours tab, which loads GetHvTourList.
        main.findViewById(R.id.ci_sc).performClick();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "古村落"));
        // 12.7 is shown as 12Km: the fraction is dropped rather than rounded up to 13.
        assertTrue(CountryTests.shows(main, "12Km"));

        // the tag pop-up: after "all" come the server's tags; choosing 花海 asks for its tours
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "Tour/GetHvTourTags") != null);
        // Idles once more so the tag reply is applied before a tag is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the second server tag: 0 is "all", 1 is g1 and 2 is g2.
        main.onItemClick(null, null, 2, 2);
        // Waits until the latest tour-list request carries tid g2, since earlier requests were
        // sent without it.
        StandInServerRule.idleUntil(() -> {
            JsonObject sent = SceneryWorkTests.sent(server, "Tour/GetHvTourList");
            return "g2".equals(sent.get("tid").getAsString());
        });
        // The chosen tag's name then shows on screen.
        assertTrue(CountryTests.shows(main, "花海"));
    }

    /**
     * Builds a route detail for t1. The site-info lookup by phone is also answered, because the
     * page asks for it.
     */
    private CountryTravelDetailActivity openRoute() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("Tourism/GetTourismInfo"), envelope(true, "", ROUTE));
        server.put(RequestHelper.appendNewApiUrl("Public/GetSiteInfoByPhone"), envelope(true, "",
                "{\"FSID\":\"s1\",\"FSName\":\"杏村\"}"));
        CountryTravelDetailActivity detail = Robolectric.buildActivity(CountryTravelDetailActivity.class,
                new Intent().putExtra("id", "t1")).setup().get();
        WebView web = CountryTests.webView(detail);
        // Robolectric loads no real page, so finishing it is simulated. InitPage is only injected
        // after that.
        CountryTests.pageFinished(web);
        // The javascript:InitPage URL shows that the route data was handed to the page.
        StandInServerRule.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:InitPage("));
        return detail;
    }

    @Test
    public void routeIsFollowedAndSignedUpFor() throws Exception {
        // Signs in with a valid phone and a name that the sign-up form is expected to prefill.
        SceneryWorkTests.signIn(7, "王五", "13700000000");
        server.put(RequestHelper.appendNewApiUrl("Tourism/PostHvTourismAttention"), envelope(true, "", "null"));
        server.put(RequestHelper.appendNewApiUrl("Tourism/PostSign"), envelope(true, "", "null"));
        CountryTravelDetailActivity detail = openRoute();

        // bar_2 follows the route, sending its id and the user's uid.
        detail.findViewById(R.id.bar_2).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "Tourism/PostHvTourismAttention") != null);
        JsonObject follow = SceneryWorkTests.sent(server, "Tourism/PostHvTourismAttention");
        assertEquals("t1", follow.get("id").getAsString());
        assertEquals("7", follow.get("uid").getAsString());

        // Waits for the site-info request and lets its reply be handled before sign-up is tapped.
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "Public/GetSiteInfoByPhone") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // bar_4 opens ApplyActivity for this route.
        detail.findViewById(R.id.bar_4).performClick();
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), signUp.getComponent().getClassName());
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, signUp).setup().get();
        // The name field is prefilled with the signed-in user's name.
        assertEquals("王五", ((EditText) apply.findViewById(R.id.name_tv)).getText().toString());
        ((EditText) apply.findViewById(R.id.man_tv)).setText("3");
        ((EditText) apply.findViewById(R.id.remark_tv)).setText("带两个孩子");
        apply.findViewById(R.id.btn).performClick();
        // Success shows a dialog, so the test waits for a showing dialog as well as for the
        // recorded request.
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && SceneryWorkTests.sent(server, "Tourism/PostSign") != null);

        JsonObject sign = SceneryWorkTests.sent(server, "Tourism/PostSign");
        assertEquals("t1", sign.get("Id").getAsString());
        // Phone is the signed-in user's phone, and the party size is sent as the text "3".
        assertEquals("13700000000", sign.get("Phone").getAsString());
        assertEquals("3", sign.get("signs").getAsString());
        assertEquals("带两个孩子", sign.get("remark").getAsString());
    }

    @Test
    public void signUpWithoutAValidMobileIsNotSent() throws Exception {
        // A phone of "123" is not a valid mobile, so the form stops before sending.
        SceneryWorkTests.signIn(7, "王五", "123");
        // ApplyActivity is built directly with only the route id.
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, new Intent().putExtra("id", "t1")).setup().get();
        ((EditText) apply.findViewById(R.id.man_tv)).setText("3");
        apply.findViewById(R.id.btn).performClick();
        assertEquals("请输入正确的报名人手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(SceneryWorkTests.sent(server, "Tourism/PostSign"));
    }

    @Test
    public void tourDetailShowsAndIsFollowed() throws Exception {
        // Logs in as uid 7 through CountryTests rather than signIn.
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("Tour/GetHvTourListInfo"), envelope(true, "0",
                "{\"Id\":\"v1\",\"FTitle\":\"古村落\",\"FAddress\":\"东村\",\"FPosXY\":\"111.1,29.2\",\"FContent\":\"明清老宅\","
                        + "\"FDistance\":\"12.7\",\"IsAttented\":0}"));
        server.put(RequestHelper.appendNewApiUrl("tour/PostHvAttention"), envelope(true, "", "null"));
        RecommentDetailsActivity detail = Robolectric.buildActivity(RecommentDetailsActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        WebView web = CountryTests.webView(detail);
        // The detail loads a local asset page. The test waits for that URL before simulating its
        // finish, so the finish is not sent to an earlier page.
        StandInServerRule.idleUntil(() -> "file:///android_asset/xfxc/TourScan.html".equals(web.getUrl()));
        CountryTests.pageFinished(web);

        // The attention button follows the tour and sends its id.
        detail.findViewById(R.id.commodity_detail_item_details_attention).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "tour/PostHvAttention") != null);
        assertEquals("v1", SceneryWorkTests.sent(server, "tour/PostHvAttention").get("id").getAsString());
    }

    @Test
    public void collectedToursAndRoutesShowForASignedInUser() throws Exception {
        CountryTests.login("7");
        RecommentMainActiviy1 main = Robolectric.buildActivity(RecommentMainActiviy1.class).setup().get();
        // ci_dd opens the collected tab. Its route request is told apart by type 8, against 9 for
        // the plain route list.
        main.findViewById(R.id.ci_dd).performClick();
        StandInServerRule.idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("Tourism/GetTourismList")
                && r.body.contains("\"type\":8")));
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "桃花谷一日游"));
    }

    @Test
    public void searchPagesOnAfterAFailedPageAndANewWordStartsAgain() throws Exception {
        // One URL key is reused so each put below replaces the previous answer.
        String tours = RequestHelper.appendNewApiUrl("Tour/GetHvTourList");
        server.put(tours, envelope(true, "25", TOURS));
        RecommentSearchActivity search = Robolectric.buildActivity(RecommentSearchActivity.class).setup().get();
        EditText word = search.findViewById(R.id.media_search_find_et);
        word.setText("古");
        // Setting the word alone starts the search; no button press is needed.
        StandInServerRule.idleUntil(() -> CountryTests.shows(search, "古村落"));

        // page 2 fails: the rows stay, and the next pull-up asks for page 2 again
        server.put(tours, envelope(false, "网络不通", "null"));
        // Calls the activity's pull-up handler directly, with no view argument.
        search.onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> "网络不通".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the earlier rows are still listed.
        assertTrue(search.findViewById(R.id.media_search_listview).isShown());
        server.put(tours, envelope(true, "25", "[{\"Id\":\"v2\",\"FTitle\":\"梯田\",\"FDistance\":\"150\"}]"));
        search.onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> CountryTests.shows(search, "梯田"));
        // The retry asks for page 2 again, not page 3, so a failed page does not advance the page
        // counter.
        assertEquals(2, SceneryWorkTests.sent(server, "Tour/GetHvTourList").get("page").getAsInt());
        // A distance of 150 is shown as >100Km.
        assertTrue(CountryTests.shows(search, ">100Km"));

        // a new word asks for its first page, which replaces the list
        server.put(tours, envelope(true, "1", TOURS));
        // Changing the word restarts at page 1, and its result replaces the list, so the page-2
        // row disappears.
        word.setText("村");
        StandInServerRule.idleUntil(() -> !CountryTests.shows(search, "梯田"));
        assertEquals(1, SceneryWorkTests.sent(server, "Tour/GetHvTourList").get("page").getAsInt());
    }
}
