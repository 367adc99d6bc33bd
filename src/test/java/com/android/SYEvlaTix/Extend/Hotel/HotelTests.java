package com.android.SYEvlaTix.Extend.Hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYEvlaTix.Extend.User.DataBase.UserSQLManager;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Dynamic and Hotel tests share: a signed-in user, the new api's answers, the requests
 * the stand-in received, and the views and rows a screen shows.
 */
public final class HotelTests {
    private HotelTests() {
    }

    /** Signs in as the app does after a login: the user's record, which also sets "userId". */
    public static void login() {
        UserUtil.getInstance().insertOrUpdateUserInfo(JsonUtil.json2Obj(
                "{\"FUID\":7,\"FName\":\"张三\",\"FMobiPhone\":\"13800000000\"}", MciUser.class));
    }

    /** Stores the envelope the new api (RequestHelper.appendNewApiUrl) answers an action with. */
    public static void answer(StandInServerRule server, String action, String msg, String contentJson)
            throws IOException {
        server.put(RequestHelper.appendNewApiUrl(action), StandInServerRule.envelope(true, msg, contentJson));
    }

    /** Stores the envelope the app's v10 service (KLApplication.doRequest) answers an action with. */
    public static void answerAction(StandInServerRule server, String action, String msg, String contentJson)
            throws IOException {
        server.put(StandInServerRule.action(action), StandInServerRule.envelope(true, msg, contentJson));
    }

    /** Runs the main looper, its clock included, until the condition holds (10 s at most). */
    public static void idleFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the app's own background work (loaders of the call log and notices), then closes
     * the local databases (one connection that the tables' managers share, and the user's) and
     * drops the managers, so no test leaves them open to the next.
     */
    public static void closeDatabase() throws InterruptedException {
        StandInServerRule.settle();
        NoticeSQLManager.reset();
        CallLogSQLManager.reset();
        ContactSQLManager.reset();
        UserSQLManager.reset();
    }

    /** The last request for the action (the end of its path), or null. */
    public static StandInServer.Recorded request(StandInServerRule server, String action) {
        StandInServer.Recorded found = null;
        for (StandInServer.Recorded recorded : server.requests()) {
            if (recorded.path.endsWith("/" + action)) {
                found = recorded;
            }
        }
        return found;
    }

    public static boolean requested(StandInServerRule server, String action) {
        return request(server, action) != null;
    }

    /** The views under root of the given type, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Whether a visible text view under root (a list row need not be attached) shows this text. */
    public static boolean shows(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (visible(view, root) && view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean visible(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (v == root) {
                return true;
            }
        }
        return true;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Row position of a list as its adapter binds it (header rows of the list included). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first fragment of the type the activity shows, its fragments' own included. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        F found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            F found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
