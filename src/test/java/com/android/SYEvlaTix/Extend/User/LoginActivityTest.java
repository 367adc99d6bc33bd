/*
 * Drives LoginActivity under Robolectric: typeIn builds the screen and fills in phone and
 * password, a click on submit starts the login, and idleUntil runs the looper until the result
 * shows as a stored token, a toast or a request count. The server rule's recorded requests are
 * read back to check the login body, its Base64 Signature header and the token request, while
 * UserUtil and SharedPreferencesUtil show what was kept. The reset before each test means each one
 * starts logged out with no stored preferences.
 */
package com.android.SYEvlaTix.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import server.StandInServer;

/** Log in (password or SMS code): LoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A new rule for each test instance, so each test's replies and recorded requests are its own.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Drops the previous application's preferences and databases held by the singletons.
     */
    @Before
    public void freshApp() throws Exception {
        AccountFixture.freshApp();
    }


    /**
     * Builds the screen with no intent and runs it through setup, so the fields can be filled
     * before the click.
     */
    private static LoginActivity typeIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText(password);
        return activity;
    }

    /**
     * Throws AssertionError when no recorded request ends in path.
     */
    private StandInServer.Recorded sent(String path) {
        return AccountFixture.sent(server, path);
    }

    @Test
    public void passwordLoginKeepsTheUserTheReplyNamesAndItsToken() throws Exception {
        // A successful login reply naming USER, then a token reply giving token-1001.
        server.put(StandInServerRule.action("PostSysUserLogin"), StandInServerRule.envelope(true, null, AccountFixture.USER));
        server.put(RequestHelper.getNewApiTokenUrl(), "{\"access_token\":\"token-1001\"}");
        LoginActivity activity = typeIn("13800000001", "secret1");

        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        // The stored token is awaited last; its value comes from the token reply's access_token.
        StandInServerRule.idleUntil(() -> "token-1001".equals(SharedPreferencesUtil.getStringValueByKey("Token", "")));

        String body = sent("/PostSysUserLogin").body;
        assertTrue(body, body.contains("\"userName\":\"13800000001\"") && body.contains("\"password\":\"secret1\""));
        String signature = new String(Base64.decode(sent("/PostSysUserLogin").headers.get("Signature"), 0),
                StandardCharsets.UTF_8);
        // The Signature's FUID holds the typed phone, 13800000001, not the numeric id.
        assertTrue(signature, signature.contains("\"FUID\":\"13800000001\""));
        // The token request is form-encoded and uses userName=1001, the FUID from the login reply,
        // not the typed phone.
        assertTrue(sent("/Token").body.contains("userName=1001&password=secret1&grant_type=password"));
        assertTrue(UserUtil.getInstance().isLogin());
        assertEquals("1001", UserUtil.getFUID());
        assertEquals("张三", UserUtil.getInstance().getUserInfo().getFName());
        // The typed password is kept as well as the user.
        assertEquals("secret1", UserUtil.getInstance().getpassword());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        // After a successful login the screen starts the main screen and finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsNobody() throws Exception {
        // A failed envelope whose message the screen is expected to show.
        server.put(StandInServerRule.action("PostSysUserLogin"), StandInServerRule.envelope(false, "用户名或密码错误", "null"));
        LoginActivity activity = typeIn("13800000001", "wrong");

        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        // The toast awaited is the message from the reply.
        StandInServerRule.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(UserUtil.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        // One failure leaves the code row hidden; the next test shows it after three.
        assertEquals(View.GONE, activity.findViewById(R.id.sendtext).getVisibility());
    }

    @Test
    public void emptyFieldsSendNothing() {
        LoginActivity activity = typeIn("", "secret1");
        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        assertEquals("请输入手机/用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.main_fragment_app_center_edt_login_username)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.main_fragment_app_center_edt_login_password)).setText("");
        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void afterThreeFailuresAnSmsCodeIsAskedForAndSentWithTheLogin() throws Exception {
        server.put(StandInServerRule.action("PostSysUserLogin"), StandInServerRule.envelope(false, "用户名或密码错误", "null"));
        server.put(StandInServerRule.action("PostSysSendVerifyCode"), StandInServerRule.envelope(true, null, "null"));
        LoginActivity activity = typeIn("13800000001", "wrong");
        // Each round waits until the request count equals the round number and one more toast has
        // shown, so the three failures are counted one at a time.
        for (int i = 1; i <= 3; i++) {
            final int sentSoFar = i;
            activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
            StandInServerRule.idleUntil(() -> server.requests().size() == sentSoFar
                    && !activity.isFinishing() && ShadowToast.shownToastCount() >= sentSoFar);
        }
        // After the third failure the code row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendtext).getVisibility());

        // the code is asked for with the AES token of mac+time+phone
        activity.findViewById(R.id.login_register_btn_getCode).performClick();
        StandInServerRule.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && AccountFixture.wasSent(server, "/PostSysSendVerifyCode"));
        String codeRequest = sent("/PostSysSendVerifyCode").body;
        assertTrue(codeRequest, codeRequest.contains("\"smsType\":15") && codeRequest.contains("\"mobileCode\":\"13800000001\""));
        // The verification value is read as a JSON string; decoded with NO_WRAP it must be
        // non-empty and a whole number of 16-byte blocks, for example 32 bytes for two.
        String token = JsonParser.parseString(codeRequest).getAsJsonObject().get("verification").getAsString();
        assertNotEquals("", token);
        assertEquals(0, Base64.decode(token, Base64.NO_WRAP).length % 16);

        // without the code nothing is sent; with it the login carries it
        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        // Without a code the screen shows a toast and sends nothing, so the count stays at 4.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.text_et)).setText("123456");
        activity.findViewById(R.id.main_fragment_app_center_login_btn_submit).performClick();
        // Three failed logins and one code request make 4 requests, so the login carrying the code
        // is the fifth, index 4.
        StandInServerRule.idleUntil(() -> server.requests().size() == 5);
        String login = server.requests().get(4).body;
        // This login marks that it has a code and carries the one typed, 123456.
        assertTrue(login, login.contains("\"IsHasYZ\":true") && login.contains("\"VerifyCode\":\"123456\""));
        // Asking for the code started a countdown; it is cancelled so it does not run into the
        // next test.
        AccountFixture.stopCountdown(activity);
    }
}
