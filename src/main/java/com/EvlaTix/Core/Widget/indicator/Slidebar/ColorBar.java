/*
 * Implements the scroll bar as a plain View filled with one colour, with a fixed height. It is
 * exactly as wide as the tab, always sits at the bottom, and ignores page-scroll progress.
 */
package com.EvlaTix.Core.Widget.indicator.Slidebar;

import android.content.Context;
import android.view.View;

/** A line of one colour, as wide as the tab, under the selected tab. */
public class ColorBar implements ScrollBar {
	private final View view;
	private final int height;

	public ColorBar(Context context, int color, int height) {
		this.view = new View(context);
		this.view.setBackgroundColor(color);
		this.height = height;
	}

	@Override
	public int getHeight(int tabHeight) {
		// The tab height is ignored, so the bar keeps the height given to the constructor.
		return height;
	}

	@Override
	public int getWidth(int tabWidth) {
		return tabWidth;
	}

	@Override
	public View getSlideView() {
		return view;
	}

	@Override
	public Gravity getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
