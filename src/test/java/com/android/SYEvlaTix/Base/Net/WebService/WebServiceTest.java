/*
 * Runs whole requests through KLApplication.doRequest with a WebService that wraps a recording
 * NetListener. request registers the reply, or none for a transport failure, sends the action with
 * one key/value pair, and waits until the listener records something or a dialog appears. The
 * tests cover each branch of WebService's reply handling: success, a failure message,
 * invalid_grant clearing the stored Token, a password error that opens a dialog except at login,
 * and no reply at all.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.app.Dialog;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.KLApplication;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A service action as a screen sends it (KLApplication.doRequest with a WebService as listener)
 * against the stand-in server, and how WebService hands each kind of reply to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * Set by the listener; they stay null until it is called, which is what request waits on.
	 */
	private String succeeded;
	private String failed;
	private String failMessage;

	private void request(String action, String reply) throws Exception {
		// A null reply leaves the action unregistered, so the request gets no data back.
		if (reply != null)
			server.put(StandInServerRule.action(action), reply);
		WebService webService = new WebService(RuntimeEnvironment.getApplication(), new WebService.NetListener() {
			@Override
			public void onSuccess(String method, MciResult content) {
				succeeded = method;
			}

			@Override
			public void onFailed(String method, String errorMessage) {
				failed = method;
				failMessage = errorMessage;
			}
		});
		// The WebService is passed as both the success and the error listener. The single pair
		// becomes the body {"key":"v"}.
		KLApplication.getInstance().doRequest(RuntimeEnvironment.getApplication(), action, new String[] { "key" },
				new Object[] { "v" }, webService, webService);
		// A dialog also ends the wait, because the password-error branch shows one instead of
		// calling the listener.
		StandInServerRule.idleUntil(() -> succeeded != null || failed != null || ShadowDialog.getLatestDialog() != null);
	}

	@Test
	public void successReachesOnSuccessUnderTheAction() throws Exception {
		request("GetSysData", StandInServerRule.envelope(true, "ok", "[]"));
		assertEquals("GetSysData", succeeded);
		assertEquals("{\"key\":\"v\"}", server.requests().get(0).body);
	}

	@Test
	public void failureGivesTheServerMessage() throws Exception {
		request("GetSysData", StandInServerRule.envelope(false, "没有数据", "null"));
		assertEquals("GetSysData", failed);
		assertEquals("没有数据", failMessage);
	}

	@Test
	public void invalidGrantClearsTheTokenAndSaysSo() throws Exception {
		SharedPreferencesUtil.setStringValueByKey("Token", "old");
		request("GetSysData", StandInServerRule.envelope(false, "error: invalid_grant", "null"));
		// The server's invalid_grant text is replaced by the app's own message, and the stored
		// Token is set to "" rather than left as "old".
		assertEquals("访问Token失效,请重新尝试", failMessage);
		assertEquals("", SharedPreferencesUtil.getStringValueByKey("Token", "x"));
	}

	@Test
	public void passwordErrorAsksToLogInAgain() throws Exception {
		// A failure whose data is "PE" shows a dialog and does not call onFailed.
		request("GetSysData", StandInServerRule.envelope(false, "密码错误", "\"PE\""));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertNull(failed);
	}

	@Test
	public void passwordErrorAtLoginReachesTheLoginScreen() throws Exception {
		request("PostSysUserLogin", StandInServerRule.envelope(false, "密码错误", "\"PE\""));
		// At the login action the same reply shows no dialog and reaches onFailed with the
		// server's message.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("PostSysUserLogin", failed);
		assertEquals("密码错误", failMessage);
	}

	@Test
	public void transportErrorGivesNoMessage() throws Exception {
		request("GetSysVersion", null);
		assertEquals("GetSysVersion", failed);
		// With no reply from the server, onFailed is called with a null message.
		assertNull(failMessage);
	}
}
