// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): there is no analytics service
// here, so page and session events are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start (not sent): " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end (not sent): " + page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
