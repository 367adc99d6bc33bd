/*
 * Walks the publishing flow through four screens, passing each started Intent on to build the next
 * activity. The replies for GetNoticeSiteList and PostNoticeBody are put before the first screen
 * starts. The PostNoticeBody body is then checked for the site code, column id, title and text.
 * The second test starts the text step alone with an empty MciMediaNoticeText and adds a picture
 * through the camera path of PhotoChooseWindow.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.PhotoChooseWindow;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYEvlaTix.testutil.Camera;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.lastBody;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.runUntil;
import static com.android.SYEvlaTix.Extend.Media.MediaTestData.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

/**
 * Publishing an article: "publish" on My notices fetches the user's sites, the first step picks
 * the site and its column open to phones, the second takes the title and text, and the preview
 * sends PostNoticeBody with what was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNoticePublishTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void articleTypedIsSentWithPostNoticeBody() throws Exception {
		// Signs in as user 1001 before any screen asks the server.
		signIn("1001");
		// The reply has one site, 201, with one column, c9, whose FIsOpenMobi is true; that
		// column's id is what step one must pass on.
		server.put(action("GetNoticeSiteList"), StandInServerRule.envelope(true, "2024-01-01 00:00:00",
				"{\"LUpdateSites\":[{\"FSCode\":\"201\",\"FName\":\"青山村\",\"FSiteType\":3}],"
				+ "\"LSiteColumns\":[{\"FSCode\":\"201\",\"FSCID\":\"c9\",\"FName\":\"村民爆料\",\"FOrderNo\":1,\"FType\":1,\"FIsOpenMobi\":true}]}"));
		server.put(action("PostNoticeBody"), StandInServerRule.envelope(true, null, "null"));

		MediaMyNoticeActivity mine = Robolectric.buildActivity(MediaMyNoticeActivity.class).setup().get();
		// The bar's right button starts the flow, and the wait below is for the next activity to
		// be started.
		mine.onRightClick();
		// Peeking leaves the Intent queued, so getNextStartedActivity below can still take it.
		runUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
		MediaNoticePublishOneActivity one = Robolectric.buildActivity(MediaNoticePublishOneActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		runUntil(() -> true);
		one.findViewById(R.id.media_article_report_next).performClick();

		// The Intent from the "next" click carries the column chosen in step one as FSCID.
		Intent second = shadowOf(one).getNextStartedActivity();
		assertEquals("c9", second.getStringExtra("FSCID"));
		MediaNoticePublishTwoActivity two = Robolectric.buildActivity(MediaNoticePublishTwoActivity.class, second).setup().get();
		((EditText) two.findViewById(R.id.et_title)).setText("村口路灯坏了");
		((EditText) two.findViewById(R.id.media_article_content_text)).setText("请尽快修理");
		// This button on step two starts the preview, so the wait is for that started activity.
		two.findViewById(R.id.button).performClick();
		runUntil(() -> shadowOf(two).peekNextStartedActivity() != null);

		// The user leaves the preview for a moment and comes back before sending.
		MediaNoticePublishPreviewActivity preview = Robolectric.buildActivity(MediaNoticePublishPreviewActivity.class,
				shadowOf(two).getNextStartedActivity()).setup().pause().stop().restart().start().resume().get();
		preview.findViewById(R.id.media_notice_public_overview_submit).performClick();
		// Waits for both the success toast and a recorded PostNoticeBody body.
		runUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()) && lastBody(server, "PostNoticeBody") != null);
		String sent = lastBody(server, "PostNoticeBody");
		// The sent body is the assertion message, so a failure prints what went out.
		assertTrue(sent, sent.contains("\"siteCode\":\"201\"") && sent.contains("\"columnId\":\"c9\"")
				&& sent.contains("\"FTitle\":\"村口路灯坏了\"") && sent.contains("请尽快修理"));
	}

	@Test
	public void aCameraPhotoJoinsTheArticlePictures() throws Exception {
		// External storage is reported as mounted for the camera step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaNoticePublishTwoActivity two = Robolectric.buildActivity(MediaNoticePublishTwoActivity.class,
				new Intent().putExtra("mediaNoticeArticle", new MciMediaNoticeText())).setup().get();
		GridView pictures = two.findViewById(R.id.gv_media_article_context_img);
		// A click on position 0 opens the PhotoChooseWindow, which is then read back as the latest
		// popup.
		pictures.performItemClick(null, 0, 0);
		// shootWithoutUri drives getPhotoByCamera and returns the file the photo was written to.
		File photo = Camera.shootWithoutUri(two, ((PhotoChooseWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPhotoByCamera);
		// After the shot the grid holds two items, with the new photo's path at position 0.
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals(photo.getPath(), pictures.getAdapter().getItem(0));
	}
}
