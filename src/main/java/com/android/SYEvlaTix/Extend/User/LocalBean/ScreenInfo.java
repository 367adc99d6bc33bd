package com.android.SYEvlaTix.Extend.User.LocalBean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen height of an activity's display, in pixels.
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
