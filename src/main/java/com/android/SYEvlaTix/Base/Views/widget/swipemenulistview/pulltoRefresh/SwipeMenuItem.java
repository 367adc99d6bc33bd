package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;

/**
 * One button of an expandable list row's swipe menu.
 */
public class SwipeMenuItem extends com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem {

	public SwipeMenuItem(Context context) {
		super(context);
	}
}
