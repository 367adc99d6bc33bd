package com.android.SYEvlaTix.Core.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area under a translucent status bar with a view of the status bar's height laid on
 * the window's decor view.
 */
public class SystemBarTintManager {
	private final SystemBarConfig mConfig;
	private final View mStatusBarTintView;
	private boolean mStatusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		mConfig = new SystemBarConfig(activity);
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mConfig.getPixelInsetTop(false));
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** The navigation bar is not translucent here, so there is nothing to tint. */
	public void setNavigationBarTintEnabled(boolean enabled) {
	}

	public void setStatusBarTintColor(int color) {
		if (mStatusBarTintEnabled)
			mStatusBarTintView.setBackgroundColor(color);
	}

	public SystemBarConfig getConfig() {
		return mConfig;
	}

	public static class SystemBarConfig {
		private final int mStatusBarHeight;

		private SystemBarConfig(Context context) {
			mStatusBarHeight = MobileUtils.getStatusBarHeight(context);
		}

		/** The status bar height, plus the action bar height when asked; there is no action bar. */
		public int getPixelInsetTop(boolean withActionBar) {
			return mStatusBarHeight;
		}

		public int getPixelInsetRight() {
			return 0;
		}

		public int getPixelInsetBottom() {
			return 0;
		}
	}
}
