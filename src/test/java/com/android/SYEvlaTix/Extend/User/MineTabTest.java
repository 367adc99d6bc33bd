/*
 * Exercises the Mine tab of AppMainActivity under Robolectric. mineTab builds the main screen,
 * drains the intents it starts at launch, clicks bottomBar_content5 and idles the looper. mine and
 * fragment then reach into the MainUserFragment found by its class-name tag, and started reads the
 * next screen started. Tests either log in through the screen the tab opens or call
 * AccountFixture.logIn first, register the replies the tab asks for, and check the tab's views,
 * its list rows and the screens those rows start.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.MyHotelsActivity;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.ui.FeedbackActivity;
import com.android.SYEvlaTix.Extend.User.ui.JoinSiteVerifyActivity;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.Extend.User.ui.MainUserFragment;
import com.android.SYEvlaTix.Extend.User.ui.MyOrdersActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserGradeMainActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Mine tab: the account summary, its rows, and a login from it. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * A new rule for each test, holding that test's replies and recorded requests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void freshApp() throws Exception {
        // Each test starts with no stored user, so the tab shows its logged-out state unless logIn
        // is called.
        AccountFixture.freshApp();
    }

    private static AppMainActivity mineTab() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // the overlay permission screen that the main screen asks for at start
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Idling the main looper after the click runs the posted work, so the fragment's view
        // exists before mine reads from it.
        main.findViewById(R.id.bottomBar_content5).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A view of the Mine tab. */
    private static View mine(AppMainActivity main, int id) {
        // Looks inside the fragment's own view rather than the whole activity.
        return fragment(main).getView().findViewById(id);
    }

    private static MainUserFragment fragment(AppMainActivity main) {
        // The fragment is looked up by the tag it was added under; it is null if it has not been
        // added yet.
        return (MainUserFragment) main.getSupportFragmentManager().findFragmentByTag(MainUserFragment.class.getName());
    }

    private static String started(AppMainActivity main) {
        // Takes one intent from the queue; a later call sees the next one.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aUserLogsInFromTheMineTabAndItShowsTheirName() throws Exception {
        server.put(action("PostSysUserLogin"), envelope(true, null, AccountFixture.USER));
        server.put(RequestHelper.getNewApiTokenUrl(), "{\"access_token\":\"token-1001\"}");
        AppMainActivity main = mineTab();
        // With no user kept, the login prompt is shown.
        assertEquals(View.VISIBLE, mine(main, R.id.main_fragement_app_center_login_alert).getVisibility());
        server.put(action("GetSysUserInfo"), envelope(true, null, AccountFixture.USER));

        mine(main, R.id.main_fragement_app_center_login_alert).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The tab marks the login as started from it with the fromUser extra.
        assertTrue(toLogin.getBooleanExtra("fromUser", false));
        // The login screen is built from that intent, so fromUser reaches it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText("secret1");
        login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();

        TextView name = (TextView) mine(main, R.id.fragment_user_phoneNumber);
        // The tab's name field switches to USER's FName once the login has finished.
        idleUntil(() -> "张三".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        // Once logged in, the login prompt is hidden.
        assertEquals(View.GONE, mine(main, R.id.main_fragement_app_center_login_alert).getVisibility());
    }

    @Test
    public void theSummaryShowsSignInStateAndTheMerchantsRows() throws Exception {
        AccountFixture.logIn();
        server.put(action("GetSysUserInfo"), envelope(true, null, AccountFixture.USER));
        // A check-in reply of 10 points, not yet checked in today.
        server.put(api("MemberIntegral/GetUserCheckInInfo"), envelope(true, null, "{\"FPoints\":10,\"FIsTodayChecked\":0}"));
        // the merchant flag comes back in the envelope's Zip
        server.put(api("Product/GetIsMerchant"), "{\"Success\":true,\"Msg\":null,\"Content\":null,\"Zip\":true}");
        AppMainActivity main = mineTab();
        ListView business = (ListView) mine(main, R.id.list_business);
        // With the merchant flag set there are three business rows, and the sign icon shows.
        idleUntil(() -> business.getAdapter().getCount() == 3
                && mine(main, R.id.sign).getVisibility() == View.VISIBLE);
        // The grades count is USER's FScore, 120, shown with a leading space.
        assertEquals(" 120", ((TextView) mine(main, R.id.main_fragment_app_center_grades_count)).getText().toString());

        // performItemClick takes a view, position and id; rows 0, 1 and 2 open orders, hotels and
        // the join-site check.
        business.performItemClick(null, 0, 0);
        assertEquals(MyOrdersActivity.class.getName(), started(main));
        business.performItemClick(null, 1, 1);
        assertEquals(MyHotelsActivity.class.getName(), started(main));
        business.performItemClick(null, 2, 2);
        assertEquals(JoinSiteVerifyActivity.class.getName(), started(main));

        // the icon shows before the check-in reply comes, and passes that reply on once it has come
        Intent[] grade = new Intent[1];
        // Each round clicks the icon and takes the started intent; rounds repeat until that intent
        // carries the check-in reply as json.
        idleUntil(() -> {
            mine(main, R.id.sign).performClick();
            grade[0] = shadowOf(main).getNextStartedActivity();
            return grade[0].getStringExtra("json") != null;
        });
        assertEquals(UserGradeMainActivity.class.getName(), grade[0].getComponent().getClassName());
        // The coin extra is the same text as the grades count, " 120".
        assertEquals(" 120", grade[0].getStringExtra("coin"));
        assertTrue(grade[0].getStringExtra("json").contains("\"FPoints\":10"));
    }

    @Test
    public void withoutTheMerchantFlagOnlyTheReviewRowIsThere() throws Exception {
        AccountFixture.logIn();
        // A reply with null content and no Zip field leaves out the merchant rows.
        server.put(api("Product/GetIsMerchant"), envelope(true, null, "null"));
        AppMainActivity main = mineTab();
        ListView business = (ListView) mine(main, R.id.list_business);
        idleUntil(() -> AccountFixture.wasSent(server, "/Product/GetIsMerchant"));
        // The request is recorded before the list is updated; idling runs that update before the
        // rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, business.getAdapter().getCount());
        business.performItemClick(null, 0, 0);
        // The one remaining row is the join-site check.
        assertEquals(JoinSiteVerifyActivity.class.getName(), started(main));
    }

    @Test
    public void theInviteRowAsksForMembershipAndOpensTheSharePage() throws Exception {
        AccountFixture.logIn();
        // the home tab asks the same at start and reads an object from it
        server.put(api("public/IsSiteMember"), envelope(true, "3", "{}"));
        AppMainActivity main = mineTab();
        idleUntil(() -> AccountFixture.wasSent(server, "/public/IsSiteMember"));
        // Lets one second of looper time pass, so the home tab's own request and what follows it
        // have run before the count is taken.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The request count is taken here, so the check below can see that the invite row sent a
        // request of its own.
        int asked = server.requests().size();
        // Later requests get a string content, where the earlier reply held an object.
        server.put(api("public/IsSiteMember"), envelope(true, "3", "\"yes\""));
        ListView listOne = (ListView) mine(main, R.id.list_one);
        // Calls the fragment's item handler directly for row 1 of list_one.
        fragment(main).onItemClick(listOne, null, 1, 1);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null && server.requests().size() > asked);
        assertTrue(server.requests().size() > asked);
        // The membership request carries the logged-in user's phone.
        assertTrue(sent(server, "/public/IsSiteMember").body.contains("\"phonenumber\":\"13800000001\""));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // FIERID in the page address is 1001, the FUID of the logged-in user.
        assertTrue(page.getStringExtra("PageUrl").endsWith("InvitationShare?FIType=3&FIERID=1001"));
    }

    @Test
    public void loggedOutRowsThatNeedAUserAskForALogin() throws Exception {
        AppMainActivity main = mineTab();
        // This list's id comes from the com.EvlaTix.Core R class, not the app's.
        ListView list = (ListView) mine(main, com.EvlaTix.Core.R.id.list);
        list.performItemClick(null, 0, 0);
        // Logged out, row 0 starts no screen and opens a dialog instead.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        android.app.Dialog please = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(please.isShowing());
        // The dialog's OK button leads to the login screen.
        please.findViewById(R.id.btOK).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        AccountFixture.logIn();
        list.performItemClick(null, 0, 0);
        // After logIn the same row opens the feedback screen directly.
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }
}
