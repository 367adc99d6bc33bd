package com.EvlaTix.Core.Badger.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the launcher's badge on the app icon: the launcher here (Robolectric has none)
 * supports no badges, so a count is not shown and each call reports false.
 */
public class ShortcutBadger {

	public static boolean applyCount(Context context, int badgeCount) {
		Log.i("ShortcutBadger", "no badge support: count " + badgeCount + " not shown");
		return false;
	}

	public static boolean removeCount(Context context) {
		return applyCount(context, 0);
	}
}
