/*
 * Covers the organisation search list and the join form. Each test stores a user through UserUtil,
 * registers answers for PostHvSiteSearch and PostSiteJoin on the rule's server, drives the screens
 * and then reads the recorded request bodies. The first test follows a result's join button into
 * JoinSiteActivity and checks that a two-digit code sends nothing while a six-digit one sends
 * site, mobile, company and code. The second loads two pages of ten results and checks that a join
 * result marks only the row it came from. The last two open the form directly, once without a site
 * and once with a changed mobile.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.ui.JoinSiteActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteSearchListActivity2;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding and joining an organisation: the search lists what PostHvSiteSearch returns; a logged-in
 * user's "join" opens the join form, which refuses a verification code that is not six digits
 * and sends PostSiteJoin with the user's name, company, mobile and code.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchListActivity2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Both annotations apply, so the databases are reset on entry and on exit of every test.
     */
    @Before
    @After
    public void closeDatabases() {
        ContactTestData.resetDatabases();
    }

    @Test
    public void findsAnOrganisationAndAsksToJoinIt() throws Exception {
        // The stored mobile 13800000001 is what the form later sends as mobiCode, since this test
        // never types a mobile.
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj(
                "{\"FUID\":7,\"FName\":\"李明\",\"FUserName\":\"李明\",\"FMobiPhone\":\"13800000001\"}", MciUser.class));
        // One search result, S9, whose code the form later sends as siteCode.
        server.put(StandInServerRule.action("PostHvSiteSearch"), StandInServerRule.envelope(true, null,
                "[{\"FSCode\":\"S9\",\"FName\":\"西山村\",\"FJoinNeedField\":\"111\",\"FIsAllowVerifyJoin\":true}]"));
        server.put(StandInServerRule.action("PostSiteJoin"), StandInServerRule.envelope(true, null, "true"));
        SiteSearchListActivity2 search = Robolectric.buildActivity(SiteSearchListActivity2.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer views; subtracting them
        // leaves the single result row.
        StandInServerRule.idleUntil(() -> server.count("PostHvSiteSearch") == 1 && list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        ListAdapter rows = list.getAdapter();
        // Data rows start after the header views, so the first result sits at
        // getHeaderViewsCount(), not at 0.
        rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.site_main_list_item_join_btn).performClick();
        // Robolectric records the started intent without launching it, so the form is built from
        // that intent by hand.
        Intent join = shadowOf(search).getNextStartedActivity();
        assertEquals(JoinSiteActivity.class.getName(), join.getComponent().getClassName());
        JoinSiteActivity form = Robolectric.buildActivity(JoinSiteActivity.class, join).setup().get();
        ((EditText) form.findViewById(R.id.join_site_et_company)).setText("东山村村委会");
        ((EditText) form.findViewById(R.id.join_site_et_verCode)).setText("12");
        form.findViewById(R.id.site_join_postJoinSite_btn).performClick();
        // After the click with the two-digit code, no request path may end in /PostSiteJoin.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/PostSiteJoin")));

        ((EditText) form.findViewById(R.id.join_site_et_verCode)).setText("123456");
        form.findViewById(R.id.site_join_postJoinSite_btn).performClick();
        // The post goes out asynchronously, so the test waits for the server rule to count it.
        StandInServerRule.idleUntil(() -> server.count("PostSiteJoin") == 1);
        // findFirst is enough here because exactly one PostSiteJoin has been counted.
        StandInServer.Recorded sent = server.requests().stream().filter(r -> r.path.endsWith("/PostSiteJoin"))
                .findFirst().get();
        assertTrue(sent.body.contains("\"siteCode\":\"S9\""));
        assertTrue(sent.body.contains("\"mobiCode\":\"13800000001\""));
        assertTrue(sent.body.contains("\"company\":\"东山村村委会\""));
        assertTrue(sent.body.contains("\"verifyCode\":\"123456\""));
    }

    @Test
    public void marksTheRowJoinedFromTheSecondPage() throws Exception {
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj("{\"FUID\":7,\"FName\":\"李明\"}", MciUser.class));
        // Builds one page of ten results, S0 to S9, named 村0 to 村9. The same answer serves every
        // search call, so the second page repeats these codes.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "[" : ",").append("{\"FSCode\":\"S").append(i).append("\",\"FName\":\"村").append(i).append("\"}");
        }
        server.put(StandInServerRule.action("PostHvSiteSearch"), StandInServerRule.envelope(true, null, page + "]"));
        SiteSearchListActivity2 search = Robolectric.buildActivity(SiteSearchListActivity2.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
        // Header and footer counts are taken once and subtracted from each adapter count below.
        int headersAndFooters = list.getHeaderViewsCount() + list.getFooterViewsCount();
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() - headersAndFooters == 10);
        // Calls the pull-up handler directly with a null view.
        search.onPullUpToRefresh(null);
        StandInServerRule.idleUntil(() -> list.getAdapter().getCount() - headersAndFooters == 20);

        // join the 16th row, on the second page, and come back joined
        search.onJoinSite(15);
        // Feeds RESULT_OK back for the join intent just started, as a finished join form would.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The result must neither reload the list nor drop the second page.
        assertEquals(20, list.getAdapter().getCount() - headersAndFooters);
        assertTrue(((MciSiteInfoSearch) list.getAdapter().getItem(list.getHeaderViewsCount() + 15)).isFIsJoined());
        // Row 5 shares code S5 with row 15 yet must stay unjoined.
        assertFalse(((MciSiteInfoSearch) list.getAdapter().getItem(list.getHeaderViewsCount() + 5)).isFIsJoined());
    }

    @Test
    public void joinFormOpenedWithoutASiteStillShowsAndSends() throws Exception {
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj(
                "{\"FUID\":7,\"FName\":\"李明\",\"FMobiPhone\":\"13800000001\"}", MciUser.class));
        // The server answers with failure and the message 无此组织; the test needs only that the
        // request goes out.
        server.put(StandInServerRule.action("PostSiteJoin"), StandInServerRule.envelope(false, "无此组织", null));
        // Built with no intent extras, so the form has no site to join.
        JoinSiteActivity form = Robolectric.buildActivity(JoinSiteActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.join_site_et_company)).setText("东山村村委会");
        form.findViewById(R.id.site_join_postJoinSite_btn).performClick();
        StandInServerRule.idleUntil(() -> server.count("PostSiteJoin") == 1);
    }

    @Test
    public void aChangedMobileIsNotSentAsVerified() throws Exception {
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj(
                "{\"FUID\":7,\"FName\":\"李明\",\"FMobiPhone\":\"13800000001\"}", MciUser.class));
        server.put(StandInServerRule.action("PostSiteJoin"), StandInServerRule.envelope(true, null, "true"));
        // A search result carrying only the code S9.
        MciSiteInfoSearch site = new MciSiteInfoSearch();
        site.setFSCode("S9");
        // The site travels under JoinSiteActivity.SHOW_JOIN_SITE_INFORMATION; the "from" value "1"
        // is passed as it stands.
        JoinSiteActivity form = Robolectric.buildActivity(JoinSiteActivity.class, new Intent()
                .putExtra(JoinSiteActivity.SHOW_JOIN_SITE_INFORMATION, site).putExtra("from", "1")).setup().get();
        ((EditText) form.findViewById(R.id.join_site_et_company)).setText("东山村村委会");
        ((EditText) form.findViewById(R.id.join_site_et_mobile)).setText("13900000002");
        form.findViewById(R.id.site_join_postJoinSite_btn).performClick();
        StandInServerRule.idleUntil(() -> server.count("PostSiteJoin") == 1);
        String body = server.requests().stream().filter(r -> r.path.endsWith("/PostSiteJoin")).findFirst().get().body;
        // The body must carry the typed 13900000002 together with mobiCodeIsTest false; the first
        // argument prints the body if the check fails.
        assertTrue(body, body.contains("\"mobiCode\":\"13900000002\"") && body.contains("\"mobiCodeIsTest\":false"));
    }
}
