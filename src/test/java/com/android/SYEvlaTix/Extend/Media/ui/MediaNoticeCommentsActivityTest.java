/*
 * Opens MediaNoticeCommentsActivity for one notice through open, which signs in, builds the screen
 * and marks its comment page finished. send types into the input bar and clicks submit. Each test
 * checks the recorded request bodies, the javascript: calls recorded by RecordingWebView, and the
 * latest toast.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The comments of a notice: they are fetched and handed to the comment page, a comment typed in
 * the input bar is sent with the text (an emoji as its code) and the list is fetched again; text
 * too short is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MediaNoticeCommentsActivityTest {
	/**
	 * Registered replies and recorded requests for each test.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * Set by open; send and the assertions read both fields.
	 */
	private MediaNoticeCommentsActivity activity;
	private RecordingWebView page;

	private void open() {
		signIn("1001");
		// The screen is given the notice id, the publisher id and the title as extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNoticeCommentsActivity.class);
		intent.putExtra("noticeID", "n1");
		intent.putExtra("pubUID", 7);
		intent.putExtra("title", "修路通知");
		activity = Robolectric.buildActivity(MediaNoticeCommentsActivity.class, intent).setup().get();
		page = Shadow.extract((WebView) activity.findViewById(R.id.wv_comment));
		// Without this call the screen would not fetch comments, because Robolectric never
		// finishes loading the page.
		page.finishPage();
	}

	private void send(String text) {
		((EditText) activity.findViewById(R.id.detail_et_comment)).setText(text);
		activity.findViewById(R.id.detail_add_comment_submit).performClick();
	}

	@Test
	public void commentsAreListedAndACommentIsSent() throws Exception {
		// One comment, whose text should reach the page.
		server.put(action("GetNoticeRemark"), StandInServerRule.envelope(true, null,
				"[{\"FNRID\":\"r1\",\"FUID\":\"8\",\"FUName\":\"老李\",\"FRemark\":\"支持修路\",\"FTime\":\"2024-01-02 09:00:00\"}]"));
		server.put(action("PostNoticeRemark"), StandInServerRule.envelope(true, null, "null"));
		open();

		// The fetched comments are passed to the page as the argument of initComment_new.
		runUntil(() -> !page.calls("javascript:initComment_new(").isEmpty());
		assertTrue(page.calls("javascript:initComment_new(").get(0).contains("支持修路"));
		assertTrue(lastBody(server, "GetNoticeRemark").contains("\"nid\":\"n1\""));

		send("路修好了真方便");
		// Waits for both the success toast and the recorded request.
		runUntil(() -> "评论成功.".equals(ShadowToast.getTextOfLatestToast()) && lastBody(server, "PostNoticeRemark") != null);
		String sent = lastBody(server, "PostNoticeRemark");
		assertTrue(sent.contains("\"remark\":\"路修好了真方便\"") && sent.contains("\"nid\":\"n1\""));
		// After a successful send the page is reloaded exactly once, which fetches the list again.
		assertEquals(1, page.getReloadInvocations());
	}

	@Test
	public void anEmojiAfterOtherBracketsIsSentAsItsCode() throws Exception {
		// Only the send reply is registered; the comment fetch is not checked here.
		server.put(action("PostNoticeRemark"), StandInServerRule.envelope(true, null, "null"));
		open();

		send("[通知]路修好了[微笑]");
		runUntil(() -> lastBody(server, "PostNoticeRemark") != null);
		// A bracketed word that is not an emoji is kept as typed; only the emoji becomes its code.
		assertTrue(lastBody(server, "PostNoticeRemark").contains("\"remark\":\"[通知]路修好了{:001:}\""));
	}

	@Test
	public void commentShorterThanTwoCharactersIsNotSent() throws Exception {
		// No reply is registered, because a refused comment must not reach the server.
		open();

		send("好");
		assertEquals("请输入至少2个文字", ShadowToast.getTextOfLatestToast());
		// No request body was recorded, so the check happened before any send.
		assertNull(lastBody(server, "PostNoticeRemark"));
	}
}
