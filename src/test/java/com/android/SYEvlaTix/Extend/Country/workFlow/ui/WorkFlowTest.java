/*
 * Robolectric tests for the work-flow form screens and the office hub, run as signed-in user u7
 * against canned member lists. MenuManager, given a null grid, starts the GZLC form from a bare
 * activity. The form page calls the selectUser bridge, the member picker loads and filters the
 * server's list, and the chosen member comes back to the page as a javascript call. Results
 * between built activities are handed over by hand through the shadows. The hub test walks its
 * four rows in order and checks the screen each one starts.
 */
package com.android.SYEvlaTix.Extend.Country.workFlow.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.ui.MenuManager;
import com.android.SYEvlaTix.Extend.Country.ui.OfficeCooperationActivity;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerMainActivity;
import com.android.SYEvlaTix.Extend.Country.workReport.ui.WorkReportMainActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business work-flow forms (GZLC): the H5 form page loads, asks the app for a handler, the
 * handler is picked from the members the server lists and goes back to the page; and the
 * office-collaboration hub (BGXZ) that leads to tasks, reports, work flow and the work log.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowTest {
    /**
     * A new rule instance is built for each test, so the member replies put in one test stay
     * within it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        CountryTests.freshState();
        // The login comes before the stored values below, so that they are written for u7.
        CountryTests.login("u7");
        // the token, like most stored values, is kept per user
        SharedPreferencesUtil.setStringValueByKey("Token", "tk1");
        // Office codes check for a town; without one, only a "not authorised" hint is shown.
        SharedPreferencesUtil.setStringValueByKey("TownId", "town-1");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }


    @Test
    public void workFlowFormPicksAHandlerForThePage() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, null,
                "[{\"FUID\":\"505855\",\"FName\":\"王五\",\"FGName\":\"办公室\"}]"));
        // A null grid is enough for MenuManager to start a screen by code.
        new MenuManager(home, (DragGridView) null, null).moveToNextActivity("GZLC", "a1", "");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkFlowWebViewActivity.class.getName(), open.getComponent().getClassName());
        WorkFlowWebViewActivity form = Robolectric.buildActivity(WorkFlowWebViewActivity.class, open).setup().get();
        String url = shadowOf(CountryTests.webView(form)).getLastLoadedUrl();
        // The form loads the H5 Apply page with a timestamp, the GZLC code and the stored token.
        assertTrue(url, url.startsWith(Constant.getH5Url() + "/Html5Login/Apply?timestamp=") && url.contains("&moduleCode=GZLC&token=tk1"));

        // the page asks for a handler
        CountryTests.callBridge(CountryTests.webView(form), "selectUser", "getUserList", 1);
        // Runs what the bridge call posted to the main thread, so the picker start can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectPerson4WebActivity.class.getName(), pick.getComponent().getClassName());

        SelectPerson4WebActivity picker = Robolectric.buildActivity(SelectPerson4WebActivity.class, pick).setup().get();
        ListView members = (ListView) picker.findViewById(R.id.site_usermember_collect_list_member);
        // Waits for the one listed member. The last request body then has to name the signed-in
        // user, u7.
        StandInServerRule.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        assertTrue(server.requests().get(server.requests().size() - 1).body.contains("u7"));
        // Selecting the row and then pressing the confirm button finishes the picker.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        picker.findViewById(R.id.myorder_listitem_btn).performClick();
        assertTrue(picker.isFinishing());

        // Robolectric does not pass results between separately built activities, so the picker's
        // result is delivered to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String js = shadowOf(CountryTests.webView(form)).getLastLoadedUrl();
        // The page receives appCommit with an array whose entry carries the member's FUID as uid
        // and FName as uName.
        assertTrue(js, js.startsWith("javascript:appCommit([") && js.contains("\"uid\":\"505855\"") && js.contains("\"uName\":\"王五\""));
    }

    @Test
    public void aHandlerIsFoundByANameWithBrackets() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, null,
                "[{\"FUID\":\"505855\",\"FName\":\"王五(驻村)\",\"FGName\":\"办公室\"}]"));
        SelectPerson4WebActivity picker = Robolectric.buildActivity(SelectPerson4WebActivity.class).setup().get();
        ListView members = (ListView) picker.findViewById(R.id.site_usermember_collect_list_member);
        StandInServerRule.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        EditText search = (EditText) picker.findViewById(R.id.personselect_search_et);
        // Search text ending in an unclosed bracket must still leave the bracketed name listed.
        search.setText("王五(");
        try {
            View row = members.getAdapter().getView(0, null, members);
            assertEquals("王五(驻村)", ((TextView) row.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv)).getText().toString());
        } finally {
            search.setText(""); // the search words are kept in a static field
        }
    }

    @Test
    public void aMemberWithAnEmptyNameIsListedToo() throws Exception {
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMemberList"), envelope(true, null,
                "[{\"FUID\":\"505855\",\"FName\":\"王五\"},{\"FUID\":\"505856\",\"FName\":\"\"}]"));
        SelectPerson4WebActivity picker = Robolectric.buildActivity(SelectPerson4WebActivity.class).setup().get();
        ListView members = (ListView) picker.findViewById(R.id.site_usermember_collect_list_member);
        // A member with an empty FName still counts as a row, giving two.
        StandInServerRule.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
    }

    @Test
    public void officeHubLeadsToTasksReportsWorkFlowAndLog() {
        OfficeCooperationActivity hub = Robolectric.buildActivity(OfficeCooperationActivity.class).setup().get();
        ListView list = (ListView) hub.findViewById(com.EvlaTix.Core.R.id.listView);
        // Rows 0 to 3 are expected to open tasks, reports, the work-flow form and the work log, in
        // that order.
        assertEquals(4, list.getAdapter().getCount());

        Class<?>[] opened = {WorkManagerMainActivity.class, WorkReportMainActivity.class,
                WorkFlowWebViewActivity.class, CommonWebViewActivity.class};
        for (int i = 0; i < opened.length; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // The last row, the work log, opens the common web screen with urlMode 1 and
            // moduleCode GZRZ.
            if (i == 3) {
                assertEquals(1, next.getIntExtra("urlMode", 0));
                assertTrue(next.getStringExtra("PageUrl").contains("&moduleCode=GZRZ&"));
            }
        }
        // without its own URL the work-flow screen logs in to the form pages
        WorkFlowWebViewActivity form = Robolectric.buildActivity(WorkFlowWebViewActivity.class).setup().get();
        // With no PageUrl, the form loads the WorkForm login page with the token and a ReturnUrl
        // pointing to the form index.
        assertEquals(Constant.getH5Url() + "/WorkForm/Login?token=tk1&ReturnUrl=../WorkForm/index.html",
                shadowOf(CountryTests.webView(form)).getLastLoadedUrl());
    }
}
