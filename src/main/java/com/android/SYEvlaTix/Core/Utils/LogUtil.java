/*
 * Thin wrappers over android.util.Log that prefix each message with "", so a null message is
 * logged as the text "null".
 */
package com.android.SYEvlaTix.Core.Utils;

import android.util.Log;

/**
 * Log output under one default tag.
 */
public class LogUtil {
	/**
	 * Tag used by the one-argument e and w methods.
	 */
	private static final String TAG = "EvlaTix";

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, "" + msg);
	}

	public static void w(String msg) {
		Log.w(TAG, "" + msg);
	}
}
