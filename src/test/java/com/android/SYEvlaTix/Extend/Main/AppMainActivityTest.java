/*
 * Drives AppMainActivity under Robolectric against the rule's local server. Each test stores
 * answer envelopes for the actions the screen will request, builds the activity with setup(), and
 * then idles the main looper until preferences, views or a dialog show the outcome. The tab test
 * checks which fragment is visible after each bottom-bar click. The sync test checks what the
 * start-up answers leave in preferences and the area database. The version tests vary FStatusCode
 * (0 or 1) and expect either a dialog that cannot be cancelled or one that lets the activity go
 * on.
 */
package com.android.SYEvlaTix.Extend.Main;

import static com.android.SYEvlaTix.testutil.StandInServerRule.action;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.api;
import static com.android.SYEvlaTix.Extend.User.AccountFixture.sent;
import static com.android.SYEvlaTix.testutil.StandInServerRule.envelope;
import static com.android.SYEvlaTix.testutil.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.ui.MainContactFragment;
import com.android.SYEvlaTix.Extend.Country.ui.MainCountryFragmentV5_1;
import com.android.SYEvlaTix.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.Media.ui.MainMediaFragment1;
import com.android.SYEvlaTix.Extend.User.AccountFixture;
import com.android.SYEvlaTix.Extend.User.ui.MainUserFragment;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main shell: its five tabs, the start-up sync and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * rule object and its own stored answers.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void freshApp() throws Exception {
        // Runs before each test, before any activity is built in it.
        AccountFixture.freshApp();
    }

    /**
     * The %d is filled with FStatusCode. For example, String.format(VERSION, 2).replace("99", "1")
     * yields FVersionNo 1 with FStatusCode 2, and leaves FVersionName "9.9" untouched because that
     * text does not contain "99".
     */
    private static final String VERSION = "{\"OVersionInfo\":{\"FVersionNo\":99,\"FVersionName\":\"9.9\","
            + "\"FUpdateLog\":\"修复问题\",\"FStatusCode\":%d,\"FPlanStopTime\":\"2020-01-01\"}}";

    /**
     * Returns the first visible fragment in the manager's list order, or null; a null here makes
     * the tab test's getClass() throw rather than fail an assertion.
     */
    private static Fragment shown(AppMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchWhenClicked() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // After setup() the activity is resumed, and the country fragment is the one visible at
        // launch.
        assertTrue(shown(main) instanceof MainCountryFragmentV5_1);
        // The two arrays are paired by index. The clicks run through tabs 2 to 5 and end on tab 1,
        // so the first tab is also reached again after being left.
        int[] tabs = {R.id.bottomBar_content2, R.id.bottomBar_content3, R.id.bottomBar_content4,
                R.id.bottomBar_content5, R.id.bottomBar_content1};
        Class<?>[] fragments = {MainMediaFragment1.class, MainContactFragment.class, MainDynamicFragment.class,
                MainUserFragment.class, MainCountryFragmentV5_1.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs the work the click posted to the main looper, such as a fragment transaction,
            // before visibility is checked.
            ShadowLooper.idleMainLooper();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void theMineTabShowsTheLoggedInUser() throws Exception {
        AccountFixture.logIn();
        // The returned record differs from AccountFixture.USER only in the name, so the wait below
        // can only succeed with the name from this answer.
        server.put(action("GetSysUserInfo"), envelope(true, null, AccountFixture.USER.replace("张三", "张三丰")));
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.findViewById(R.id.bottomBar_content5).performClick();
        idleUntil(() -> {
            TextView name = (TextView) main.findViewById(R.id.fragment_user_phoneNumber);
            // isShown() also requires every ancestor to be visible and the view to be attached, so
            // a name view held by a hidden tab does not count.
            return name != null && name.isShown() && "张三丰".equals(name.getText().toString());
        });
    }

    @Test
    public void theStartUpSyncKeepsRegionsCoverAdAndVersion() throws Exception {
        // The envelope's message is the time the app keeps as getRegionlastTime, and the content
        // is one region row keyed by FRID.
        server.put(action("GetSysData"), envelope(true, "2024-05-01 08:00:00",
                "[{\"FRID\":\"430724\",\"FName\":\"临澧县\",\"FFullName\":\"湖南省.常德市.临澧县\",\"FGradeCode\":3,"
                        + "\"FUpRID\":\"4307\",\"FIsDeleted\":false}]"));
        server.put(action("GetCoverPopularize"), envelope(true, null, "{\"FImgUrl\":\"http://img.example/c.png\",\"FNID\":\"N42\"}"));
        // The advertisement is served on the new api path (api(...)), not as a v10 action.
        server.put(api("Advertisement/GetAdvertisementByCaller"), envelope(true, null,
                "{\"Id\":\"A1\",\"FAPUrl\":\"http://img.example/ad.png\"}"));
        // The reply has FVersionNo 1, which is what the wait below expects to find stored as
        // versionNo.
        server.put(action("GetSysVersion"), envelope(true, null, String.format(VERSION, 2).replace("99", "1")));
        Robolectric.buildActivity(AppMainActivity.class).setup();
        // Waits for all four answers to be stored: nid from the cover's FNID, spAdImageID from the
        // ad's Id, getRegionlastTime from the region envelope's message, and versionNo from
        // FVersionNo.
        idleUntil(() -> "N42".equals(SharedPreferencesUtil.getStringValueByKey("nid", ""))
                && "A1".equals(SharedPreferencesUtil.getStringValueByKey("spAdImageID", ""))
                && "2024-05-01 08:00:00".equals(SharedPreferencesUtil.getStringValueByKey("getRegionlastTime", ""))
                && SharedPreferencesUtil.getIntValueByKey("versionNo", 0) == 1);

        // On a fresh app no region time has been kept yet, so the request carries the fixed
        // default lastGetTime instead of the time from the answer.
        assertTrue(sent(server, "/GetSysData").body.contains("\"lastGetTime\":\"2015-01-01 10:03:31.069\""));
        // The region row is written to the area database and read back by its FRID.
        assertEquals("湖南省.常德市.临澧县", AreaDatebaseManager.getAreaInfoName("430724"));
        assertEquals("http://img.example/ad.png", SharedPreferencesUtil.getStringValueByKey("spAdImageData", ""));
        // an installed version as new as the server's shows no dialog
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aStoppedVersionCanOnlyBeUpdatedOrLeft() throws Exception {
        server.put(action("GetSysVersion"), envelope(true, null, String.format(VERSION, 0)));
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so neither back nor a tap outside the dialog dismisses it; only its
        // buttons do.
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        assertEquals("退出应用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's work run before isFinishing() is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVersionToBeStoppedWarnsAndTheUserMayGoOn() throws Exception {
        // FStatusCode 1: the message names the FPlanStopTime date, and the negative button only
        // closes the dialog.
        server.put(action("GetSysVersion"), envelope(true, null, String.format(VERSION, 1)));
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message sits in the dialog's own layout (tv_msg), so it is looked up on the dialog
        // rather than read from a standard message field.
        TextView message = (TextView) dialog.findViewById(R.id.tv_msg);
        assertTrue(message.getText().toString(), message.getText().toString().contains("将于2020-01-01停止使用"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
    }

    @Test
    public void noUpdateCheckWhenItIsSwitchedOff() throws Exception {
        // This preference is stored without the user id, as the NoUid setter name says.
        SharedPreferencesUtil.setBooleanValueByKeyNoUid("checkUpdate", false);
        // A "null" content is enough for the sync request to finish and be recorded.
        server.put(action("GetSysData"), envelope(true, null, "null"));
        Robolectric.buildActivity(AppMainActivity.class).setup();
        // GetSysData being sent marks that start-up requests have gone out, and only then is the
        // absence of GetSysVersion checked.
        idleUntil(() -> AccountFixture.wasSent(server, "/GetSysData"));
        assertFalse(AccountFixture.wasSent(server, "/GetSysVersion"));
    }
}
