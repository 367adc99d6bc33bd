/*
 * Runs the points screens against canned replies: the grade screen's check-in and three-card game,
 * the paged points history, today's tasks, and the level page with its ranking. Every test starts
 * from a fresh, logged-in account from AccountFixture. Asynchronous replies are awaited with
 * idleUntil, and the tests then compare on-screen text, recorded request bodies and per-action
 * request counts. pullUp drives the history list like a finger, scrolling to the bottom and then
 * dragging, so the list's own load-more handling fires rather than a direct call.
 */
package com.android.SYEvlaTix.Extend.User;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.api;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.sent;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static com.android.SYEvlaTix.testutil.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.User.ui.AppUserRankActivity;
import com.android.SYEvlaTix.Extend.User.ui.LevelDetailsActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserGradeDetailActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserGradeMainActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserTodayTaskActivity;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Points: check-in and the card game, the points history, today's tasks, level and ranking. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() throws Exception {
        AccountFixture.freshApp();
        AccountFixture.logIn();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * footer_tv comes from the PullToRefresh library's R and is looked up inside the list widget's
     * own views, not the activity's layout.
     */
    private static String loadMoreText(PullToRefreshListView list) {
        return ((TextView) list.findViewById(com.EvlaTix.Core.R.id.footer_tv)).getText().toString();
    }

    /** A pull up at the end of the list, as a finger does it. */
    private static void pullUp(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // The loop is capped at 100 steps so a list that keeps reporting more content cannot hang
        // the test; it stops early once canScrollVertically(1) is false, at the bottom.
        for (int i = 0; i < 100 && rows.canScrollVertically(1); i++) {
            rows.scrollListBy(rows.getHeight() / 2);
            // Idling after each half-height scroll lets the list lay out the newly exposed rows
            // before it checks again whether it can scroll.
            ShadowLooper.idleMainLooper();
        }
        // The drag is done only after reaching the end, so it acts as a pull-up at the bottom of
        // the list.
        Finger.drag(list, 700, 50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCheckInAndAFlippedCardAddTheirPoints() throws Exception {
        // Card 1 is unused, card 2 is used with 0 points, and card 3 is used with 6 points, which
        // is why fp3_tv later shows "6".
        server.put(api("MemberIntegral/GetPokerResult"), envelope(true, null,
                "{\"Poker\":[{\"FIsUsed\":0},{\"FIsUsed\":1,\"FPoint\":0},{\"FIsUsed\":1,\"FPoint\":6}]}"));
        server.put(api("MemberIntegral/PostUserCheckIn"), envelope(true, null, "12"));
        // Each flip in this test answers 8, which is the face fp1_tv must show.
        server.put(api("MemberIntegral/GetPokerPoint"), envelope(true, null, "8"));
        // the extras that the Mine tab hands on
        Intent intent = new Intent().putExtra("coin", " 100").putExtra("UnTaskCount", 3)
                .putExtra("json", "{\"FPoints\":10,\"FIsTodayChecked\":0}");
        UserGradeMainActivity grade = Robolectric.buildActivity(UserGradeMainActivity.class, intent).setup().get();
        assertEquals("今日签到  +10", text(grade, R.id.sign_win));
        // fp3_tv becomes visible only after the GetPokerResult reply has been applied, so waiting
        // for it orders the later clicks after that reply.
        idleUntil(() -> grade.findViewById(R.id.fp3_tv).getVisibility() == View.VISIBLE);
        assertEquals("6", text(grade, R.id.fp3_tv));

        grade.findViewById(R.id.sign_rl).performClick();
        idleUntil(() -> "已签到".equals(text(grade, R.id.sign_tv)));
        assertEquals("明日签到  +17", text(grade, R.id.sign_win));
        // 110 equals the starting coin 100 plus the FPoints 10 shown on the sign button.
        assertEquals("110", text(grade, R.id.coin));

        grade.findViewById(R.id.fp1).performClick();
        idleUntil(() -> AccountFixture.wasSent(server, "/GetPokerPoint") && "113".equals(text(grade, R.id.coin)));
        // Flipping fp1 sends numbs 1, the card's number.
        assertTrue(sent(server, "/GetPokerPoint").body.contains("\"numbs\":1"));
        // Advances the main looper by one second, so work delayed after the flip runs before
        // fp1_tv is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("8", text(grade, R.id.fp1_tv));
        // a used card is not played again
        grade.findViewById(R.id.fp2).performClick();
        ShadowLooper.idleMainLooper();
        // Card 2 was marked FIsUsed 1 in the poker result, so clicking it must not add a second
        // GetPokerPoint request.
        assertEquals(1, server.count("GetPokerPoint"));
    }

    @Test
    public void aFailedFlipLeavesTheCardPlayable() throws Exception {
        server.put(api("MemberIntegral/GetPokerResult"), envelope(true, null,
                "{\"Poker\":[{\"FIsUsed\":0},{\"FIsUsed\":0},{\"FIsUsed\":0}]}"));
        // The envelope's message "稍后再试" is what the toast must show when the flip fails.
        server.put(api("MemberIntegral/GetPokerPoint"), envelope(false, "稍后再试", "null"));
        Intent intent = new Intent().putExtra("coin", " 100").putExtra("json", "{\"FPoints\":10,\"FIsTodayChecked\":0}");
        UserGradeMainActivity grade = Robolectric.buildActivity(UserGradeMainActivity.class, intent).setup().get();
        idleUntil(() -> AccountFixture.wasSent(server, "/GetPokerResult"));
        grade.findViewById(R.id.fp1).performClick();
        idleUntil(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // Replacing the reply under the same key makes the next flip on the same card succeed.
        server.put(api("MemberIntegral/GetPokerPoint"), envelope(true, null, "8"));
        grade.findViewById(R.id.fp1).performClick();
        idleUntil(() -> "103".equals(text(grade, R.id.coin)));
        // Two requests show the failed card could be played again; the coin moves from 100 to 103
        // only on the successful one.
        assertEquals(2, server.count("GetPokerPoint"));
    }

    @Test
    public void thePointsHistoryPagesOnUntilTheTotal() throws Exception {
        // Builds a full page of 20 identical rows.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"FContent\":\"签到\",\"FPoint\":5,\"FDateTime\":\"2024-05-01 08:00\"}");
        }
        // The second envelope argument, which elsewhere carries the toast message, here carries
        // the total 22 that paging runs up to.
        server.put(api("MemberIntegral/GetUserPointLog"), envelope(true, "22", page.append("]").toString()));
        UserGradeDetailActivity history = Robolectric.buildActivity(UserGradeDetailActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.app_base_layout_listview);
        ListView rows = list.getRefreshableView();
        // The adapter count includes ListView header and footer views, so they are subtracted to
        // count data rows only.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount()
                - rows.getFooterViewsCount() == 20);
        // The uid "1001" is the logged-in account's, as AccountFixture sets it up.
        assertTrue(sent(server, "/GetUserPointLog").body.contains("\"uid\":\"1001\""));

        // a failed page is asked for again
        server.put(api("MemberIntegral/GetUserPointLog"), envelope(false, "稍后再试", "null"));
        // The failed load must not advance the page, as the next request shows by asking for
        // pageIndex 2.
        pullUp(list);
        idleUntil(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.put(api("MemberIntegral/GetUserPointLog"), envelope(true, "22",
                "[{\"FContent\":\"翻牌\",\"FPoint\":8,\"FDateTime\":\"2024-05-02 08:00\"},{\"FContent\":\"翻牌\",\"FPoint\":-5,\"FDateTime\":\"2024-05-02 09:00\"}]"));
        pullUp(list);
        // The first page's 20 rows plus these 2 make 22, equal to the total.
        idleUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 22);
        assertTrue(sent(server, "/GetUserPointLog").body.contains("\"pageIndex\":2"));

        // past the total the footer says so, and an empty page adds nothing
        assertEquals(history.getString(com.EvlaTix.Core.R.string.pull_to_refresh_no_more_label), loadMoreText(list));
        server.put(api("MemberIntegral/GetUserPointLog"), envelope(true, "22", "[]"));
        // A pull past the total still sends a request for pageIndex 3; its empty array gives the
        // "没有更多数据" toast and leaves the row count at 22.
        pullUp(list);
        idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent(server, "/GetUserPointLog").body.contains("\"pageIndex\":3"));
        assertEquals(22, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void todaysTasksListAndTheShareTaskOpensTheInvitationPage() throws Exception {
        // The first task has status code 1 and the second status code 0; the second, the share
        // task, is the one expected to lead on to the invitation page.
        server.put(action("GetSysTodayTask"), envelope(true, null,
                "[{\"FName\":\"签到\",\"FScore\":5,\"FStatusCode\":1},{\"FName\":\"分享{AN}\",\"FScore\":10,\"FStatusCode\":0}]"));
        // IsSiteMember answers "1" in the message slot and "yes" as data, and the test expects the
        // invitation page to open after that reply.
        server.put(api("public/IsSiteMember"), envelope(true, "1", "\"yes\""));
        UserTodayTaskActivity tasks = Robolectric.buildActivity(UserTodayTaskActivity.class).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.lv_app_today_task);
        idleUntil(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null && AccountFixture.wasSent(server, "/public/IsSiteMember"));
        // The phone number sent is the logged-in account's, 13800000001.
        assertTrue(sent(server, "/public/IsSiteMember").body.contains("\"phonenumber\":\"13800000001\""));
        Intent page = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // FIERID 1001 matches the uid the account uses in the other request bodies.
        assertTrue(page.getStringExtra("PageUrl").endsWith("/Platform/Invitation/InvitationShare?FIType=1&FIERID=1001"));
    }

    @Test
    public void theLevelShowsItsExperienceAndLeadsToTheRanking() throws Exception {
        // The reply gives FExp 40 and FNExp 100, which show as "经验 40/100"; FNLName "乡贤" is the
        // name at the end of the level bar.
        server.put(api("MemberIntegral/GetMemberLevel"), envelope(true, null,
                "{\"FLevel\":3,\"FLName\":\"村民\",\"FNLName\":\"乡贤\",\"FExp\":40,\"FNExp\":100,"
                        + "\"FLvList\":[{\"FLevel\":1,\"FName\":\"新人\",\"FExp\":\"0\"}]}"));
        server.put(action("GetSysUserRankList"), envelope(true, null,
                "[{\"FUID\":1002,\"FUserName\":\"李四\",\"FRank\":1,\"FScore\":300,\"OUserGrade\":{\"FLevel\":\"5\",\"FName\":\"乡贤\"}},"
                        + "{\"FUID\":1001,\"FUserName\":\"13800000001\",\"FRank\":2,\"FScore\":120,\"OUserGrade\":{\"FLevel\":\"3\",\"FName\":\"村民\"}}]"));
        LevelDetailsActivity level = Robolectric.buildActivity(LevelDetailsActivity.class).setup().get();
        idleUntil(() -> "经验 40/100".equals(text(level, R.id.experience)));
        assertEquals("乡贤", text(level, R.id.level_end_name));

        level.findViewById(R.id.phb).performClick();
        // The ranking screen is built from the intent the level page started, so it receives
        // whatever extras that page passed.
        Intent next = shadowOf(level).getNextStartedActivity();
        AppUserRankActivity rank = Robolectric.buildActivity(AppUserRankActivity.class, next).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.main_fragment_app_center_user_rank_list);
        // Two ranked users are in the reply, yet the wait is for three adapter items.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // "第2名" matches FRank 2 of FUID 1001, the logged-in user.
        assertEquals("第2名", text(rank, R.id.rank));
    }
}
