package com.android.SYEvlaTix.Extend.Country;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.ui.AreaSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the country part's tests share: a signed-in user, the views a screen shows, the
 * JavaScript bridges a web view registered, and fresh local tables for each test.
 */
public final class CountryTests {
    private CountryTests() {
    }

    /** Signs a user in as the app stores it (UserUtil reads "userId"; "0" is signed out). */
    public static void login(String uid) {
        SharedPreferencesUtil.setFuidValueByKey("userId", uid);
    }

    /** The views under root of the given type, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Whether a text view of the activity's window shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    public static WebView webView(Activity activity) {
        return views(activity.getWindow().getDecorView(), WebView.class).get(0);
    }

    /** Calls a method of the JavaScript bridge the page knows under name, as the page would. */
    public static Object callBridge(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("bridge " + name + " has no " + method);
    }

    /** The page has loaded (a WebView under Robolectric renders nothing and reports nothing). */
    public static void pageFinished(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
    }

    /**
     * Each test starts anew: the app keeps its preferences, its local broadcasts and its menu and
     * area tables in statics that would otherwise carry one test's user, caches and screens into
     * the next.
     */
    public static void freshState() throws Exception {
        StandInServerRule.settle();
        MenuSQLManager.reset();
        AreaSQLManager.reset();
        // all tables share one connection, closed by reset: open it again, on this test's app
        MenuSQLManager.getInstance();
        clearStatic(SharedPreferencesUtil.class, "mSharedPreferences");
        clearStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
