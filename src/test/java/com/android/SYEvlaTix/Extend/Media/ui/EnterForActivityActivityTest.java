/*
 * Runs the sign-up flow across three screens. Server replies for the four actions are registered
 * first, then the detail screen is built, its page is marked finished, and the test waits for
 * initActive before taking the page's noticejs bridge. Robolectric only records the activities
 * that bridge calls start, so the test builds the form and the sign-up list itself from the
 * recorded intents. The bodies the form and the cancellation send are read back from the server's
 * request record.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.RecordingWebView;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up for an event notice: the notice page opens the sign-up form with the event, the form
 * sends the name, number and chosen option, the sign-up list shows who signed up, and cancelling
 * (after the warning) sends the cancellation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class EnterForActivityActivityTest {
	/**
	 * Serves the registered replies and records every request for lastBody.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void signUpIsSentListedAndCancelled() throws Exception {
		signIn("1001");
		// The notice body carries two options, both with stock −1 and stock tracking off. The
		// second envelope value "5" is the one that, in the detail tests, makes the page receive
		// initActive.
		server.put(action("GetNoticeBody"), StandInServerRule.envelope(true, "5", "{\"FNID\":\"n5\",\"FTitle\":\"插秧节\","
				+ "\"FPubUID\":7,\"FPubTime\":\"2024-01-02 08:00:00\",\"FIsUseStock\":false,"
				+ "\"LAddItems\":[{\"FTitle\":\"亲子组\",\"FStockCount\":-1},{\"FTitle\":\"成人组\",\"FStockCount\":-1}]}"));
		server.put(action("PostNoticeActiveSign"), StandInServerRule.envelope(true, null, "null"));
		server.put(action("GetNoticeActiveSignList"), StandInServerRule.envelope(true, null,
				"[{\"FName\":\"李明\",\"FMobiCode\":\"13800000001\",\"FAddItems\":\"成人组\",\"FStatusCode\":2}]"));
		server.put(action("PostNoticeActiveCancel"), StandInServerRule.envelope(true, null, "null"));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaNoticeDetailActivity.class).putExtra("noticeID", "n5");
		MediaNoticeDetailActivity detail = Robolectric.buildActivity(MediaNoticeDetailActivity.class, open).setup().get();
		RecordingWebView page = Shadow.extract((WebView) detail.findViewById(R.id.notice_detail_webview));
		// Robolectric never finishes loading the asset page. Without this call the screen would
		// not fetch the body, and initActive would never be sent.
		page.finishPage();
		runUntil(() -> !page.calls("javascript:initActive(").isEmpty());
		// The bridge is taken only once initActive has been seen, that is, after the body has
		// arrived.
		MediaNoticeDetailActivity.runJavaScript bridge = (MediaNoticeDetailActivity.runJavaScript) page.getJavascriptInterface("noticejs");

		bridge.submitactive();
		runUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		// submitactive starts the form for a result. The recorded intent, which carries the event,
		// is used to build the form.
		Intent form = shadowOf(detail).getNextStartedActivityForResult().intent;
		EnterForActivityActivity signUp = Robolectric.buildActivity(EnterForActivityActivity.class, form).setup().get();
		((EditText) signUp.findViewById(R.id.media_enter_for_activity_name)).setText("李明");
		((EditText) signUp.findViewById(R.id.media_enter_for_activity_phone)).setText("13800000001");
		ListView items = (ListView) signUp.findViewById(R.id.media_enter_for_activity_items);
		// Clicks the row built for position 1, the second option. The assertion below checks that
		// only that option is sent.
		items.getAdapter().getView(1, null, items).performClick();
		signUp.findViewById(R.id.media_enter_for_activity_submit).performClick();
		// Waits for both the form closing and the recorded request, since either can happen first.
		runUntil(() -> signUp.isFinishing() && lastBody(server, "PostNoticeActiveSign") != null);
		String sent = lastBody(server, "PostNoticeActiveSign");
		// The body is the failure message, so a mismatch shows what was actually sent.
		assertTrue(sent, sent.contains("\"nid\":\"n5\"") && sent.contains("\"mobiCode\":\"13800000001\"")
				&& sent.contains("\"items\":[{") && sent.contains("\"item\":\"成人组\"") && !sent.contains("亲子组"));

		bridge.sureListredire();
		// sureListredire starts the sign-up list as a plain activity, not for a result.
		runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ActivityEnterForUserListActivity list = Robolectric.buildActivity(ActivityEnterForUserListActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView signed = (ListView) list.findViewById(R.id.media_activity_enter_for_user_list);
		// The list fills asynchronously from GetNoticeActiveSignList, so the test waits for an
		// adapter holding the one signed-up user.
		runUntil(() -> signed.getAdapter() != null && signed.getAdapter().getCount() == 1);

		bridge.cancelActive();
		// cancelActive only shows a warning; nothing is sent until OK is clicked.
		Dialog warning = ShadowDialog.getLatestDialog();
		warning.findViewById(R.id.btOK).performClick();
		runUntil(() -> lastBody(server, "PostNoticeActiveCancel") != null);
		// The cancellation body carries only the notice id.
		assertEquals("{\"nid\":\"n5\"}", lastBody(server, "PostNoticeActiveCancel"));
	}
}
