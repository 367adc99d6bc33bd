/*
 * Drives the notice detail screen under Robolectric. It starts the activity with a notice id and a
 * site name, then checks that the WebView was pointed at an asset page that defines initProfile.
 * It then fires the page-finished callback by hand and waits for the server rule to record a
 * GetNoticeBody request carrying that id, which is expected only after the page reports it has
 * finished.
 */
package com.android.SYEvlaTix.Extend.Contact;

import android.content.Intent;
import android.webkit.WebView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemoDetailActivity;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An organisation's notice, opened as SiteDetailActivity opens it: the screen loads a page that
 * the app holds, which defines initProfile, and once the page has finished asks GetNoticeBody for
 * the notice's id.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMemoDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loadsTheProfilePageAndAsksForTheNotice() throws Exception {
        // The "noticeID" extra is what later shows up as snid in the request body; the site name
        // only rides along.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMemoDetailActivity.class)
                .putExtra("noticeID", "S1").putExtra("siteName", "东山村");
        SiteMemoDetailActivity activity = Robolectric.buildActivity(SiteMemoDetailActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.site_memo_detail_webview);

        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream asset = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("function initProfile("));
        }

        // Robolectric does not run the page, so onPageFinished is called directly on the client
        // the activity installed.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        StandInServerRule.idleUntil(() -> server.last("GetNoticeBody") != null);
        assertTrue(server.last("GetNoticeBody").body.contains("\"snid\":\"S1\""));
    }
}
