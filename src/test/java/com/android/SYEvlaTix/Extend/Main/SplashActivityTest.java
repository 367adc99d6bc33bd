/*
 * Follows the launch path under Robolectric. On a first run, SplashActivity shows a three-page
 * guide while the trade dictionary is fetched and the regions are loaded. On later runs it hands
 * off to WelcomeActivity, which opens AppMainActivity after a delay. The "isFristExitApp"
 * preference chooses between the two paths, and the guide's start button sets it to false. Started
 * activities are read from the starting activity's shadow and are not themselves launched.
 */
package com.android.SYEvlaTix.Extend.Main;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.sent;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static com.android.SYEvlaTix.testutil.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.Main.ui.SplashActivity;
import com.android.SYEvlaTix.Extend.Main.ui.WelcomeActivity;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.User.AccountFixture;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Launch: the first-run guide with the region import, later launches through WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void freshApp() throws Exception {
        AccountFixture.freshApp();
    }

    @Test
    public void theFirstLaunchShowsTheGuideImportsTheRegionsAndStartsTheMainScreen() throws Exception {
        // The envelope's message is the time kept as getTradelastTime, and the content is one
        // trade row.
        server.put(action("GetSysData"), envelope(true, "2024-05-02 09:00:00",
                "[{\"FID\":\"T1\",\"FName\":\"种植业\"}]"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        // The guide has three pages, and its start button is reached on the last one.
        assertEquals(3, pager.getAdapter().getCount());

        // the trade dictionary is asked for from the start, the regions come from the "area" asset
        idleUntil(() -> "2024-05-02 09:00:00".equals(SharedPreferencesUtil.getStringValueByKey("getTradelastTime", ""))
                && "湖南省.常德市.澧县".equals(AreaDatebaseManager.getAreaInfoName("430723")));
        // On a fresh app no trade time has been kept, so the request carries "type":2 with an
        // empty lastGetTime.
        String body = sent(server, "/GetSysData").body;
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"lastGetTime\":\"\""));

        // Moves to the last guide page, index 2 of 0 to 2, where the start button is.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.btn_start_use).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        assertEquals(AppMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the start button the flag is false, so the next launch skips the guide.
        assertFalse(SharedPreferencesUtil.getBLValueByKey("isFristExitApp", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesGoThroughTheWelcomeScreenToTheMainScreen() {
        // Marks the guide as already seen, which sends the splash straight on to the welcome
        // screen.
        SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        // Nothing is started at once; the hand-off waits on the main looper's clock.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Advancing the clock by 2 s is enough for the delayed start of the main screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(AppMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aTapOnTheCoverOfANoticeOpensThatNotice() {
        // The notice id that the start-up cover sync keeps under "nid".
        SharedPreferencesUtil.setStringValueByKey("nid", "N42");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_bg).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MediaNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N42", next.getStringExtra("noticeID"));
        // fromWelCome is 1 when the notice is opened from this screen.
        assertEquals(1, next.getIntExtra("fromWelCome", 0));
        // Three further seconds start nothing more, so after the tap the timed hand-off to the
        // main screen does not happen within that span.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
