package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;

/**
 * The swipe menu of a group or child row of an expandable list.
 */
public class SwipeMenu extends com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu {

	public SwipeMenu(Context context, int viewType) {
		super(context, viewType);
	}
}
