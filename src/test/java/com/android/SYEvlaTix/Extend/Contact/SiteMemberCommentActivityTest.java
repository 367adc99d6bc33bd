/*
 * Robolectric tests cover a member's review list and the post screen it opens. The first test
 * loads one review, checks that the query carries the member id, and follows the write button's
 * intent into the post screen. There it first triggers the length check and then posts a valid
 * text with a rating. The second test opens the post screen directly and checks that an average
 * typed with a trailing space is sent as a number. Both tests store the directory first so that
 * member M1 can be read and passed as an extra.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.android.EvlaTix.lzt.R;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberCommentActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberPostCommentActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's reviews: the list shows what GetSiteMemberRemark returns; "write" opens the post
 * screen, which refuses a text under ten characters and posts the review with its score.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemberCommentActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void listsReviewsAndPostsOne() throws Exception {
        ContactTestData.storeDirectory();
        server.put(StandInServerRule.action("GetSiteMemberRemark"), StandInServerRule.envelope(true, null,
                "[{\"FContent\":\"办事认真负责\",\"FScore\":5,\"FUserName\":\"张三\",\"FTime\":\"2024-05-01 10:00:00\"}]"));
        // Both replies are registered before the screen starts, because the list load and the
        // later post each hit the server rule.
        server.put(StandInServerRule.action("PostSiteMemberRemark"), StandInServerRule.envelope(true, null, "true"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemberCommentActivity.class)
                .putExtra(SiteMemberCommentActivity.SHOW_SITE_MEMBER_COMMENT,
                        ContactSQLManager.getInstance().getSiteMemberInfo("M1"));
        SiteMemberCommentActivity list = Robolectric.buildActivity(SiteMemberCommentActivity.class, intent).setup().get();
        ListView reviews = ((PullToRefreshListView) list.findViewById(R.id.site_member_comment_xListView)).getRefreshableView();
        // The adapter may still be null before the first reply is handled, so it is tested before
        // its count is read. The header and footer views are subtracted as in the other list
        // tests.
        StandInServerRule.idleUntil(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount()
                - reviews.getHeaderViewsCount() - reviews.getFooterViewsCount() == 1);
        // The list's query is the first request, and it carries the member id under "mid".
        assertTrue(server.requests().get(0).body.contains("\"mid\":\"M1\""));

        list.findViewById(R.id.btn_site_member_comment).performClick();
        // getNextStartedActivity returns the intent the write button started. Building the post
        // screen from it hands over whatever extras the list attached.
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(SiteMemberPostCommentActivity.class.getName(), write.getComponent().getClassName());
        SiteMemberPostCommentActivity post = Robolectric.buildActivity(SiteMemberPostCommentActivity.class, write).setup().get();
        EditText text = post.findViewById(R.id.site_member_postcomment_et_comment_msg);
        // This text is two characters, fewer than the ten the post screen requires, so the click
        // sets an error on the field instead of posting.
        text.setText("很好");
        post.findViewById(R.id.site_member_postcomment_btn).performClick();
        // The error is read with no waiting, so the length check is expected to run within the
        // click itself.
        assertNotNull(text.getError());

        // This text has 14 characters, which passes the ten-character minimum.
        text.setText("办事认真，态度很好，值得信赖");
        ((RatingBar) post.findViewById(R.id.site_member_postcomment_rb_rating)).setRating(4);
        post.findViewById(R.id.site_member_postcomment_btn).performClick();
        // The request log also holds the review query, so the post is found by path rather than by
        // index.
        StandInServerRule.idleUntil(() -> post.isFinishing() && server.requests().stream().anyMatch(r -> r.path.endsWith("/PostSiteMemberRemark")));
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.path.endsWith("/PostSiteMemberRemark"))
                .findFirst().get();
        assertTrue(sent.body.contains("\"content\":\"办事认真，态度很好，值得信赖\""));
        // setRating(4) reaches the body as the integer score 4.
        assertTrue(sent.body.contains("\"score\":4"));
    }

    @Test
    public void postsAnAveragePriceTypedWithASpace() throws Exception {
        ContactTestData.storeDirectory();
        server.put(StandInServerRule.action("PostSiteMemberRemark"), StandInServerRule.envelope(true, null, "true"));
        // The extra key is written as a literal here rather than taken from a constant, so it has
        // to match what the post screen reads.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), SiteMemberPostCommentActivity.class)
                .putExtra("site_member_post_comment_activity_show", ContactSQLManager.getInstance().getSiteMemberInfo("M1"));
        SiteMemberPostCommentActivity post = Robolectric.buildActivity(SiteMemberPostCommentActivity.class, write).setup().get();
        ((EditText) post.findViewById(R.id.site_member_postcomment_et_comment_msg)).setText("办事认真，态度很好，值得信赖");
        ((EditText) post.findViewById(R.id.site_member_postcomment_et_average)).setText("30 ");
        post.findViewById(R.id.site_member_postcomment_btn).performClick();
        StandInServerRule.idleUntil(() -> post.isFinishing() && server.count("PostSiteMemberRemark") == 1);
        // Index 0 can be used because this test registers no list query, so the post is the only
        // request.
        assertTrue(server.requests().get(0).body.contains("\"average\":30"));
    }
}
