package com.EvlaTix.Core.Widget.indicator.Slidebar;

import android.view.View;

/** The mark that an indicator draws at its selected tab. */
public interface ScrollBar {

	enum Gravity {
		TOP, BOTTOM
	}

	/** The bar's height for a tab of the given height. */
	int getHeight(int tabHeight);

	/** The bar's width for a tab of the given width. */
	int getWidth(int tabWidth);

	View getSlideView();

	Gravity getGravity();

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
