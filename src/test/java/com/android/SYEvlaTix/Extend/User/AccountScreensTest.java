/*
 * Drives the account screens end to end under Robolectric, against a server rule that answers the
 * addresses given to put and records each request it gets. Each test registers the replies it
 * needs and opens a screen with open or follow. It types into fields with type, clicks, and then
 * waits with idleUntil until a toast, a finishing screen or a recorded request shows the
 * background work has ended. It then checks the request bodies through AccountFixture.sent. The
 * @Before step lets go of the app's singletons, so no preferences or user rows carry over, and
 * tests that asked for a code cancel that screen's countdown Timer at the end.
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

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserAppUpdatePasswordActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserBindPhoneActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserBindPhoneNextActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserBindingActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserCenterActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserLoginRegisterActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserPasswordGetBackActivity;
import com.android.SYEvlaTix.Extend.User.ui.UserPasswordGetBackSetNewActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** Register, recover a password, activate a villager, change the password, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before every test, so the singletons drop the preferences and databases opened on the
     * previous test's application.
     */
    @Before
    public void freshApp() throws Exception {
        AccountFixture.freshApp();
    }

    /**
     * Sets the text directly, with no key events; the cast throws ClassCastException if the id is
     * not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and click
     * listeners exist before the test finds or clicks them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The started intent, opened as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next one; it returns null when nothing was started, and the test then fails on the next
        // line.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the class name is compared; the intent itself, with its extras, is passed on to
        // open unchanged, as the system would deliver it.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * Register from the login screen: send the code, refuse a short password, register, and see
     * the login screen log in with the new account.
     */
    @Test
    public void registeringSendsTheCodeAndTheAccountThenTheLoginScreenLogsIn() throws Exception {
        server.put(action("PostSysSendVerifyCode"), envelope(true, null, "null"));
        server.put(action("PostSysUserReg"), envelope(true, null, "null"));
        // The login reply is a failure, so the automatic login after registering ends at its
        // request, and only that request is checked.
        server.put(action("PostSysUserLogin"), envelope(false, "稍后再试", "null"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.main_fragment_app_center_edt_login_username, "13800000002");
        login.findViewById(R.id.main_fragment_app_center_login_tv_register).performClick();
        // The phone typed on the login screen is carried over, as the next line checks on the
        // register screen's phone field.
        UserLoginRegisterActivity register = follow(login, UserLoginRegisterActivity.class);
        assertEquals("13800000002", ((EditText) register.findViewById(R.id.login_register_edt_user_phone)).getText().toString());

        register.findViewById(R.id.login_register_btn_getCode).performClick();
        // idleUntil keeps running the looper until the condition holds; both the confirmation
        // toast and the recorded request are awaited before the body is read.
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        String code = sent(server, "/PostSysSendVerifyCode").body;
        // Registration asks with smsType 1, recovery with 2 and the SMS login with 15; the
        // trailing comma keeps "smsType":1 from also matching 15.
        assertTrue(code, code.contains("\"smsType\":1,") && code.contains("\"mobileCode\":\"13800000002\""));
        // The request must carry a non-empty verification value next to the phone.
        assertFalse(code.contains("\"verification\":\"\""));

        type(register, R.id.login_register_edt_edt_six_ver, "654321");
        type(register, R.id.login_register_edt_edt_login_password, "12345");
        register.findViewById(R.id.login_register_set_password_finish).performClick();
        // A five-character password, "12345", is answered with the password-length toast and the
        // registration does not complete.
        assertEquals(register.getString(R.string.main_fragment_app_center_modefy_et_pwd_length), ShadowToast.getTextOfLatestToast());

        // Eight characters, "abc12345", pass the length check on the same screen.
        type(register, R.id.login_register_edt_edt_login_password, "abc12345");
        register.findViewById(R.id.login_register_set_password_finish).performClick();
        // Waits until the register screen is closing and the registration has been recorded, so
        // the body read next is the one sent.
        idleUntil(() -> register.isFinishing() && AccountFixture.wasSent(server, "/PostSysUserReg"));
        // The body holds the phone, the password and the code typed on this screen: 13800000002,
        // abc12345 and 654321.
        String reg = sent(server, "/PostSysUserReg").body;
        assertTrue(reg, reg.contains("\"mobiCode\":\"13800000002\"") && reg.contains("\"password\":\"abc12345\"")
                && reg.contains("\"verifyCode\":\"654321\""));
        // the login screen logs in with the new account
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysUserLogin"));
        // The follow-up login sends the password that was just registered.
        assertTrue(sent(server, "/PostSysUserLogin").body.contains("\"password\":\"abc12345\""));
        // Asking for the code started a countdown Timer on the register screen; it is cancelled so
        // it does not tick into the next test.
        AccountFixture.stopCountdown(register);
    }

    /**
     * Recover a password: code by SMS, a new password typed twice, then back to the login screen.
     */
    @Test
    public void aForgottenPasswordIsResetWithTheCode() throws Exception {
        server.put(action("PostSysSendVerifyCode"), envelope(true, null, "null"));
        server.put(action("PostSysResetPassord"), envelope(true, null, "null"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.main_fragment_app_center_login_tv_forget_password).performClick();
        UserPasswordGetBackActivity getBack = follow(login, UserPasswordGetBackActivity.class);

        type(getBack, R.id.password_get_back_activity_edt_user_phone, "13800000003");
        getBack.findViewById(R.id.password_get_back_activity_btn_getCode).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        // The recovery code is asked for with smsType 2, unlike registration's 1.
        assertTrue(sent(server, "/PostSysSendVerifyCode").body.contains("\"smsType\":2,"));

        type(getBack, R.id.get_back_activity_edt_six_ver, "111222");
        // The code typed here must reach the next screen, because the reset request below is sent
        // from that screen.
        getBack.findViewById(R.id.password_get_back_activity_btn_next).performClick();
        UserPasswordGetBackSetNewActivity setNew = follow(getBack, UserPasswordGetBackSetNewActivity.class);
        type(setNew, R.id.password_get_back_set_new_activity_edt_set_password, "abc12345");
        // Two entries that differ in their last character, abc12345 and abc12346, give the
        // mismatch toast.
        type(setNew, R.id.password_get_back_set_new_activity_edt_set_password_again, "abc12346");
        setNew.findViewById(R.id.password_get_back_set_new_activity_finish).performClick();
        assertEquals(setNew.getString(R.string.main_fragment_app_center_modefy_et_pwd_diff), ShadowToast.getTextOfLatestToast());

        type(setNew, R.id.password_get_back_set_new_activity_edt_set_password, "abc12345");
        type(setNew, R.id.password_get_back_set_new_activity_edt_set_password_again, "abc12345");
        setNew.findViewById(R.id.password_get_back_set_new_activity_finish).performClick();
        // Waits until the set-new screen is closing and the reset request has been recorded.
        idleUntil(() -> setNew.isFinishing() && AccountFixture.wasSent(server, "/PostSysResetPassord"));
        String reset = sent(server, "/PostSysResetPassord").body;
        // Phone 13800000003 and code 111222 were typed on the previous screen; they appear in the
        // reset sent from the set-new screen.
        assertTrue(reset, reset.contains("\"mobiCode\":\"13800000003\"") && reset.contains("\"password\":\"abc12345\"")
                && reset.contains("\"verifyCode\":\"111222\""));
        // After a successful reset the set-new screen starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(setNew).getNextStartedActivity().getComponent().getClassName());
        // The countdown belongs to the screen where the code was asked for, not to the set-new
        // screen.
        AccountFixture.stopCountdown(getBack);
    }

    /**
     * A login whose user has FUserVillagerState 0 leads to the villager lookup and the binding
     * screen, where joining activates the villager and joins the site.
     */
    @Test
    public void aVillagerFoundAfterLoginIsActivatedAndJoinsTheSite() throws Exception {
        // The only change to USER is FUserVillagerState from 1 to 0, which is what sends the login
        // down the villager path.
        server.put(action("PostSysUserLogin"), envelope(true, null,
                AccountFixture.USER.replace("\"FUserVillagerState\":1", "\"FUserVillagerState\":0")));
        // The token address gets a reply as well, so the login's token step can complete.
        server.put(RequestHelper.getNewApiTokenUrl(), "{\"access_token\":\"token-1001\"}");
        server.put(action("GetHvVillager"), envelope(true, null,
                "{\"FSCode\":\"S100\",\"FSMID\":\"M7\",\"FName\":\"张三\",\"FSiteName\":\"澧县大堰村\",\"FHouseHolder\":\"张大\"}"));
        server.put(action("PostHvActivateUserVillager"), envelope(true, null, "null"));
        server.put(action("PostHvAutoSiteJoin"), envelope(true, null, "null"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.main_fragment_app_center_edt_login_username, "13800000001");
        type(login, R.id.main_fragment_app_center_edt_login_password, "secret1");
        login.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        // The login screen can start more than one screen; each loop drains every intent queued so
        // far and keeps the binding one, and idleUntil repeats this until it has been found.
        idleUntil(() -> {
            for (Intent next = shadowOf(login).getNextStartedActivity(); next != null;
                    next = shadowOf(login).getNextStartedActivity()) {
                if (UserBindingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        // The villager is looked up by the phone typed at login.
        assertTrue(sent(server, "/GetHvVillager").body.contains("\"mobiCode\":\"13800000001\""));
        UserBindingActivity binding = open(UserBindingActivity.class, started.get());
        // The area shown is FSiteName from the GetHvVillager reply.
        assertEquals("澧县大堰村", ((android.widget.TextView) binding.findViewById(R.id.user_binding_area)).getText().toString());
        binding.findViewById(R.id.user_binding_jion).performClick();
        idleUntil(() -> binding.isFinishing() && AccountFixture.wasSent(server, "/PostHvActivateUserVillager") && AccountFixture.wasSent(server, "/PostHvAutoSiteJoin"));
        // The activation sends the reply's FSMID, M7, as mid.
        assertTrue(sent(server, "/PostHvActivateUserVillager").body.contains("\"mid\":\"M7\""));
        String join = sent(server, "/PostHvAutoSiteJoin").body;
        // Joining sends the reply's FSCode, S100, as siteCode, together with the logged-in phone.
        assertTrue(join, join.contains("\"siteCode\":\"S100\"") && join.contains("\"mobiCode\":\"13800000001\""));
    }

    /**
     * Change the password from the user center, then see the login that follows use the new one.
     */
    @Test
    public void changingThePasswordSendsBothAndLogsInWithTheNewOne() throws Exception {
        AccountFixture.logIn();
        server.put(action("PostSysModifyPassword"), envelope(true, null, "null"));
        server.put(action("PostSysUserLogin"), envelope(true, null, AccountFixture.USER));
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        center.findViewById(R.id.tv_modifypassword).performClick();
        UserAppUpdatePasswordActivity change = follow(center, UserAppUpdatePasswordActivity.class);

        type(change, R.id.main_fragment_app_center_edt_old_username, "secret1");
        type(change, R.id.main_fragment_app_center_edt_new_password, "secret1");
        type(change, R.id.main_fragment_app_center_edt_affirm_password, "secret1");
        change.findViewById(R.id.btn_sub).performClick();
        // A new password equal to the old one, secret1, is refused with the same-password toast.
        assertEquals(change.getString(R.string.main_fragment_app_center_modefy_et_pwd_same), ShadowToast.getTextOfLatestToast());
        // No modify request went out for the refused attempt.
        assertFalse(AccountFixture.wasSent(server, "/PostSysModifyPassword"));

        type(change, R.id.main_fragment_app_center_edt_new_password, "secret22");
        type(change, R.id.main_fragment_app_center_edt_affirm_password, "secret22");
        change.findViewById(R.id.btn_sub).performClick();
        // The modify request comes first and the login after it, so waiting for the login also
        // covers the modify request.
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysUserLogin"));
        String modify = sent(server, "/PostSysModifyPassword").body;
        assertTrue(modify, modify.contains("\"oldPass\":\"secret1\"") && modify.contains("\"newPass\":\"secret22\""));
        // The Signature header is Base64 (flag 0 is DEFAULT) of a JSON text, decoded here as
        // UTF-8.
        String signature = new String(Base64.decode(sent(server, "/PostSysUserLogin").headers.get("Signature"), 0),
                StandardCharsets.UTF_8);
        // The re-login signs with the new password, secret22, not the old one.
        assertTrue(signature, signature.contains("\"FPassword\":\"secret22\""));
    }

    /**
     * Bind a new phone: the current password is checked first, then a code goes to the new phone,
     * and the bound phone is kept on the user.
     */
    @Test
    public void aNewPhoneIsBoundWithItsCodeAndKept() throws Exception {
        AccountFixture.logIn();
        server.put(action("GetSysVoiceCode"), envelope(true, null, "null"));
        server.put(action("PostSysSendVerifyCode"), envelope(true, null, "null"));
        server.put(action("PostSysUserBind"), envelope(true, null, "null"));
        UserBindPhoneActivity check = open(UserBindPhoneActivity.class, new Intent());
        type(check, R.id.main_fragment_app_center_edt_bind_phone_login_password, "wrong");
        check.findViewById(R.id.main_fragment_app_center_edt_bind_phone_next).performClick();
        // The toast is read right after the click with no wait, against the password secret1 that
        // logIn stored.
        assertEquals("输入的当前密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(check, R.id.main_fragment_app_center_edt_bind_phone_login_password, "secret1");
        check.findViewById(R.id.main_fragment_app_center_edt_bind_phone_next).performClick();
        UserBindPhoneNextActivity bind = follow(check, UserBindPhoneNextActivity.class);

        type(bind, R.id.main_fragement_app_center_bind_phone_next_edt_user_phone, "13900000009");
        bind.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode).performClick();
        // Only the send request is awaited here; there is no toast check, unlike the register and
        // recovery tests.
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        assertTrue(sent(server, "/PostSysSendVerifyCode").body.contains("\"mobileCode\":\"13900000009\""));
        type(bind, R.id.main_fragement_app_center_bind_phone_next_edt_six_ver, "123456");
        bind.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_finish).performClick();
        idleUntil(() -> bind.isFinishing() && AccountFixture.wasSent(server, "/PostSysUserBind"));
        String body = sent(server, "/PostSysUserBind").body;
        assertTrue(body, body.contains("\"mobiCode\":\"13900000009\"") && body.contains("\"verifyCode\":\"123456\""));
        // The kept user's FMobiPhone changes from 13800000001, given by logIn, to 13900000009.
        assertEquals("13900000009", UserUtil.getInstance().getUserInfo().getFMobiPhone());
        // Cancels the bind screen's countdown started by asking for the code.
        AccountFixture.stopCountdown(bind);
    }

    /**
     * The phone is edited after the first code, and the resend and the next screen must use the
     * edited number.
     */
    @Test
    public void aPhoneEditedAfterTheFirstCodeIsTheOneResentAndReset() throws Exception {
        server.put(action("PostSysSendVerifyCode"), envelope(true, null, "null"));
        UserPasswordGetBackActivity getBack = open(UserPasswordGetBackActivity.class, new Intent());
        type(getBack, R.id.password_get_back_activity_edt_user_phone, "13800000003");
        getBack.findViewById(R.id.password_get_back_activity_btn_getCode).performClick();
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        type(getBack, R.id.password_get_back_activity_edt_user_phone, "13800000004");
        // The first code's countdown is stopped before the second request is asked for.
        AccountFixture.stopCountdown(getBack);
        getBack.findViewById(R.id.password_get_back_activity_getCode_from_short_letter).performClick();
        // count gives the number of recorded requests for that action; 2 means the resend has gone
        // out.
        idleUntil(() -> server.count("PostSysSendVerifyCode") == 2);
        // sent returns the last match, so this is the resend, with the edited 13800000004.
        assertTrue(sent(server, "/PostSysSendVerifyCode").body.contains("\"mobileCode\":\"13800000004\""));
        type(getBack, R.id.get_back_activity_edt_six_ver, "111222");
        getBack.findViewById(R.id.password_get_back_activity_btn_next).performClick();
        // The next screen gets the edited phone in its numberPhone extra, not 13800000003.
        assertEquals("13800000004", shadowOf(getBack).getNextStartedActivity().getStringExtra("numberPhone"));
    }

    /**
     * The same edit on the bind screen: the resend and the bind both use the edited phone.
     */
    @Test
    public void aPhoneEditedAfterTheFirstCodeIsTheOneResentAndBound() throws Exception {
        AccountFixture.logIn();
        server.put(action("PostSysSendVerifyCode"), envelope(true, null, "null"));
        server.put(action("PostSysUserBind"), envelope(true, null, "null"));
        UserBindPhoneNextActivity bind = open(UserBindPhoneNextActivity.class, new Intent());
        type(bind, R.id.main_fragement_app_center_bind_phone_next_edt_user_phone, "13900000009");
        bind.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode).performClick();
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        type(bind, R.id.main_fragement_app_center_bind_phone_next_edt_user_phone, "13900000008");
        AccountFixture.stopCountdown(bind);
        bind.findViewById(R.id.main_fragement_app_center_bind_phone_next_from_short_letter).performClick();
        idleUntil(() -> server.count("PostSysSendVerifyCode") == 2);
        assertTrue(sent(server, "/PostSysSendVerifyCode").body.contains("\"mobileCode\":\"13900000008\""));
        type(bind, R.id.main_fragement_app_center_bind_phone_next_edt_six_ver, "123456");
        bind.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_finish).performClick();
        idleUntil(() -> AccountFixture.wasSent(server, "/PostSysUserBind"));
        // The bind carries 13900000008, the edited phone, not 13900000009.
        assertTrue(sent(server, "/PostSysUserBind").body.contains("\"mobiCode\":\"13900000008\""));
    }
}
