package com.android.SYEvlaTix.Extend.Country.diary.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.ui.MenuManager;
import com.android.SYEvlaTix.Extend.Country.view.DragGridView;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.testutil.Camera;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;

import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The village officer's work log (GZRZ, an H5 page whose "new entry" link opens the diary form),
 * the performance assessment (JXKH) and the officer's home page, all behind a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Host for MenuManager; activities it is asked to start are only recorded on its shadow, never
     * launched.
     */
    private FragmentActivity home;
    /**
     * Built with a null grid and a null last argument, which is enough here because only
     * moveToNextActivity is called on it.
     */
    private MenuManager menuManager;

    @Before
    public void setUp() throws Exception {
        // Shared state is reset before u7 signs in, and the token is written only after login
        // because, as noted below, it is stored under the signed-in user.
        CountryTests.freshState();
        CountryTests.login("u7");
        // the token, like most stored values, is kept per user
        SharedPreferencesUtil.setStringValueByKey("Token", "tk1");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        menuManager = new MenuManager(home, (DragGridView) null, null);
    }


    @Test
    public void workLogPageAddsADiaryEntryWithItsText() throws Exception {
        // no script framework zip to fetch: the page loads at once
        server.put(RequestHelper.appendNewApiUrl("H5ZipVersion/GetLastedVersion"), envelope(true, null,
                "{\"zipVersion\":\"1\",\"zipPath\":\"\"}"));
        server.put(RequestHelper.appendNewApiUrl("Official/PostWorkDiary"), envelope(true, null, "true"));

        // moveToNextActivity only records a start on the host; the intent is taken off the shadow
        // and used to build CommonWebViewActivity.
        menuManager.moveToNextActivity("GZRZ", "a1", "");
        Intent open = shadowOf(home).getNextStartedActivity();
        CommonWebViewActivity log = Robolectric.buildActivity(CommonWebViewActivity.class, open).setup().get();
        WebView page = CountryTests.webView(log);
        // The page URL is loaded only after the zip-version reply (an empty zip path) is handled,
        // so the test idles until a load appears instead of reading it at once.
        StandInServerRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("&moduleCode=GZRZ&token=tk1&para="));
        // Checked after URL-decoding, so the injuet tail matches whether or not it sits encoded
        // inside the para value.
        assertTrue(URLDecoder.decode(url, "UTF-8").endsWith("&injuet=1"));

        // the page's "new entry" link
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://newwd/"));
        // shouldOverrideUrlLoading returning true means the client handled the new-entry link
        // itself, and the activity it started must be DiaryAddActivity.
        Intent add = shadowOf(log).getNextStartedActivity();
        assertEquals(DiaryAddActivity.class.getName(), add.getComponent().getClassName());

        DiaryAddActivity form = Robolectric.buildActivity(DiaryAddActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.diaryadd_title)).setText("走访日志");
        ((EditText) form.findViewById(R.id.diaryadd_content)).setText("今天走访了三户村民");
        form.findViewById(R.id.diaryadd_Btn).performClick();
        // Both conditions are awaited: the form finishing alone would not prove the post was
        // recorded, and a recorded request alone could still be the earlier zip-version query.
        StandInServerRule.idleUntil(() -> form.isFinishing() && !server.requests().isEmpty());

        // The last request, not the first, is the diary post, since the zip-version query was
        // recorded before it.
        String body = server.requests().get(server.requests().size() - 1).body;
        assertTrue(body, body.contains("\"Title\":\"走访日志\"") && body.contains("\"Content\":\"今天走访了三户村民\""));
        assertTrue(body, body.contains("\"type\":1"));
        assertTrue(ShadowToast.showedToast("提交成功"));
    }

    @Test
    public void diaryFormRefusesAShortTextOrALongTitle() {
        // Built without an intent; validation needs no extras.
        DiaryAddActivity form = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.diaryadd_content)).setText("ab");
        form.findViewById(R.id.diaryadd_Btn).performClick();
        // Two characters of content, with no title, are already refused with the short-content
        // toast.
        assertTrue(ShadowToast.showedToast("日志内容不能少于2个字"));

        ((EditText) form.findViewById(R.id.diaryadd_title)).setText("一二三四五六七八九十一二三四五六");
        ((EditText) form.findViewById(R.id.diaryadd_content)).setText("abc");
        form.findViewById(R.id.diaryadd_Btn).performClick();
        // With three characters of content the check moves on to the title, and a 16-character
        // title gets the long-title toast.
        assertTrue(ShadowToast.showedToast("日志标题过长"));
        // Neither refusal sent anything to the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aCameraPhotoJoinsTheDiaryPictures() throws Exception {
        // External storage is reported mounted before the form is built, for the camera path that
        // writes the photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DiaryAddActivity form = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        GridView pictures = form.findViewById(R.id.diaryadd_GV);
        // A click on the first grid cell opens the photo popup, fetched next as the application's
        // latest popup window and cast to GetPhotoView.
        pictures.performItemClick(null, 0, 0);
        File photo = Camera.shootWithoutUri(form, ((GetPhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPhotoByCamera);
        // One photo gives two adapter entries, with the new photo's path first.
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(photo.getPath(), pictures.getAdapter().getItem(0));
    }

    @Test
    public void performanceAssessmentIsForVillageOfficers() throws Exception {
        // Without the IsVillageOfficer flag the JXKH route starts nothing and only shows the
        // not-authorised toast.
        menuManager.moveToNextActivity("JXKH", "a1", "");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("您还未被授权，请找管理员授权"));

        // Flag 1 lets the same call open DiaryActivity.
        SharedPreferencesUtil.setIntValueByKey("IsVillageOfficer", 1);
        menuManager.moveToNextActivity("JXKH", "a1", "");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), open.getComponent().getClassName());
        DiaryActivity page = Robolectric.buildActivity(DiaryActivity.class, open).setup().get();
        // The page goes through the H5 login with token tk1 and a returnUrl naming the performance
        // page.
        assertEquals(Constant.getH5Url() + "/Official/Login?token=tk1&returnUrl=/Html5Pages/VillageOfficer/Performance.html",
                shadowOf(CountryTests.webView(page)).getLastLoadedUrl());
        // NavigatorInit over the Navigator bridge sets the screen title; the main looper is idled
        // before the check so work posted by the bridge call has run.
        CountryTests.callBridge(CountryTests.webView(page), "Navigator", "NavigatorInit", "{\"title\":\"量化考核\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CountryTests.shows(page, "量化考核"));
    }

    @Test
    public void officerHomeShowsMyLog() {
        // Extra type 2 picks the officer home page instead of the assessment page, still through
        // the H5 login with token tk1.
        DiaryActivity page = Robolectric.buildActivity(DiaryActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals(Constant.getH5Url() + "/Official/Login?token=tk1&returnUrl=/Html5Pages/VillageOfficer/VillageOfficerHome.html?Entrance=app",
                shadowOf(CountryTests.webView(page)).getLastLoadedUrl());
        // The activity stays open after loading the page.
        assertFalse(page.isFinishing());
    }
}
