/*
 * Tests the neighbourhood help screens against the rule's local server. The main screen holds tabs
 * in a ViewPager, and each tab asks BusyMutual/GetHvBusyMutualList with a type and a page. The
 * detail screen loads BusyScan.html into a WebView and fills it from GetHvBusyMutualInfo. The add
 * screen posts PostHvAddBusyMutual. Each test resets statics in setUp, registers answers, drives
 * views, key events or the page bridge, and checks either what is shown, through
 * CountryTests.shows, or what was sent, through SceneryWorkTests.sent, which yields a request's
 * parsed JSON body or null when none was recorded.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonAddActivity;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.testutil.Camera;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.List;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Neighbourhood help (邻里帮): the lists of help posts, a post's detail, posting one, my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class BusySeasonTest {
    /**
     * One post, b1, whose latest remark is by 李四. Several tests strip the outer brackets to splice
     * edited copies of this object into new arrays.
     */
    static final String POSTS = "[{\"Id\":\"b1\",\"FTitle\":\"帮忙收稻谷\",\"FContent\":\"周六上午，三个人\",\"ReUserName\":\"张三\","
            + "\"FSName\":\"杏村\",\"FPubTime\":\"2024-05-01 10:00:00\",\"FRemarkCount\":2,"
            + "\"FRemark\":{\"FContent\":\"我来\",\"FUName\":\"李四\"}}]";
    /**
     * The detail of b1 belongs to FUID 7, so a login as "7" is the owner and a login as "8" is
     * not.
     */
    static final String INFO = "{\"Id\":\"b1\",\"FTitle\":\"帮忙收稻谷\",\"FContent\":\"周六上午\",\"FContact\":\"13800000000\","
            + "\"FUID\":7,\"ReUserName\":\"张三\",\"FPubTime\":\"2024-05-01 10:00:00\",\"FRemarkCount\":2,"
            + "\"FImages\":[{\"Url\":\"http://img.example/1.jpg\"}]}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each starts from the static state that freshStatics sets up.
        SceneryWorkTests.freshStatics();
    }

    /**
     * Every tab's list request goes to this one path under the new API base; tabs are told apart
     * by the type in the body.
     */
    private String list() {
        return RequestHelper.appendNewApiUrl("BusyMutual/GetHvBusyMutualList");
    }

    @Test
    public void latestPostsShowInTheList() throws Exception {
        server.put(list(), envelope(true, "", POSTS));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "帮忙收稻谷"));

        assertTrue(CountryTests.shows(main, "周六上午，三个人"));
        // The latest remark is shown as its author's name followed by a colon.
        assertTrue(CountryTests.shows(main, "李四:"));
        assertTrue(CountryTests.shows(main, "2024-05-01"));
        JsonObject sent = SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList");
        // The default tab asks with type 1 for page 1.
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(1, sent.get("page").getAsInt());
    }

    @Test
    public void aPullUpThatFailedAsksForTheSamePageAgain() throws Exception {
        // Ten copies of the post make a full page, so a pull-up goes on to page 2.
        StringBuilder posts = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            // append(CharSequence, start, end) copies POSTS without its leading "[" and trailing
            // "]".
            posts.append(i == 0 ? "" : ",").append(POSTS, 1, POSTS.length() - 1);
        }
        server.put(list(), envelope(true, "", posts + "]"));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "帮忙收稻谷"));
        PullToRefreshListView pull = CountryTests.views(main.getWindow().getDecorView(), PullToRefreshListView.class).get(0);
        // From here every list call fails with 服务繁忙.
        server.put(list(), envelope(false, "服务繁忙", "null"));
        SceneryWorkTests.pullUp(pull);
        SceneryWorkTests.pullUp(pull);
        // Three calls: the first load, a pull-up for page 2 that fails, and a second pull-up.
        assertEquals(3, server.count("BusyMutual/GetHvBusyMutualList"));
        // The second pull-up still asks for page 2, so the failed page was not counted as loaded.
        assertEquals(2, SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList").get("page").getAsInt());
    }

    @Test
    public void myPostsAskForTheSoughtKind() throws Exception {
        CountryTests.login("7");
        server.put(list(), envelope(true, "", POSTS));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        // After the ss control is clicked, the test expects a list request with type 3 and the
        // post on screen.
        main.findViewById(R.id.ss).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList") != null
                && SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList").get("type").getAsInt() == 3);
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "帮忙收稻谷"));
    }

    @Test
    public void myCommentsTabNeedsALogin() throws Exception {
        server.put(list(), envelope(true, "", "[]"));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        // Without a login the sc control must send no type 4 request.
        main.findViewById(R.id.sc).performClick();
        // Drains work posted to the main thread before asserting that nothing went out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.requests().stream().noneMatch(r -> r.body.contains("\"type\":4")));
    }

    private BusySeasonMainActivity_Details openDetail() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("BusyMutual/GetHvBusyMutualInfo"), envelope(true, "0", INFO));
        Intent intent = new Intent().putExtra("id", "b1");
        BusySeasonMainActivity_Details detail = Robolectric.buildActivity(BusySeasonMainActivity_Details.class, intent).setup().get();
        WebView web = CountryTests.webView(detail);
        // The detail screen loads its page only after the info reply, so the wait is on the
        // WebView's URL.
        StandInServerRule.idleUntil(() -> "file:///android_asset/xfxc/BusyScan.html".equals(web.getUrl()));
        return detail;
    }

    @Test
    public void detailShowsThePostAndOpensItsComments() throws Exception {
        BusySeasonMainActivity_Details detail = openDetail();
        WebView web = CountryTests.webView(detail);
        // Once the page reports it has finished, the activity pushes the post into it through a
        // javascript: URL.
        CountryTests.pageFinished(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("b1", SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualInfo").get("id").getAsString());

        // Calls the clickOnAndroid method of the bridge named business, as the page would, which
        // opens the comment list.
        CountryTests.callBridge(web, "business", "clickOnAndroid");
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CulturalHallRemarkListActivity.class.getName(), comments.getComponent().getClassName());
        // projectID and title both come from the loaded detail of b1.
        assertEquals("b1", comments.getStringExtra("projectID"));
        assertEquals("帮忙收稻谷", comments.getStringExtra("title"));
    }

    @Test
    public void ownerDeletesThePost() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual"), envelope(true, "", "null"));
        BusySeasonMainActivity_Details detail = openDetail();
        detail.findViewById(R.id.business_detail_item_details_delete).performClick();
        SceneryWorkTests.tapDialogButton("确定");
        // Both the finish and the delete request are awaited without assuming which comes first.
        StandInServerRule.idleUntil(() -> detail.isFinishing() && SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual") != null);

        assertEquals("b1", SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual").get("id").getAsString());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersPostIsNotDeleted() throws Exception {
        CountryTests.login("8");
        BusySeasonMainActivity_Details detail = openDetail();
        detail.findViewById(R.id.business_detail_item_details_delete).performClick();
        assertEquals("只能删除自己的互助哦", ShadowToast.getTextOfLatestToast());
        // A null means no delete request was recorded for the non-owner.
        assertNull(SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual"));
    }

    /**
     * Logs in as 7, types title, content and contact into the three fields and presses publish; it
     * returns at once without waiting for any reply.
     */
    private BusySeasonAddActivity fill(String title, String content, String contact) {
        CountryTests.login("7");
        BusySeasonAddActivity add = Robolectric.buildActivity(BusySeasonAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.business_AddHelp_helpcontent)).setText(title);
        ((EditText) add.findViewById(R.id.business_AddHelp_FContent)).setText(content);
        ((EditText) add.findViewById(R.id.business_AddHelp_FContact)).setText(contact);
        add.findViewById(R.id.project_publish_Btn).performClick();
        return add;
    }

    @Test
    public void aHelpPostIsSentWithTheTextTyped() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("BusyMutual/PostHvAddBusyMutual"), envelope(true, "", "null"));
        BusySeasonAddActivity add = fill("借一台打谷机", "明天用半天", "13900000000");
        StandInServerRule.idleUntil(() -> add.isFinishing() && SceneryWorkTests.sent(server, "BusyMutual/PostHvAddBusyMutual") != null);

        // The post's fields are nested under "body" in the request JSON.
        JsonObject body = SceneryWorkTests.sent(server, "BusyMutual/PostHvAddBusyMutual").getAsJsonObject("body");
        assertEquals("借一台打谷机", body.get("FTitle").getAsString());
        assertEquals("明天用半天", body.get("FContent").getAsString());
        assertEquals("13900000000", body.get("FContact").getAsString());
        // The form sends FType 4 along with the typed fields.
        assertEquals(4, body.get("FType").getAsInt());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostWithoutContactIsNotSent() throws Exception {
        // A contact of a single space must be refused like an empty one.
        BusySeasonAddActivity add = fill("借一台打谷机", "明天用半天", " ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Not a single request may be recorded, so nothing else went out either.
        assertTrue(server.requests().isEmpty());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aRefusedPostStaysWithTheServersMessage() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("BusyMutual/PostHvAddBusyMutual"), envelope(false, "内容含有敏感词", "null"));
        BusySeasonAddActivity add = fill("借一台打谷机", "明天用半天", "13900000000");
        StandInServerRule.idleUntil(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aCameraPhotoJoinsThePostsPictures() throws Exception {
        // The camera path needs mounted external storage, so the state is set before the screen is
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BusySeasonAddActivity add = Robolectric.buildActivity(BusySeasonAddActivity.class).setup().get();
        GridView pictures = add.findViewById(R.id.project_publish_imgData_GV);
        // Tapping position 0 of the picture grid opens the photo-source popup.
        pictures.performItemClick(null, 0, 0);
        // Takes the camera choice of the latest popup and answers it through
        // Camera.shootWithoutUri, which returns the photo file.
        File photo = Camera.shootWithoutUri(add, ((GetPhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPhotoByCamera);
        // After one photo the grid has two entries, with the photo's path first.
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(photo.getPath(), pictures.getAdapter().getItem(0));
    }

    @Test
    public void theBackKeyAsksBeforeLeavingThePost() throws Exception {
        BusySeasonAddActivity add = Robolectric.buildActivity(BusySeasonAddActivity.class).setup().get();
        // Both key-down and key-up are dispatched, as a real press would send them; the screen
        // must still be open afterwards.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!add.isFinishing());
    }

    @Test
    public void commentsShowTheirEmojiPastOddCodes() throws Exception {
        CountryTests.login("7");
        String post = POSTS.substring(1, POSTS.length() - 1);
        // The first copy's remark mixes {:xx:} and {:001:}, and a second copy, b2, has a bare {:}.
        // The expected text keeps {:xx:} and {:} as written and shows {:001:} as [微笑].
        server.put(list(), envelope(true, "", "[" + post.replace("我来", "{:xx:}好{:001:}") + ","
                + post.replace("\"b1\"", "\"b2\"").replace("我来", "{:}") + "]"));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "{:xx:}好[微笑]"));
        assertTrue(CountryTests.shows(main, "{:}"));

        // The type 3 list must render the same remarks in the same way.
        main.findViewById(R.id.ss).performClick();
        StandInServerRule.idleUntil(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"type\":3")));
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "{:}") && CountryTests.shows(main, "{:xx:}好[微笑]"));
    }

    @Test
    public void myPostsShowEachPostsOwnState() throws Exception {
        // Leaves a publish in flight as user 7; only the login it performs matters here.
        fill("借一台打谷机", "明天用半天", "13900000000");
        String post = POSTS.substring(1, POSTS.length() - 1);
        // b1 gets FState 1 and b2 gets an FValidDate in 2020; the rows must read 草稿 and 过期.
        server.put(list(), envelope(true, "", "[" + post.replace("\"b1\"", "\"b1\",\"FState\":1") + ","
                + post.replace("\"b1\"", "\"b2\",\"FValidDate\":\"2020-01-01 00:00:00\"") + "]"));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        main.findViewById(R.id.ss).performClick();
        // Waits until either label shows before both are asserted.
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "草稿") || CountryTests.shows(main, "发布"));
        assertTrue(CountryTests.shows(main, "草稿"));
        assertTrue(CountryTests.shows(main, "过期"));
    }

    @Test
    public void aListedPostWithItsRemarkCanBePassedOn() throws Exception {
        server.put(list(), envelope(true, "", POSTS));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "帮忙收稻谷"));
        ListView rows = CountryTests.views(main.getWindow().getDecorView(), ListView.class).get(0);
        // getItemAtPosition counts header views, so the first post sits at getHeaderViewsCount().
        Object post = rows.getItemAtPosition(rows.getHeaderViewsCount());
        // Java serialisation fails with NotSerializableException if the post or its remark cannot
        // be written, so this test passes only when the whole object can be serialised.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(post);
    }

    @Test
    public void aCachedListIsShownOnceAfterSwitchingTabs() throws Exception {
        // Seeds the first tab's cache with the posts and a current timestamp, so they show before
        // the server's empty answer arrives.
        SharedPreferencesUtil.setStringValueByKey("BSmian_0", POSTS);
        SharedPreferencesUtil.setLongValueByKey("BSmiantime_0", System.currentTimeMillis());
        server.put(list(), envelope(true, "", "[]"));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "帮忙收稻谷"));
        ViewPager pager = CountryTests.views(main.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        // Waits for the list request, which the server answers with an empty list.
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList") != null);
        // Across all TextViews the title must appear exactly once, so the cached rows were not
        // added twice.
        assertEquals(1, CountryTests.views(main.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "帮忙收稻谷".equals(t.getText().toString())).count());
    }

    /** The village tab (本村) of the pager, opened without a login. */
    private PullToRefreshListView villageTab(BusySeasonMainActivity main) {
        // Moves to tab index 2 and drains the main thread so that tab's views exist.
        ViewPager pager = CountryTests.views(main.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<PullToRefreshListView> lists = CountryTests.views(pager, PullToRefreshListView.class);
        // The village list is taken as the last PullToRefreshListView found under the pager.
        return lists.get(lists.size() - 1);
    }

    @Test
    public void aPullOnTheVillageTabWithoutALoginEnds() throws Exception {
        server.put(list(), envelope(true, "", POSTS));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        PullToRefreshListView pull = villageTab(main);
        // A finger drag from 50 down to 700 on the list, which starts a pull-down refresh.
        Finger.drag(pull, 50, 700);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without a login the refresh must end rather than keep spinning.
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void pullUpsOnTheVillageTabBeforeALoginLeaveItsFirstPageToAsk() throws Exception {
        server.put(list(), envelope(true, "", POSTS));
        BusySeasonMainActivity main = Robolectric.buildActivity(BusySeasonMainActivity.class).setup().get();
        PullToRefreshListView pull = villageTab(main);
        // Two pull-ups are made before any user is logged in.
        SceneryWorkTests.pullUp(pull);
        SceneryWorkTests.pullUp(pull);
        CountryTests.login("7");
        // checkUserisBind is set to true along with the login.
        SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", true);
        ViewPager pager = CountryTests.views(main.getWindow().getDecorView(), ViewPager.class).get(0);
        // Leaving the tab and coming back makes the village tab load now that a user is logged in.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        // This tab's list request carries type 0.
        StandInServerRule.idleUntil(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"type\":0")));
        // The request must ask for page 1, so the pull-ups made before the login did not move the
        // tab's page on.
        assertEquals(1, SceneryWorkTests.sent(server, "BusyMutual/GetHvBusyMutualList").get("page").getAsInt());
    }
}
