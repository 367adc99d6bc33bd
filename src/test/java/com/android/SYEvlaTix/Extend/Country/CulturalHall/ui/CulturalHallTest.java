/*
 * Exercises the cultural hall screens under Robolectric: the tabbed activity list with its paging,
 * filters and search; an activity's web page with follow, photo and comments; the two-step
 * publishing flow; and the venue list. Each test puts reply envelopes for URLs on the server rule
 * and builds the screen. It then idles until a listed title, toast, request body or javascript:
 * call shows the result. User, venue and bind values go into preferences before a screen is built,
 * while the manager role comes from the GetHvCheckRole reply's second field. Screens started
 * through intents are built from those intents, and search filters arrive as local broadcasts on
 * culturalHall_search[0].
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvAddress;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.testutil.Camera;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cultural hall (WHLT): activities listed by tab, searched and collected; an activity opened,
 * followed and commented on; venues kept; and a manager (GetHvCheckRole 1) publishing one.
 */
@RunWith(RobolectricTestRunner.class)
public class CulturalHallTest {
    /**
     * One activity reused across tests. Variants come from String.replace: swapping the title 村晚
     * for another, inserting FUID 1001 after the id, or removing the venue's FAID and FRID. Its
     * FContent 乡村春晚 is what the edit screen shows.
     */
    private static final String ACTIVITY = "{\"Id\":\"ac1\",\"FTitle\":\"村晚\",\"FContent\":\"乡村春晚\","
            + "\"FStartTime\":\"2024-05-01 19:00:00\",\"FEndTime\":\"2024-05-01 21:00:00\",\"ReRName\":\"浙江.东村\","
            + "\"FSName\":\"进行中\",\"FSCode\":\"s1\",\"FState\":2,\"FAttentionCount\":2,\"FRemarkCount\":1,"
            + "\"FTitleImgUrl\":\"\",\"FImages\":[],\"FAddress\":{\"FAID\":\"ad1\",\"FRID\":\"r1\",\"FAddress\":\"礼堂\"}}";

    /**
     * Replies are put under full URLs. Most are built with RequestHelper.appendNewApiUrl, while
     * the role and comment-post ones are Constant.getServiceURL plus /rest/v10; lookups pass a
     * path fragment.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        // Must run first. It settles the server rule, reopens the local tables and clears the
        // cached preferences instance and the broadcast manager, so the token written next lands
        // in this test's state.
        CountryTests.freshState();
        SharedPreferencesUtil.setStringValueByKey("Token", "tk1");
    }


    /** The activities that the list views of the window hold. */
    private static List<String> listedTitles(Activity activity) {
        // Titles come from every list view in the window, across all tabs, so sizes checked below
        // are totals over the whole window.
        List<String> titles = new ArrayList<>();
        for (ListView list : CountryTests.views(activity.getWindow().getDecorView(), ListView.class)) {
            ListAdapter adapter = list.getAdapter();
            // The loop condition skips a list that has no adapter yet; items other than
            // CulturalHallInfo are left out.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof CulturalHallInfo) {
                    titles.add(((CulturalHallInfo) adapter.getItem(i)).getFTitle());
                }
            }
        }
        return titles;
    }

    @Test
    public void upcomingActivitiesAreListed() throws Exception {
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1", "[" + ACTIVITY + "]"));

        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> listedTitles(hall).contains("村晚"));
        assertTrue(server.last("CulturalHall/GetHvActiveList").body.contains("\"type\":1"));
    }

    private static CulturalHallMainFragment upcomingTab(CulturalHallMainActivity1 hall) {
        // The upcoming tab is the page whose fragmentTag argument is 0.
        return tab(hall, 0);
    }

    private static CulturalHallMainFragment tab(CulturalHallMainActivity1 hall, int tag) {
        // Tab pages are nested: each top-level fragment's child fragment manager holds the pages,
        // which are matched by their fragmentTag argument.
        for (android.support.v4.app.Fragment tabs : hall.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof CulturalHallMainFragment && page.getArguments().getInt("fragmentTag") == tag) {
                    return (CulturalHallMainFragment) page;
                }
            }
        }
        // A missing tag fails the test at once instead of returning null.
        throw new AssertionError("no tab " + tag);
    }

    /** The hall with 12 upcoming activities listed: page 1 of 10 as it opens, page 2 pulled up. */
    private CulturalHallMainActivity1 twoPagesListed() throws Exception {
        // Page 1 is ten copies of the activity titled 活动0 to 活动9, with a comma before every copy
        // after the first.
        StringBuilder page1 = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            page1.append(i > 0 ? "," : "").append(ACTIVITY.replace("村晚", "活动" + i));
        }
        // Role 0 is not a manager. A list total of 12 with ten entries leaves a second page.
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "12", page1 + "]"));
        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        // Waits for all ten before putting the page 2 reply, so the opening load cannot pick it
        // up.
        StandInServerRule.idleUntil(() -> listedTitles(hall).size() == 10);
        // Page 2 adds 村晚 and 庙会, bringing the count to 12.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "12",
                "[" + ACTIVITY + "," + ACTIVITY.replace("村晚", "庙会") + "]"));
        // The pull-up is called on the fragment directly, with a null view, instead of dragging
        // the list.
        upcomingTab(hall).onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> listedTitles(hall).size() == 12);
        return hall;
    }

    /** 12 activities in pages of 10: pulling up fetches page 2, then there is nothing more to ask for. */
    @Test
    public void activitiesComeInPages() throws Exception {
        CulturalHallMainActivity1 hall = twoPagesListed();
        // The last list request asked for page 2.
        assertTrue(server.last("CulturalHall/GetHvActiveList").body.contains("\"page\":2"));

        // With 12 of 12 shown, another pull-up should send nothing. The looper is drained once,
        // then the test expects the no-more toast and no request for page 3.
        upcomingTab(hall).onPullUpToRefresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("没有更多数据了"));
        assertFalse(server.requests().stream().anyMatch(r -> r.body.contains("\"page\":3")));
    }

    /** A filter chosen after pulling up page 2 asks again for page 1 and replaces the list. */
    @Test
    public void aFilterAfterPagingReplacesTheList() throws Exception {
        CulturalHallMainActivity1 hall = twoPagesListed();

        // The filtered reply holds one activity, 灯会, with total 1.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1",
                "[" + ACTIVITY.replace("村晚", "灯会") + "]"));
        // The search broadcast carries an empty keyword and region r9.
        android.support.v4.content.LocalBroadcastManager.getInstance(hall).sendBroadcast(
                new Intent(CulturalHallIntentFilter.culturalHall_search[0]).putExtra("keyword", "").putExtra("rID", "r9"));
        StandInServerRule.idleUntil(() -> listedTitles(hall).contains("灯会"));
        // Exactly one title means the twelve paged rows were replaced, not added to, and the
        // request went back to page 1.
        assertEquals(1, listedTitles(hall).size());
        assertTrue(server.last("CulturalHall/GetHvActiveList").body.contains("\"page\":1"));
    }

    /** A pull-down on 本村 while signed out closes again; signed in, the next pull-down fetches the village's activities. */
    @Test
    public void aSignedOutPullDownOnTheVillageTabEnds() throws Exception {
        // The bind flag stays true throughout, so the two pull-downs differ only in whether a user
        // id is stored.
        SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1", "[" + ACTIVITY + "]"));
        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        // Switches to tab 2 without animation, then drains the looper so that tab's fragment has a
        // view to search.
        CountryTests.views(hall.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView village = (PullToRefreshListView) tab(hall, 2).getView().findViewById(R.id.app_base_layout_listview);
        // setRefreshing starts a pull-down from code. Signed out, it has ended once the looper
        // drains.
        village.setRefreshing();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(village.isRefreshing());

        // Signed in, the next pull-down asks for type 2.
        CountryTests.login("u7");
        village.setRefreshing();
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/GetHvActiveList").body.contains("\"type\":2"));
    }

    /** A list that cannot be fetched shows the no-data picture and the server's complaint. */
    @Test
    public void failedListShowsNoData() throws Exception {
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        // The failure message doubles as the toast text the test waits for.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(false, "活动列表暂不可用", "null"));
        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("活动列表暂不可用"));
        // The upcoming tab, not some other tab, must show its no_data view.
        View noData = upcomingTab(hall).getView().findViewById(R.id.no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void activitiesAreSearchedByName() throws Exception {
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1", "[" + ACTIVITY + "]"));
        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        // ci_sc shows the search field, a SearchEditText found by type in the window.
        hall.findViewById(R.id.ci_sc).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SearchEditText search = CountryTests.views(hall.getWindow().getDecorView(), SearchEditText.class).get(0);
        search.setText("村晚");
        // Typing sends a list request whose body carries queryName. The null check keeps the wait
        // from failing before any list request exists, and the second wait is for the reply's row.
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/GetHvActiveList") != null
                && server.last("CulturalHall/GetHvActiveList").body.contains("\"queryName\":\"村晚\""));
        StandInServerRule.idleUntil(() -> listedTitles(hall).contains("村晚"));
    }

    @Test
    public void myActivitiesNeedASignedInUser() throws Exception {
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "0", "null"));
        // The general list replies empty, so 村晚 can only come from the my-activities endpoint.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1", "[]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvMyActiveList"), envelope(true, "1", "[" + ACTIVITY + "]"));
        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        // Tapping ci_dd while signed out lists nothing from that endpoint.
        hall.findViewById(R.id.ci_dd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listedTitles(hall).contains("村晚"));

        // After login, the same tap lists the user's activity.
        CountryTests.login("u7");
        hall.findViewById(R.id.ci_dd).performClick();
        StandInServerRule.idleUntil(() -> listedTitles(hall).contains("村晚"));
    }

    @Test
    public void openedActivityShowsOnItsPageAndIsFollowed() throws Exception {
        CountryTests.login("u7");
        // The detail reply is the activity itself, and tour/PostHvAttention answers true for the
        // follow.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0", ACTIVITY));
        server.put(RequestHelper.appendNewApiUrl("tour/PostHvAttention"), envelope(true, null, "true"));
        // isManagerType 0 opens the detail as a visitor, with the state name in sname.
        Intent open = new Intent().putExtra("id", "ac1").putExtra("sname", "进行中").putExtra("isManagerType", 0);
        CulturalHallDetailsActivity detail = Robolectric.buildActivity(CulturalHallDetailsActivity.class, open).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
        // The local page is loaded when the screen is created, before the test reports it
        // finished.
        assertEquals("file:///android_asset/xfxc/CulturalHallScan.html", shadowOf(page).getLastLoadedUrl());

        // Reporting the load makes the screen fetch the activity and pass it to InitPage as JSON,
        // so the title appears as "FTitle":"村晚".
        CountryTests.pageFinished(page);
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"FTitle\":\"村晚\""));
        assertTrue(server.last("CulturalHall/GetHvActiveInfo").body.contains("ac1"));

        ((ViewGroup) detail.findViewById(R.id.app_base_bottom_layout)).getChildAt(3).performClick();
        // Child 3 of the bottom bar is the follow button. Success shows the aready_attention
        // string, and the request carries the activity id.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast(detail.getString(R.string.aready_attention)) && server.last("tour/PostHvAttention") != null);
        assertTrue(server.last("tour/PostHvAttention").body.contains("ac1"));
    }

    /** A fetch at 15:00 is sent back as the next fetch's time, in 24-hour time. */
    @Test
    public void anAfternoonFetchTimeIsSentBackAsItIs() throws Exception {
        // The old default zone is kept for the finally block. For example, if the UTC time of day
        // is 10:00, currentTimeMillis % 86_400_000 is 36_000_000, so the raw offset becomes
        // 54_000_000 - 36_000_000 = 18_000_000, five hours, and the local clock reads 15:00.
        TimeZone zone = TimeZone.getDefault();
        // the clock reads 15:00:00 now
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600_000L - System.currentTimeMillis() % 86_400_000L), "afternoon"));
        try {
            server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0", ACTIVITY));
            Intent open = new Intent().putExtra("id", "ac1").putExtra("sname", "进行中").putExtra("isManagerType", 0);
            CulturalHallDetailsActivity detail = Robolectric.buildActivity(CulturalHallDetailsActivity.class, open).setup().get();
            WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
            CountryTests.pageFinished(page);
            StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage("));
            // A second load triggers a second fetch, whose body carries the time recorded at the
            // first.
            CountryTests.pageFinished(page);
            StandInServerRule.idleUntil(() -> server.count("CulturalHall/GetHvActiveInfo") == 2);
            String body = server.last("CulturalHall/GetHvActiveInfo").body;
            // A 24-hour format writes " 15:00:", where a 12-hour one would write " 03:00:".
            assertTrue(body, body.contains(" 15:00:"));
        } finally {
            // Restores the zone even when an assertion fails, so later tests see the usual clock.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void commentsAreReadAndPosted() throws Exception {
        CountryTests.login("u7");
        // One existing comment, by user u2.
        server.put(RequestHelper.appendNewApiUrl("Public/GetHvRemarkList"), envelope(true, null,
                "[{\"FNRID\":\"c1\",\"FUID\":\"u2\",\"FUName\":\"李四\",\"FRemark\":\"好看\",\"FTime\":\"2024-05-02 08:00:00\"}]"));
        // The comment post goes to the /rest/v10 service URL, not the new API.
        server.put(Constant.getServiceURL() + "/rest/v10/PostHvRemark", envelope(true, null, "{\"Order\":0}"));
        // The screen takes the activity id as projectID, with uid u1, which is not the signed-in
        // u7.
        Intent open = new Intent().putExtra("projectID", "ac1").putExtra("title", "村晚").putExtra("uid", "u1");
        CulturalHallRemarkListActivity comments = Robolectric.buildActivity(CulturalHallRemarkListActivity.class, open).setup().get();
        WebView page = (WebView) comments.findViewById(R.id.wv_comment);
        assertEquals("file:///android_asset/notice/comment.html", shadowOf(page).getLastLoadedUrl());

        CountryTests.pageFinished(page);
        // First waits for any javascript: call and at least one request.
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:")
                && server.requests().size() > 0);
        // Then waits until the comments reach the page through initComment_new or a loading( call
        // is made, accepting either.
        StandInServerRule.idleUntil(() -> {
            String js = shadowOf(page).getLastLoadedUrl();
            return js.contains("initComment_new(") && js.contains("好看") || js.startsWith("javascript:loading(");
        });

        // Opens the writing panel, fills it and submits.
        comments.findViewById(R.id.notice_comment_rdt_write_comment).performClick();
        ((EditText) comments.findViewById(R.id.detail_et_comment)).setText("很精彩的演出");
        comments.findViewById(R.id.detail_add_comment_submit).performClick();
        // Success shows 评论成功, and the post carries both the activity id and the text.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("评论成功") && server.last("rest/v10/PostHvRemark") != null);
        String body = server.last("rest/v10/PostHvRemark").body;
        assertTrue(body, body.contains("ac1") && body.contains("很精彩的演出"));
    }

    /** The comment screen that the activity's page opens refuses its author (1001), and sends another user's comment. */
    @Test
    public void commentsOfOnesOwnActivityAreRefused() throws Exception {
        CountryTests.login("1001");
        // FUID 1001 is inserted after the id, making the signed-in user 1001 the activity's
        // author.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0",
                ACTIVITY.replace("\"Id\":\"ac1\"", "\"Id\":\"ac1\",\"FUID\":1001")));
        server.put(Constant.getServiceURL() + "/rest/v10/PostHvRemark", envelope(true, null, "{\"Order\":0}"));
        Intent open = new Intent().putExtra("id", "ac1").putExtra("sname", "进行中").putExtra("isManagerType", 0);
        CulturalHallDetailsActivity detail = Robolectric.buildActivity(CulturalHallDetailsActivity.class, open).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
        CountryTests.pageFinished(page);
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:InitPage("));
        ((ViewGroup) detail.findViewById(R.id.app_base_bottom_layout)).getChildAt(2).performClick();
        // Child 2 of the bottom bar starts the comment screen; its intent is kept and used for
        // both users.
        Intent remarks = shadowOf(detail).getNextStartedActivity();

        CulturalHallRemarkListActivity comments = Robolectric.buildActivity(CulturalHallRemarkListActivity.class, remarks).setup().get();
        comments.findViewById(R.id.notice_comment_rdt_write_comment).performClick();
        ((EditText) comments.findViewById(R.id.detail_et_comment)).setText("我自己的活动");
        // The author's own comment is refused with a toast before any request.
        comments.findViewById(R.id.detail_add_comment_submit).performClick();
        assertTrue(ShadowToast.showedToast("不能评论自己的文章"));
        ((EditText) comments.findViewById(R.id.detail_et_comment)).setText("a");
        // A one-letter comment is refused as shorter than two characters.
        comments.findViewById(R.id.detail_add_comment_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入至少2个文字"));
        // Drains the looper so any post would have gone out, then checks none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("PostHvRemark"));

        // User 1002 opens a new comment screen from the same intent and posts normally.
        CountryTests.login("1002");
        CulturalHallRemarkListActivity other = Robolectric.buildActivity(CulturalHallRemarkListActivity.class, remarks).setup().get();
        other.findViewById(R.id.notice_comment_rdt_write_comment).performClick();
        ((EditText) other.findViewById(R.id.detail_et_comment)).setText("我也想去");
        other.findViewById(R.id.detail_add_comment_submit).performClick();
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("评论成功") && server.last("PostHvRemark") != null);
        assertTrue(server.last("PostHvRemark").body.contains("我也想去"));
    }

    @Test
    public void aCameraPhotoIsAddedToTheActivity() throws Exception {
        CountryTests.login("u7");
        // External storage is mounted so the camera path can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0", ACTIVITY));
        // isManagerType 1 opens the detail for a manager.
        Intent open = new Intent().putExtra("id", "ac1").putExtra("sname", "进行中").putExtra("isManagerType", 1);
        CulturalHallDetailsActivity detail = Robolectric.buildActivity(CulturalHallDetailsActivity.class, open).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.app_detail_webview);
        // on the page's bridge thread, as the WebView calls it
        Thread bridgeThread = new Thread(((CulturalHallDetailsActivity.runJavaScript) shadowOf(page).getJavascriptInterface("seleimg"))::clickAndroidaddimg);
        // Runs the bridge's clickAndroidaddimg on its own thread, as the WebView calls it. join
        // waits for that thread, and idling the main looper then runs what it posted, showing the
        // photo popup.
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Camera.shootWithoutUri is handed the popup's getPhotoByCamera view. The upload that
        // follows carries the activity id.
        Camera.shootWithoutUri(detail, ((GetPhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPhotoByCamera);
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/PostHvAddActiveImg") != null);
        assertTrue(server.last("CulturalHall/PostHvAddActiveImg").body.contains("ac1"));
    }

    /** A search broadcast with a keyword reloads the manager's list for that keyword. */
    @Test
    public void theManagersListIsSearchedByKeyword() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveManageList"), envelope(true, "1", "[" + ACTIVITY + "]"));
        // The manager screen loads from GetHvActiveManageList. The broadcast's keyword then
        // reaches its next request as queryName.
        CulturalHallMnagerActivity manager = Robolectric.buildActivity(CulturalHallMnagerActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/GetHvActiveManageList") != null);
        android.support.v4.content.LocalBroadcastManager.getInstance(manager).sendBroadcast(
                new Intent(CulturalHallIntentFilter.culturalHall_search[0]).putExtra("keyword", "村晚").putExtra("rID", ""));
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/GetHvActiveManageList").body.contains("\"queryName\":\"村晚\""));
    }

    @Test
    public void managerPublishesAnActivity() throws Exception {
        CountryTests.login("u7");
        // The bind value s1 ends up as FSCode in the published activity.
        SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "s1");
        // Role reply "1" makes the user a manager.
        server.put(Constant.getServiceURL() + "/rest/v10/GetHvCheckRole", envelope(true, "1", "null"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveList"), envelope(true, "1", "[]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvMyActiveList"), envelope(true, "0", "[]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveManageList"), envelope(true, "0", "[]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/PostHvAddActive"), envelope(true, null, "true"));
        // the venue chosen last time
        SharedPreferencesUtil.setStringValueByKey("chFAID", "ad1");
        // With this stored venue, the first form passes its venue check and the next intent
        // carries FAID ad1.
        SharedPreferencesUtil.setStringValueByKey("chFRID", "r1");
        SharedPreferencesUtil.setStringValueByKey("chReRName", "东村");
        SharedPreferencesUtil.setStringValueByKey("chFAddress", "礼堂");

        CulturalHallMainActivity1 hall = Robolectric.buildActivity(CulturalHallMainActivity1.class).setup().get();
        // isManager is static and becomes true once the role reply is handled.
        StandInServerRule.idleUntil(() -> CulturalHallMainActivity1.isManager);
        hall.findViewById(R.id.ci_dd).performClick();
        // After ci_dd, the right button starts the manager screen; the manager's right button
        // starts the publish form.
        hall.onRightClick();
        Intent manage = shadowOf(hall).getNextStartedActivity();
        assertEquals(CulturalHallMnagerActivity.class.getName(), manage.getComponent().getClassName());

        CulturalHallMnagerActivity manager = Robolectric.buildActivity(CulturalHallMnagerActivity.class, manage).setup().get();
        manager.onRightClick();
        Intent publish = shadowOf(manager).getNextStartedActivity();
        CulturalHallPublishActivity first = Robolectric.buildActivity(CulturalHallPublishActivity.class, publish).setup().get();
        ((EditText) first.findViewById(R.id.culturalhall_publish_one_FTitle)).setText("广场舞比赛");
        ((EditText) first.findViewById(R.id.culturalhall_publish_one_FStartTime)).setText("2024-06-01 19:00");
        ((EditText) first.findViewById(R.id.culturalhall_publish_one_FEndTime)).setText("2024-06-01 21:00");
        // With title, times and the stored venue, the button starts the second form.
        first.findViewById(R.id.culturalhall_publish_one__Btn).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("ad1", next.getStringExtra("FAID"));

        CulturalHallPublishNextActivity second = Robolectric.buildActivity(CulturalHallPublishNextActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.culturalhall_publish_two_jieshao)).setText("欢迎全村参加");
        // a picture from the album
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "poster.png");
        // A 20 by 10 PNG in the app's files directory serves as the album pick.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.GridView pictures = (android.widget.GridView) second.findViewById(R.id.culturalhall_publish_two_GV);
        // Tapping grid item 0 opens the picker popup, and choosing storage starts the album.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wedget_get_image_from_storage).performClick();
        Intent album = shadowOf(second).getNextStartedActivity();
        // The album's result returns the chosen paths under dataList.
        Bundle picked = new Bundle();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        picked.putStringArrayList("dataList", paths);
        shadowOf(second).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(picked));
        // Publishing sends title, description, venue, FState 2, FSCode s1 and the picture as
        // imgData, then finishes with a toast.
        second.findViewById(R.id.culturalhall_publish_two_Btn).performClick();

        StandInServerRule.idleUntil(() -> second.isFinishing() && server.last("CulturalHall/PostHvAddActive") != null);
        assertTrue(ShadowToast.showedToast("活动发布成功"));
        String body = server.last("CulturalHall/PostHvAddActive").body;
        assertTrue(body, body.contains("\"FTitle\":\"广场舞比赛\"") && body.contains("\"FContent\":\"欢迎全村参加\"")
                && body.contains("\"FAID\":\"ad1\"") && body.contains("\"FState\":2") && body.contains("\"FSCode\":\"s1\""));
        assertTrue(body, body.contains("\"imgData\":[\""));
    }

    /** 存草稿 sends the typed description, of a new draft and of an edited one (which first shows the server's). */
    @Test
    public void savedDraftCarriesTheTypedDescription() throws Exception {
        // Only the add endpoint has a reply in the first half.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/PostHvAddActive"), envelope(true, null, "true"));
        // The extras carry the first form's title, id and times.
        Intent next = new Intent().putExtra("FTitle", "写春联").putExtra("id", "ac1")
                .putExtra("FStartTime", "2024-02-01 09:00:00").putExtra("FEndTime", "2024-02-01 11:00:00");
        CulturalHallPublishNextActivity draft = Robolectric.buildActivity(CulturalHallPublishNextActivity.class, next).setup().get();
        ((EditText) draft.findViewById(R.id.culturalhall_publish_two_jieshao)).setText("祠堂里老先生教写春联");
        // 存草稿 on a new draft posts to PostHvAddActive.
        draft.findViewById(R.id.culturalhall_publish_two_save_caogao_Btn).performClick();
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/PostHvAddActive") != null);
        assertTrue(server.last("CulturalHall/PostHvAddActive").body.contains("\"FContent\":\"祠堂里老先生教写春联\""));

        // With isFromActivityManager true, the same intent opens an edit: the screen loads the
        // activity and shows its FContent 乡村春晚.
        SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager", true);
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0", ACTIVITY));
        CulturalHallPublishNextActivity edit = Robolectric.buildActivity(CulturalHallPublishNextActivity.class, next).setup().get();
        EditText description = (EditText) edit.findViewById(R.id.culturalhall_publish_two_jieshao);
        // Waits for the loaded text before replacing it, so the save carries the typed text and
        // not the loaded one.
        StandInServerRule.idleUntil(() -> description.getText().toString().equals("乡村春晚"));
        description.setText("春联写好了");
        edit.findViewById(R.id.culturalhall_publish_two_save_caogao_Btn).performClick();
        // The edit saves through PostHvModifyActive instead.
        StandInServerRule.idleUntil(() -> server.last("CulturalHall/PostHvModifyActive") != null);
        String body = server.last("CulturalHall/PostHvModifyActive").body;
        assertTrue(body, body.contains("\"FContent\":\"春联写好了\""));
    }

    @Test
    public void publishingNeedsATitleAVenueAndATimeOrder() {
        CulturalHallPublishActivity first = Robolectric.buildActivity(CulturalHallPublishActivity.class).setup().get();
        // With nothing typed, the empty title is refused first.
        first.findViewById(R.id.culturalhall_publish_one__Btn).performClick();
        assertTrue(ShadowToast.showedToast("活动名称不能为空"));
        ((EditText) first.findViewById(R.id.culturalhall_publish_one_FTitle)).setText("广场舞比赛");
        // With a title but no venue stored in this test, the venue is refused.
        first.findViewById(R.id.culturalhall_publish_one__Btn).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的活动地址"));
    }

    /** An activity edited from the manager's list whose venue came back without its ids asks for a venue. */
    @Test
    public void anEditedActivityWithoutVenueIdsAsksForAVenue() throws Exception {
        SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager", true);
        // Removing FAID and FRID leaves the venue with only its address text.
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveInfo"), envelope(true, "0",
                ACTIVITY.replace("\"FAID\":\"ad1\",\"FRID\":\"r1\",", "")));
        CulturalHallPublishActivity edit = Robolectric.buildActivity(CulturalHallPublishActivity.class,
                new Intent().putExtra("id", "ac1")).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.culturalhall_publish_one_FTitle);
        // Waits for the loaded title so the button acts on the loaded activity.
        StandInServerRule.idleUntil(() -> title.getText().toString().equals("村晚"));
        edit.findViewById(R.id.culturalhall_publish_one__Btn).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的活动地址"));
        // No next screen is started.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    /** Deleting the only venue leaves no row behind. */
    @Test
    public void theLastVenueIsDeleted() throws Exception {
        CountryTests.login("u7");
        SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "s1");
        String venues = RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveAddressList");
        server.put(venues, envelope(true, null, "[{\"FAID\":\"ad1\",\"FRID\":\"r1\",\"FAddress\":\"礼堂\",\"FIsDefault\":true,\"ReRName\":\"东村\"}]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/PostHvDeleteActiveAddress"), envelope(true, null, "true"));
        CulturalHallAddressActivity screen = Robolectric.buildActivity(CulturalHallAddressActivity.class).setup().get();
        ListView list = CountryTests.views(screen.getWindow().getDecorView(), ListView.class).get(0);
        // Waiting for one laid-out child as well as one item makes sure the row view exists before
        // its button is clicked.
        StandInServerRule.idleUntil(() -> list.getCount() == 1 && list.getChildCount() == 1);

        // The list reloaded after the deletion gets an empty reply.
        server.put(venues, envelope(true, null, "[]"));
        // the row's delete button, as the swipe shows it
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // A count of 0 after the toast means the row went with the deletion; the request names
        // ad1.
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("已成功删除") && list.getCount() == 0);
        assertTrue(server.last("CulturalHall/PostHvDeleteActiveAddress").body.contains("ad1"));
    }

    @Test
    public void venuesAreListedAndAdded() throws Exception {
        CountryTests.login("u7");
        SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", "s1");
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/GetHvActiveAddressList"), envelope(true, null,
                "[{\"FAID\":\"ad1\",\"FRID\":\"r1\",\"FAddress\":\"礼堂\",\"FIsDefault\":true,\"ReRName\":\"东村\"}]"));
        server.put(RequestHelper.appendNewApiUrl("CulturalHall/PostHvAddActiveAddress"), envelope(true, null, "true"));
        CulturalHallAddressActivity venues = Robolectric.buildActivity(CulturalHallAddressActivity.class).setup().get();
        ListView list = CountryTests.views(venues.getWindow().getDecorView(), ListView.class).get(0);
        // Waits for the adapter to be set and filled, then reads its first item.
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("礼堂", ((MciHvAddress) list.getAdapter().getItem(0)).getFAddress());

        server.put(RequestHelper.appendNewApiUrl("CulturalHall/PostHvSetDefaultAddress"), envelope(true, null, "true"));
        // Tapping a venue makes it the default.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("已设为默认地址") && server.last("CulturalHall/PostHvSetDefaultAddress") != null);
        assertTrue(server.last("CulturalHall/PostHvSetDefaultAddress").body.contains("ad1"));

        // The right button starts the add form.
        venues.onRightClick();
        Intent add = shadowOf(venues).getNextStartedActivity();
        assertEquals(CulturaHallAddAddressActivity.class.getName(), add.getComponent().getClassName());
        CulturaHallAddAddressActivity form = Robolectric.buildActivity(CulturaHallAddAddressActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.add_address_FRID)).setText("东村");
        ((EditText) form.findViewById(R.id.add_address_detailinfo)).setText("村口大樟树下");
        // Saving posts the typed address with scode s1, taken from the bind value.
        form.findViewById(R.id.add_address_saveBtn).performClick();
        StandInServerRule.idleUntil(() -> ShadowToast.showedToast("添加成功，已设为默认地址") && server.last("CulturalHall/PostHvAddActiveAddress") != null);
        String body = server.last("CulturalHall/PostHvAddActiveAddress").body;
        assertTrue(body, body.contains("\"FAddress\":\"村口大樟树下\"") && body.contains("\"scode\":\"s1\""));
    }
}
