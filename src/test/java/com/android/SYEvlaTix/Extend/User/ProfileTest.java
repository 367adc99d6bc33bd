/*
 * Drives the profile screen and the company screen for a logged-in account and checks that each
 * edit reaches both the server rule and the UserUtil singleton. Text edits go through the app's
 * input dialog, which sure fills in and confirms. Each test then waits with idleUntil for the
 * reply before asserting what UserUtil holds, so local state is judged after the server has
 * answered. A refused edit and a repeated default choice check that nothing changes when the reply
 * or the action brings nothing new.
 */
package com.android.SYEvlaTix.Extend.User;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.sent;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static com.android.SYEvlaTix.testutil.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserCenterActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserMyCompanyActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My profile (edit, log out) and my companies. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() throws Exception {
        AccountFixture.freshApp();
        AccountFixture.logIn();
    }

    /**
     * Takes the most recent dialog, so it must be called right after the click that opened it; it
     * types into et_text and presses btn_sure.
     */
    private static void sure(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(text);
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void theProfileShowsTheUserAndAnEditedNameIsSentAndKept() throws Exception {
        server.put(action("PostSysUserInfo"), envelope(true, null, "null"));
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // These values come from the account that AccountFixture.logIn stored.
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.user_center_tv_user_name)).getText().toString());
        assertEquals("张三", ((TextView) center.findViewById(R.id.user_center_tv_true_name)).getText().toString());
        assertEquals("澧县农业局", ((TextView) center.findViewById(R.id.user_center_tv_company)).getText().toString());

        center.findViewById(R.id.user_center_ll_true_name).performClick();
        // The reply is awaited later, so the next click happens while the edit is still in flight.
        sure("李四");
        // another edit opened before the reply does not take it
        center.findViewById(R.id.user_center_ll_user_name).performClick();
        idleUntil(() -> "李四".equals(UserUtil.getInstance().getUserInfo().getFName()) && AccountFixture.wasSent(server, "/PostSysUserInfo"));
        // The user name stays at its old value, so the reply was applied only to the true-name
        // field the dialog was opened for.
        assertEquals("13800000001", UserUtil.getInstance().getUserInfo().getFUserName());
        String body = sent(server, "/PostSysUserInfo").body;
        // The true-name edit is sent as type 2, with the typed text as value.
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"value\":\"李四\""));
        assertEquals("李四", ((TextView) center.findViewById(R.id.user_center_tv_true_name)).getText().toString());
    }

    @Test
    public void aRefusedEditKeepsTheOldName() throws Exception {
        server.put(action("PostSysUserInfo"), envelope(false, "名称已被使用", "null"));
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.user_center_ll_true_name).performClick();
        sure("李四");
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysUserInfo"));
        // The refusal message from the envelope is shown as a toast, and the stored FName stays at
        // the fixture's "张三".
        idleUntil(() -> "名称已被使用".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", UserUtil.getInstance().getUserInfo().getFName());
    }

    @Test
    public void loggingOutClearsTheUserAndOpensTheLoginScreen() throws Exception {
        server.put(action("PostSysUserLogout"), envelope(true, null, "null"));
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.main_fragment_app_center_log_out).performClick();
        // btOK confirms the log-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();

        // These assertions run right after the click without waiting, so the user is cleared and
        // LoginActivity started before the logout reply; only the request itself is awaited
        // afterwards.
        assertFalse(UserUtil.getInstance().isLogin());
        assertEquals(null, UserUtil.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysUserLogout"));
    }

    @Test
    public void aCompanyIsAddedAndAnotherMadeTheDefault() throws Exception {
        server.put(action("PostSysUserOrgan"), envelope(true, null, "null"));
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.user_center_ll_company).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        // The company screen is built from the intent the profile started, so it gets the same
        // extras the app would pass.
        UserMyCompanyActivity companies = Robolectric.buildActivity(UserMyCompanyActivity.class, next).setup().get();

        companies.findViewById(R.id.main_fragment_app_center_my_company_add_new_company).performClick();
        sure("澧县教育局");
        // Two companies after the add: the fixture's "澧县农业局" and the new one, sent with operate 1.
        idleUntil(() -> UserUtil.getInstance().getCompany().size() == 2 && AccountFixture.wasSent(server, "/PostSysUserOrgan"));
        String add = sent(server, "/PostSysUserOrgan").body;
        assertTrue(add, add.contains("\"operate\":1") && add.contains("\"name\":\"澧县教育局\""));

        ListView list = (ListView) companies.findViewById(R.id.main_fragment_app_center_my_company_list_address);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the newly added company; making it the default moves it to index 0 and shifts
        // the old first company to index 1.
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_company_default).performClick();
        idleUntil(() -> "澧县教育局".equals(UserUtil.getInstance().getCompany().get(0)));
        assertEquals(Arrays.asList("澧县教育局", "澧县农业局"), UserUtil.getInstance().getCompany());
        // the default made the default again keeps both
        int toasts = ShadowToast.shownToastCount();
        // Row 0 is now the current default.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_company_default).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(Arrays.asList("澧县教育局", "澧县农业局"), UserUtil.getInstance().getCompany());
    }
}
