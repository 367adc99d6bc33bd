package com.android.SYEvlaTix.Core.Utils;

/**
 * Clicks on the left, middle and right parts of the title bar.
 */
public interface OnTitleBarListener {
	void onLeftClick();

	void onMiddleClick();

	void onRightClick();
}
