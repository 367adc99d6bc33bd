/*
 * Opens MediaNoticeDetailActivity for a notice id after signing in, with the asset page's load
 * finished by hand. Each test registers a body reply whose second envelope value decides which
 * call the page gets. Here "1" leads to initNotice, "3" to initVote and "5" to initActive, and an
 * unregistered id leads to an initNotice with a failure message. Toolbar clicks and the page's
 * noticejs bridge then trigger the collect, receipt, vote and cancel requests, whose bodies are
 * read back from the server.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.RecordingWebView;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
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

/**
 * Reading a notice: the screen loads its page, fetches the body and hands it to the page; the
 * reader collects it, returns the read receipt and votes through the page's bridge; a body that
 * cannot be fetched shows the network error on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MediaNoticeDetailActivityTest {
	/**
	 * Registered replies and recorded requests for each test.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();

	private MediaNoticeDetailActivity activity;
	private RecordingWebView page;

	@Before
	public void signedIn() {
		// Every test needs a signed-in user before the screen is built.
		signIn("1001");
	}

	private void open(String noticeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNoticeDetailActivity.class);
		intent.putExtra("noticeID", noticeId);
		activity = Robolectric.buildActivity(MediaNoticeDetailActivity.class, intent).setup().get();
		page = Shadow.extract((WebView) activity.findViewById(R.id.notice_detail_webview));
		// The first URL loaded is the bundled notice page; only later URLs are javascript: calls.
		assertEquals("file:///android_asset/notice/notice.html", page.urls.get(0));
		// Robolectric never finishes the page load, so this is what makes the screen fetch the
		// body.
		page.finishPage();
	}

	private void bodyOf(String json, String type) throws Exception {
		// The type goes in as the envelope's second value, next to the body JSON.
		server.put(action("GetNoticeBody"), StandInServerRule.envelope(true, type, json));
	}

	@Test
	public void noticeOpensWithItsBodyAndIsCollected() throws Exception {
		bodyOf("{\"FNID\":\"n1\",\"FTitle\":\"修路通知\",\"FContent\":\"<p>明天修路</p>\",\"FPubUID\":7,"
				+ "\"FIsAllowRemark\":true,\"FIsAllowShare\":true,\"FPubTime\":\"2024-01-02 08:00:00\"}", "1");
		server.put(action("PostNoticeCollect"), StandInServerRule.envelope(true, null, "null"));
		open("n1");

		runUntil(() -> !page.calls("javascript:initNotice(").isEmpty());
		// The body request carries only the notice id, under snid.
		assertEquals("{\"snid\":\"n1\"}", lastBody(server, "GetNoticeBody"));
		String init = page.calls("javascript:initNotice(").get(0);
		// The page gets the content and the publish time cut down to minutes, with the seconds
		// dropped.
		assertTrue(init.contains("明天修路") && init.contains("2024-01-02 08:00\""));

		activity.findViewById(R.id.media_notice_tool_bar_mark).performClick();
		runUntil(() -> lastBody(server, "PostNoticeCollect") != null);
		// The bookmark button sends a collect request with mode "1".
		assertTrue(lastBody(server, "PostNoticeCollect").contains("\"mode\":\"1\""));

		activity.findViewById(R.id.media_notice_tool_bar_comment).performClick();
		// The comment button opens the comment input bar.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_detail_rl_add_comment).getVisibility());
	}

	@Test
	public void readerReturnsTheReceiptAndVotesThroughThePage() throws Exception {
		// One vote item, identified by its FVIID.
		bodyOf("{\"FNID\":\"n2\",\"FTitle\":\"选村标\",\"FPubUID\":7,\"FPubTime\":\"2024-01-02 08:00:00\","
				+ "\"LItems\":[{\"FVIID\":\"7d3f0f7e-0000-4000-8000-000000000001\",\"FTitle\":\"稻穗\"}]}", "3");
		server.put(action("PostNoticeReceipt"), StandInServerRule.envelope(true, null, "null"));
		server.put(action("PostNoticeVote"), StandInServerRule.envelope(true, null, "null"));
		open("n2");
		runUntil(() -> !page.calls("javascript:initVote(").isEmpty());
		assertTrue(page.calls("javascript:initVote(").get(0).contains("稻穗"));

		MediaNoticeDetailActivity.runJavaScript bridge = (MediaNoticeDetailActivity.runJavaScript) page.getJavascriptInterface("noticejs");
		// The read-receipt request body carries only the notice id; once it is sent, the page is
		// told through Readed().
		bridge.submitreadback("");
		runUntil(() -> !page.calls("javascript:Readed()").isEmpty());
		assertEquals("{\"nid\":\"n2\"}", lastBody(server, "PostNoticeReceipt"));

		bridge.submitvote("[\"7d3f0f7e-0000-4000-8000-000000000001\"]", 0);
		runUntil(() -> lastBody(server, "PostNoticeVote") != null);
		// The chosen item ids are sent as the items array.
		assertTrue(lastBody(server, "PostNoticeVote").contains("\"items\":[\"7d3f0f7e-0000-4000-8000-000000000001\"]"));
	}

	@Test
	public void signUpIsCancelledFromThePageBridgeThread() throws Exception {
		bodyOf("{\"FNID\":\"n3\",\"FTitle\":\"义诊\",\"FPubUID\":7,\"FPubTime\":\"2024-01-02 08:00:00\"}", "5");
		server.put(action("PostNoticeActiveCancel"), StandInServerRule.envelope(true, null, "null"));
		open("n3");
		runUntil(() -> !page.calls("javascript:initActive(").isEmpty());

		MediaNoticeDetailActivity.runJavaScript bridge = (MediaNoticeDetailActivity.runJavaScript) page.getJavascriptInterface("noticejs");
		// The page's bridge calls arrive off the main thread, so cancelActive is called from a
		// separate thread. The join ensures the call has returned before the looper runs.
		Thread bridgeThread = new Thread(bridge::cancelActive);
		bridgeThread.start();
		bridgeThread.join();
		// The warning dialog still appears once the main looper runs.
		runUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
		runUntil(() -> lastBody(server, "PostNoticeActiveCancel") != null);
		assertEquals("{\"nid\":\"n3\"}", lastBody(server, "PostNoticeActiveCancel"));
	}

	@Test
	public void bodyThatCannotBeFetchedShowsTheNetworkErrorOnThePage() throws Exception {
		// No reply is registered for this id, so the body fetch fails.
		open("missing");

		runUntil(() -> !page.calls("javascript:initNotice(").isEmpty());
		// The failure message, not a body, is what the page receives through initNotice.
		assertTrue(page.calls("javascript:initNotice(").get(0).startsWith("javascript:initNotice(\"加载失败"));
	}
}
