package com.android.SYEvlaTix.Extend.Country;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserSQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.Finger;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.StandInServer;

/**
 * What the tests of the scenery, help, tips, tours, task and report screens share: the
 * parameters a screen sent with an action, a pull-up on a list, and a tap on a dialog's button.
 */
public final class SceneryWorkTests {
    private SceneryWorkTests() {
    }

    /**
     * SharedPreferencesUtil and LocalBroadcastManager keep what belongs to the first application
     * they met (its preferences, the receivers of its screens) in static fields; each test has its
     * own application, so they are cleared before each test.
     */
    public static void freshStatics() throws Exception {
        clear(SharedPreferencesUtil.class, "mSharedPreferences");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    /** The local tables are one static connection; each test closes it for the next. */
    public static void closeTables() {
        StandInServerRule.settle();
        WorkSQLManager.reset();
        UserSQLManager.reset();
    }

    /** Signs a user in with a stored profile (name and mobile), as the login screen leaves it. */
    public static void signIn(int uid, String name, String mobile) {
        MciUser user = new MciUser();
        user.setFUID(uid);
        user.setFName(name);
        user.setFUserName(name);
        user.setFMobiPhone(mobile);
        UserUtil.getInstance().insertOrUpdateUserInfo(user);
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The JSON parameters of the last request to the api action, or null if none was sent. */
    public static JsonObject sent(StandInServerRule server, String action) {
        JsonObject found = null;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith("/api/" + action)) {
                found = JsonParser.parseString(r.body).getAsJsonObject();
            }
        }
        return found;
    }

    /**
     * Answers WorkFlow/GetMyMissonList with the first page, ten of twelve copies of one item (its
     * FMID and its May date made days 30 down to 21, newest first), opens the screen and waits
     * until its list shows them.
     */
    public static PullToRefreshListView tenOfTwelveShown(StandInServerRule server, Class<? extends Activity> screen,
            String item, String fmid, String monthDay) throws Exception {
        StringBuilder page = new StringBuilder("[");
        for (int day = 30; day > 20; day--) {
            page.append(day < 30 ? "," : "").append(item.replace(fmid, "m" + day).replace(monthDay, "05-" + day));
        }
        server.put(RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList"), StandInServerRule.envelope(true, "12", page + "]"));
        PullToRefreshListView pull = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.app_base_layout_listview);
        StandInServerRule.idleUntil(() -> pull.getRefreshableView().getAdapter().getCount() >= 10);
        return pull;
    }

    /** A finger scrolls the list to its end and pulls it up; then the pull is over. */
    public static void pullUp(PullToRefreshListView pull) throws InterruptedException {
        while (pull.getRefreshableView().canScrollVertically(1)) {
            pull.getRefreshableView().scrollListBy(pull.getHeight());
        }
        Finger.drag(pull, 700, 50);
        StandInServerRule.idleUntil(() -> !pull.isRefreshing());
    }

    /** Taps the button of the dialog shown last that reads text. */
    public static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (TextView view : CountryTests.views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.equals(view.getText().toString()) && view.getVisibility() == View.VISIBLE) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
