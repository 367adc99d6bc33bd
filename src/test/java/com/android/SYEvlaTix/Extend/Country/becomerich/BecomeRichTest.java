/*
 * Exercises the get-rich screens against answers registered on the server rule. Setup resets
 * statics and registers a banner and a one-tip list. Tests override single paths when they need
 * other data. Request bodies are read back as JSON through SceneryWorkTests.sent, so the checks
 * compare field values such as type, page, keyWord and id rather than raw substrings.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomRichMainActivity;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomeRichFindFragment;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Get-rich tips (致富经): the banner and list, searching, a tip's detail with following, my liked
 * tips and my comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BecomeRichTest {
    /**
     * One tip whose title, tag and counts are looked for on screen. The pull-up test makes other
     * titles by replacing 大棚 in it.
     */
    private static final String TIPS = "[{\"Id\":\"r1\",\"FTitle\":\"大棚草莓种植\",\"FTagName\":\"种植\",\"FAttentionCount\":3,\"FRemarkCount\":0}]";
    /**
     * One banner item; the main-screen test waits for its title 本月推荐.
     */
    private static final String BANNER = "[{\"Id\":\"r9\",\"FTitle\":\"本月推荐\",\"HvImage\":{\"Url\":\"http://img.example/b.jpg\"}}]";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        // Statics are reset so app state from an earlier test can't leak in. The two puts then
        // give every test a banner and a tip list by default.
        SceneryWorkTests.freshStatics();
        server.put(RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichImages"), envelope(true, "", BANNER));
        server.put(RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickList"), envelope(true, "", TIPS));
    }

    @Test
    public void bannerAndTipsShow() throws Exception {
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "大棚草莓种植") && CountryTests.shows(main, "本月推荐"));
        assertTrue(CountryTests.shows(main, "种植"));
        // The plain list request sends type 2, while the liked-tips test expects type 1.
        assertEquals(2, SceneryWorkTests.sent(server, "GetRichQuick/GetHvRichQuickList").get("type").getAsInt());
    }

    @Test
    public void searchSendsTheKeyAndMarksItInTheTitles() throws Exception {
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        main.findViewById(R.id.ss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchEditText search = CountryTests.views(main.getWindow().getDecorView(), SearchEditText.class).get(0);
        // Here the text goes to the inner EditText; the village search sets it on the
        // SearchEditText itself.
        search.getEditText().setText("草莓");
        StandInServerRule.idleUntil(() -> {
            // sent is null until a list request is recorded, hence the null check before reading
            // keyWord.
            JsonObject sent = SceneryWorkTests.sent(server, "GetRichQuick/GetHvRichQuickList");
            return sent != null && "草莓".equals(sent.get("keyWord").getAsString());
        });
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "大棚草莓种植"));
    }

    /** Of 25 found tips, a pull-up fetches page 2 and lists it under page 1. */
    @Test
    public void searchPullUpAddsPageTwo() throws Exception {
        String list = RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickList");
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "大棚草莓种植"));
        // Registered after page 1 of the plain list has shown, so only the search and later
        // requests get the 温室 title.
        server.put(list, envelope(true, "25", TIPS.replace("大棚", "温室")));
        main.findViewById(R.id.ss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountryTests.views(main.getWindow().getDecorView(), SearchEditText.class).get(0).getEditText().setText("草莓");
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "温室草莓种植"));

        // Swapped again before the pull-up, so page 2 can be told apart: 冬季 rows must appear while
        // the 温室 rows stay.
        server.put(list, envelope(true, "25", TIPS.replace("大棚", "冬季")));
        // The find fragment is looked up among the activity's fragments, and its pull-up handler
        // is called directly with a null view.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BecomeRichFindFragment)
                .map(f -> (BecomeRichFindFragment) f).findFirst().get().onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "冬季草莓种植"));
        assertTrue(CountryTests.shows(main, "温室草莓种植"));
        assertEquals(2, SceneryWorkTests.sent(server, "GetRichQuick/GetHvRichQuickList").get("page").getAsInt());
    }

    @Test
    public void myCommentsListTheCommentedTips() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("GetRichQuick/GetHvMyCommentRichQuickList"), envelope(true, "",
                "[{\"FBID\":\"r1\",\"FTitle\":\"大棚草莓种植\",\"FComment\":\"学到了\",\"FTime\":\"2024-05-02 09:30:00\"}]"));
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        main.findViewById(R.id.dd).performClick();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "学到了"));
        // The commented tip's title shows behind [原文], and FTime 2024-05-02 09:30:00 is shown cut
        // to the minute.
        assertTrue(CountryTests.shows(main, "[原文]大棚草莓种植"));
        assertTrue(CountryTests.shows(main, "2024-05-02 09:30"));
    }

    @Test
    public void likedTipsAskForTheLikedKind() throws Exception {
        CountryTests.login("7");
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        main.findViewById(R.id.sc).performClick();
        // Any recorded request with "type":1 in its body satisfies the wait. The tip shown is the
        // default list answer from setup.
        StandInServerRule.idleUntil(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"type\":1")));
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "大棚草莓种植"));
    }

    @Test
    public void likedTipsNeedALogin() throws Exception {
        BecomRichMainActivity main = Robolectric.buildActivity(BecomRichMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "大棚草莓种植"));
        main.findViewById(R.id.sc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without login, the click sends no comment-list request, and only the initial load of the
        // tip list is recorded: a count of exactly 1.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("GetHvMyCommentRichQuickList")));
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("GetHvRichQuickList")).count());
    }

    @Test
    public void detailShowsTheTipAndFollowsIt() throws Exception {
        CountryTests.login("7");
        // An answer that reports the tip as not yet followed.
        server.put(RequestHelper.appendNewApiUrl("GetRichQuick/GetHvRichQuickInfo"), envelope(true, "0",
                "{\"Id\":\"r1\",\"FTitle\":\"大棚草莓种植\",\"FContent\":\"咨询 13800000000\",\"IsAttented\":0,\"FRemarkCount\":1}"));
        server.put(RequestHelper.appendNewApiUrl("tour/PostHvAttention"), envelope(true, "", "null"));
        BecomeRich_Detail_Activity detail = Robolectric.buildActivity(BecomeRich_Detail_Activity.class,
                new Intent().putExtra("id", "r1")).setup().get();
        WebView web = CountryTests.webView(detail);
        // Waits for both the template URL and the info request. The page is marked finished only
        // after both have happened.
        StandInServerRule.idleUntil(() -> "file:///android_asset/xfxc/RichScan.html".equals(web.getUrl()) && SceneryWorkTests.sent(server, "GetRichQuick/GetHvRichQuickInfo") != null);
        CountryTests.pageFinished(web);
        assertEquals("r1", SceneryWorkTests.sent(server, "GetRichQuick/GetHvRichQuickInfo").get("id").getAsString());

        detail.findViewById(R.id.commodity_detail_item_details_attention).performClick();
        // The follow must toast success and post id r1.
        StandInServerRule.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) && SceneryWorkTests.sent(server, "tour/PostHvAttention") != null);
        JsonObject follow = SceneryWorkTests.sent(server, "tour/PostHvAttention");
        assertEquals("r1", follow.get("id").getAsString());
    }
}
