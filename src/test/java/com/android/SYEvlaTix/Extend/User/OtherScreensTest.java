/*
 * Opens four screens directly with Robolectric, each after a fresh app and a login through
 * AccountFixture: the head-photo prompt, the set-password step of registration, the contact list
 * and the share grid. Where a screen talks to the server, the test first puts a canned envelope on
 * the server rule so the reply is ready whenever the request goes out. It then waits with
 * idleUntil for the asynchronous result before asserting on views, started intents, saved
 * preferences or recorded request bodies.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.User.ui.FeedbackListActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserCenterActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserHeadUrlTsActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserLoginRegisterActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserLoginSetPasswordActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserSocializeShareActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that the app starts from no other screen, opened with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before every test, so each screen sees the same logged-in account; freshApp comes first
     * so the login lands in a cleared app state.
     */
    @Before
    public void logIn() throws Exception {
        AccountFixture.freshApp();
        AccountFixture.logIn();
    }

    @Test
    public void theHeadPhotoPromptLeadsToTheProfileOrIsNotShownAgain() {
        // A second prompt is built below, so each button is tried on an untouched instance.
        UserHeadUrlTsActivity prompt = Robolectric.buildActivity(UserHeadUrlTsActivity.class).setup().get();
        prompt.findViewById(R.id.iv_portrait).performClick();
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // The prompt tells UserCenterActivity where it was opened from through the fromType extra,
        // with the value "userheadurl".
        assertEquals("userheadurl", next.getStringExtra("fromType"));

        prompt = Robolectric.buildActivity(UserHeadUrlTsActivity.class).setup().get();
        prompt.findViewById(R.id.btn_bztx).performClick();
        // The default false means this passes only if the click actually wrote "UserHeadNotTips"
        // as true.
        assertTrue(SharedPreferencesUtil.getBooleanValueByKey("UserHeadNotTips", false));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void aPasswordSetForANewAccountRegistersItAndClosesTheRegistration() throws Exception {
        server.put(action("PostSysUserReg"), envelope(true, null, "null"));
        // The registration screen is built first and left open, so the test can check that
        // finishing the password step also closes it.
        UserLoginRegisterActivity register = Robolectric.buildActivity(UserLoginRegisterActivity.class).setup().get();
        Intent intent = new Intent().putExtra("numberPhone", "13800000005").putExtra("verifyCode", "246810");
        UserLoginSetPasswordActivity set = Robolectric.buildActivity(UserLoginSetPasswordActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.login_register_edt_set_password)).setText("abc12345");
        ((EditText) set.findViewById(R.id.login_register_edt_set_password_again)).setText("abc12345");
        set.findViewById(R.id.login_register_set_password_finish).performClick();
        // Waits on both the closing screen and the recorded request, because either may happen
        // last.
        idleUntil(() -> register.isFinishing() && AccountFixture.wasSent(server, "/PostSysUserReg"));
        String body = sent(server, "/PostSysUserReg").body;
        // The intent extras numberPhone and verifyCode must reach the body as mobiCode and
        // verifyCode.
        assertTrue(body, body.contains("\"mobiCode\":\"13800000005\"") && body.contains("\"verifyCode\":\"246810\""));
        assertTrue(set.isFinishing());
    }

    @Test
    public void contactUsListsTheContacts() throws Exception {
        server.put(api("public/GetContact"), envelope(true, null,
                "[{\"FSName\":\"客服\",\"FSPhone\":\"0736-1234567\",\"FAddress\":\"澧县\"}]"));
        FeedbackListActivity contacts = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.app_base_layout_listview);
        // The single contact in the reply should become one row; the wait ends once the adapter
        // reports it.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(AccountFixture.wasSent(server, "/public/GetContact"));
    }

    @Test
    public void theShareScreenOffersFivePlatformsAndSharesThroughTheStandIn() throws Exception {
        UserSocializeShareActivity share = Robolectric.buildActivity(UserSocializeShareActivity.class).setup().get();
        GridView grid = (GridView) share.findViewById(R.id.socialize_share_platform);
        assertEquals(5, grid.getAdapter().getCount());
        // The click passes no row view, only position and id 1.
        grid.performItemClick(null, 1, 1);
        // The default -1 means this passes only if the share click wrote isComeNotice as 0.
        assertEquals(0, SharedPreferencesUtil.getIntValueByKey("isComeNotice", -1));
    }
}
