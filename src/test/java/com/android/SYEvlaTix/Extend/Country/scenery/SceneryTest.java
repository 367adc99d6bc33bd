/*
 * Exercises the scenery feed, the featured view with its tags and hot list, a post's detail,
 * publishing, tag management and a user's page under Robolectric, against canned replies keyed by
 * full URLs built with RequestHelper.appendNewApiUrl. setUp resets statics and registers the three
 * replies the main screen asks for when it opens, so each test that builds SceneryMainActivity1
 * sees the one-post FEED, and tearDown closes the tables opened through SceneryWorkTests. Sent
 * requests are read back as parsed JSON through SceneryWorkTests.sent or counted per path with
 * server.count, which is how paging and parameters are checked. Tests that act as a user call
 * CountryTests.login first.
 */
package com.android.SYEvlaTix.Extend.Country.scenery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.SceneryWorkTests;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMainActivity1;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMainFragment;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMyActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryPublishActivity;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryTagManagerActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;
import com.photoselector.model.PhotoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scenery (乡景赏): the feed with likes, the featured tags and hot list, a post's detail, publishing
 * photos with tags, a user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneryTest {
    /**
     * One post, s1, by user 8, with zero likes, comments and presents, not liked or followed by
     * the viewer, carrying one tag g1; the like test relies on the zero like count becoming 1.
     */
    private static final String FEED = "[{\"Id\":\"s1\",\"FUID\":8,\"ReUserName\":\"赵六\",\"FContent\":\"油菜花开了\","
            + "\"FTitleImg\":\"http://img.example/s1.jpg\",\"FImgCount\":2,\"FPubTime\":\"2024-05-01 10:00:00\","
            + "\"FAttentionCount\":0,\"FRemarkCount\":0,\"FPresentCount\":0,\"IsAttented\":0,\"IsFollow\":0,"
            + "\"FTags\":[{\"FTID\":\"g1\",\"FName\":\"油菜花\"}]}]";

    /**
     * A new rule per test, so replies and recorded requests never carry over.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        // Statics are reset before any reply is registered or screen built, so cached feed state
        // from an earlier test cannot show up.
        SceneryWorkTests.freshStatics();
        // These three replies answer what the main screen requests on opening: an empty
        // recommended list, the feed and a zero dynamic count.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvRecommendedSpecialList"), envelope(true, "", "[]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryList"), envelope(true, "", FEED));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetSceneryDynamicCount"), envelope(true, "", "0"));
    }

    @After
    public void tearDown() {
        // Closing the tables pairs with the reset in setUp.
        SceneryWorkTests.closeTables();
    }

    @Test
    public void feedShowsPostsAndALikeIsSent() throws Exception {
        // Logged in as user 7, a different user from the post's author 8.
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("tour/PostHvSceneryAttention"), envelope(true, "", "null"));
        SceneryMainActivity1 main = Robolectric.buildActivity(SceneryMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花开了"));
        assertTrue(CountryTests.shows(main, "赵六"));
        assertTrue(CountryTests.shows(main, "喜欢"));

        // si_attention_ll is the like control of the feed's only row.
        main.findViewById(R.id.si_attention_ll).performClick();
        // The wait needs both the sent like and a shown 1, the like count raised from
        // FAttentionCount 0.
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "tour/PostHvSceneryAttention") != null
                && CountryTests.shows(main, "1"));
        JsonObject like = SceneryWorkTests.sent(server, "tour/PostHvSceneryAttention");
        assertEquals("s1", like.get("id").getAsString());
        // The like is sent with the post's id s1 and type 0.
        assertEquals(0, like.get("type").getAsInt());
    }

    @Test
    public void aTapOnTheFeedsHeaderOpensNothing() throws Exception {
        SceneryMainActivity1 main = Robolectric.buildActivity(SceneryMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花开了"));
        // The first ListView found in the window is the feed list.
        ListView list = CountryTests.views(main.getWindow().getDecorView(), ListView.class).get(0);
        // Position 1 is a header row in this list, so clicking it must start no activity.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        SceneryMainActivity1 main = Robolectric.buildActivity(SceneryMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花开了"));
        SceneryMainFragment feed = (SceneryMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        String list = RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryList");
        // The baseline count lets the later wait count only the requests made by this test's
        // paging.
        long sent = server.count("Scenery/GetHvSceneryList");
        // A failed envelope; its Msg is what the screen toasts.
        server.put(list, envelope(false, "服务器忙", "null"));
        // onPullUpToRefresh asks for the next page directly, without a gesture.
        feed.onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        server.put(list, envelope(true, "", FEED));
        feed.onPullUpToRefresh(null);
        // sent + 2 covers the failed request and the retry.
        StandInServerRule.idleUntil(() -> server.count("Scenery/GetHvSceneryList") == sent + 2);
        // The retry asks for page 2 again, so a page whose request failed is not counted as
        // loaded.
        assertEquals(2, SceneryWorkTests.sent(server, "Scenery/GetHvSceneryList").get("page").getAsInt());
    }

    @Test
    public void anEmptyLastPageKeepsTheRowsShown() throws Exception {
        SceneryMainActivity1 main = Robolectric.buildActivity(SceneryMainActivity1.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花开了"));
        SceneryMainFragment feed = (SceneryMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        long sent = server.count("Scenery/GetHvSceneryList");
        // A null Content is the empty last page.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryList"), envelope(true, "", "null"));
        feed.onPullUpToRefresh(null);
        // footer_pb is the loading spinner in the list footer; once it is hidden the load is over.
        android.view.View spinner = main.findViewById(R.id.footer_pb);
        StandInServerRule.idleUntil(() -> server.count("Scenery/GetHvSceneryList") == sent + 1
                && spinner.getVisibility() != android.view.View.VISIBLE);
        // The rows from the first page must survive the empty page.
        assertTrue(CountryTests.shows(main, "油菜花开了"));
    }

    @Test
    public void featuredShowsTheHotListAndATagsPosts() throws Exception {
        // The featured view's tags: one server tag g1, shown after 热门.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetNewHvSceneryTags"), envelope(true, "",
                "[{\"FTID\":\"g1\",\"FName\":\"油菜花\"}]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetMasterShow"), envelope(true, "", "[]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetNewStarShow"), envelope(true, "", "[]"));
        // A hot list whose Count of 12 feeds the 12个足迹 label.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHotSceneryList"), envelope(true, "",
                "[{\"Count\":12,\"List\":[{\"Id\":\"s1\",\"FName\":\"油菜花\",\"FTID\":\"g1\",\"FTitleImg\":\"http://img.example/s1.jpg\"}]}]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetSceneryTagsInfo"), envelope(true, "",
                "{\"FTID\":\"g1\",\"FName\":\"油菜花\",\"FSummary\":\"春天的油菜花\",\"Count\":1}"));
        // The tag's posts reuse FEED, so the tag page shows the same post text.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSpecialSceneryList"), envelope(true, "", FEED));
        SceneryMainActivity1 main = Robolectric.buildActivity(SceneryMainActivity1.class).setup().get();
        // rightBtn1 switches the main screen to the featured view.
        main.findViewById(R.id.rightBtn1).performClick();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "12个足迹"));

        // the tag bar: 热门 first, then the server's tags
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花") && CountryTests.shows(main, "热门"));
        android.widget.LinearLayout bar = (android.widget.LinearLayout) main.findViewById(R.id.ssl_ll);
        // Child 0 of the tag bar is 热门, so child 1 is the first server tag, g1.
        bar.getChildAt(1).performClick();
        StandInServerRule.idleUntil(() -> CountryTests.shows(main, "油菜花开了") && SceneryWorkTests.sent(server, "Scenery/GetHvSpecialSceneryList") != null);
        // The tapped tag's FTID is sent as id.
        assertEquals("g1", SceneryWorkTests.sent(server, "Scenery/GetHvSpecialSceneryList").get("id").getAsString());
    }

    /**
     * Registers a detail reply whose FUID is uid, with two pictures, opens the detail for s1 with
     * that uid and waits for its text; comparing the uid with the logged-in user decides what the
     * bottom button does.
     */
    private SceneryDetailsActivity openDetail(String uid) throws Exception {
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryInfo"), envelope(true, "0",
                "{\"Id\":\"s1\",\"FUID\":\"" + uid + "\",\"FContent\":\"油菜花开了\","
                        + "\"FImgData\":[{\"Url\":\"http://img.example/1.jpg\"},{\"Url\":\"http://img.example/2.jpg\"}]}"));
        SceneryDetailsActivity detail = Robolectric.buildActivity(SceneryDetailsActivity.class,
                new Intent().putExtra("id", "s1").putExtra("uid", uid)).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(detail, "油菜花开了"));
        return detail;
    }

    @Test
    public void detailShowsThePicturesAndTheOwnerDeletes() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual"), envelope(true, "", "null"));
        SceneryDetailsActivity detail = openDetail("7");
        // /2 is the picture total from the two FImgData entries.
        assertTrue(CountryTests.shows(detail, "/2"));

        // With the owner 7 logged in, scenery_detail_del deletes, after a confirmation dialog.
        detail.findViewById(R.id.scenery_detail_del).performClick();
        SceneryWorkTests.tapDialogButton("确定");
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual") != null);
        JsonObject delete = SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual");
        assertEquals("s1", delete.get("id").getAsString());
        // The delete is sent with the post id and type 4.
        assertEquals(4, delete.get("type").getAsInt());
    }

    @Test
    public void anotherUsersPostGetsAPresent() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("MemberIntegral/PostPresent"), envelope(true, "", "{\"FContent\":\"赏了1积分\"}"));
        // Author 8 differs from the logged-in 7, so the same button sends a present instead of a
        // delete.
        SceneryDetailsActivity detail = openDetail("8");
        detail.findViewById(R.id.scenery_detail_del).performClick();
        StandInServerRule.idleUntil(() -> SceneryWorkTests.sent(server, "MemberIntegral/PostPresent") != null);
        JsonObject present = SceneryWorkTests.sent(server, "MemberIntegral/PostPresent");
        // The present goes to the author as umid and names the post as FBID.
        assertEquals("8", present.get("umid").getAsString());
        assertEquals("s1", present.get("FBID").getAsString());
        // No delete request goes out for another user's post.
        assertNull(SceneryWorkTests.sent(server, "BusyMutual/PostHvDeleteBusyMutual"));
    }

    /**
     * Writes a 40 by 30 PNG into the app cache and returns its path, so the picker hands over a
     * real image file.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "field.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The photo picker answers with the chosen pictures. */
    private static void pick(Activity screen, String path) throws Exception {
        // onActivityResult is protected, so it is called by reflection with PHOTORESOULT1 and
        // RESULT_OK, delivering a photos list of one PhotoModel as the picker would.
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(path));
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(screen, SceneryPublishActivity.PHOTORESOULT1, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    @Test
    public void publishingGetsUploadCredentialsAndTheUploadFailsWithoutANetwork() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryTags"), envelope(true, "", "[{\"FTID\":\"g1\",\"FName\":\"油菜花\"}]"));
        server.put(RequestHelper.appendNewApiUrl("sts/getOSSWriteCredentials"), envelope(true, "",
                "{\"AccessKeyId\":\"STS.key\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}"));
        SceneryPublishActivity publish = Robolectric.buildActivity(SceneryPublishActivity.class).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(publish, "油菜花"));
        ((EditText) publish.findViewById(R.id.publish_scenery_FContent)).setText("田里的油菜花");
        pick(publish, picture());
        // One picked photo yields a count of 2, so the grid holds one cell beyond the picture.
        assertEquals(2, ((GridView) publish.findViewById(R.id.publish_scenery_imgData_GV)).getAdapter().getCount());

        // The click first fetches upload credentials; the upload then fails without a network, so
        // the add request is never sent and the screen stays open.
        publish.findViewById(R.id.publish_scenery_Btn).performClick();
        StandInServerRule.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SceneryWorkTests.sent(server, "sts/getOSSWriteCredentials") != null);
        assertNull(SceneryWorkTests.sent(server, "Scenery/PostNewHvAddScenery"));
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void publishingWithoutAPictureAsksForOne() throws Exception {
        CountryTests.login("7");
        SceneryPublishActivity publish = Robolectric.buildActivity(SceneryPublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.publish_scenery_FContent)).setText("田里的油菜花");
        publish.findViewById(R.id.publish_scenery_Btn).performClick();
        // The picture check runs during the click itself: the toast exists before any looper run.
        assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());
        // The check stops the publish before credentials are requested.
        assertNull(SceneryWorkTests.sent(server, "sts/getOSSWriteCredentials"));
    }

    @Test
    public void anOwnTagIsAddedWithItsName() throws Exception {
        CountryTests.login("7");
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryTags"), envelope(true, "", "[]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/PostHvAddSceneryTag"), envelope(true, "", "null"));
        SceneryTagManagerActivity tags = Robolectric.buildActivity(SceneryTagManagerActivity.class).setup().get();
        // The add button opens a dialog, reached through getLatestDialog, for the tag's name.
        tags.findViewById(R.id.scenery_select_add).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addScenery_tagName)).setText("梯田");
        dialog.findViewById(R.id.mycustomdialog_next).performClick();
        StandInServerRule.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && SceneryWorkTests.sent(server, "Scenery/PostHvAddSceneryTag") != null);
        // The typed name is sent under name.
        assertEquals("梯田", SceneryWorkTests.sent(server, "Scenery/PostHvAddSceneryTag").get("name").getAsString());
    }

    @Test
    public void aUsersPageShowsTheHeadAndPostsAndIsFollowed() throws Exception {
        CountryTests.login("7");
        // A user page for 8 with FollowCount 5 and IsFollow 0, so the follow button starts out not
        // followed.
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetUserMain"), envelope(true, "",
                "{\"Fuid\":\"8\",\"FUName\":\"赵六\",\"FSign\":\"爱拍田野\",\"IsFollow\":0,\"FollowCount\":5,\"LikeCount\":3,\"FAttentionCount\":9}"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/GetUserPage"), envelope(true, "",
                "[{\"Id\":\"s1\",\"FTitle\":\"油菜花开了\",\"FPubTime\":\"2024-05-01 10:00:00\",\"FimgList\":[{\"Url\":\"http://img.example/1.jpg\"}]}]"));
        server.put(RequestHelper.appendNewApiUrl("Scenery/PostFollow"), envelope(true, "", "null"));
        SceneryMyActivity page = Robolectric.buildActivity(SceneryMyActivity.class, new Intent().putExtra("uid", "8")).setup().get();
        StandInServerRule.idleUntil(() -> CountryTests.shows(page, "赵六") && CountryTests.shows(page, "油菜花开了"));
        // 粉丝 5 is built from FollowCount.
        assertTrue(CountryTests.shows(page, "粉丝 5"));
        // The post date is shown as month and day only, taken from FPubTime.
        assertTrue(CountryTests.shows(page, "05-01"));
        // The uid extra 8 is sent as umid when the page's posts are fetched.
        assertEquals("8", SceneryWorkTests.sent(server, "Scenery/GetUserPage").get("umid").getAsString());

        page.findViewById(R.id.scenery_my_follow).performClick();
        // 已关注 replaces the follow label once the follow has gone out.
        StandInServerRule.idleUntil(() -> CountryTests.shows(page, "已关注") && SceneryWorkTests.sent(server, "Scenery/PostFollow") != null);
        JsonObject follow = SceneryWorkTests.sent(server, "Scenery/PostFollow");
        assertEquals("7", follow.get("uid").getAsString());
        // The follow names the viewer as uid and the page owner as followuid.
        assertEquals("8", follow.get("followuid").getAsString());
    }
}
