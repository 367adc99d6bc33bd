package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

/**
 * Fills the swipe menus of group rows and of child rows.
 */
public interface SwipeMenuExpandableCreator {
	void createGroup(SwipeMenu menu);

	void createChild(SwipeMenu menu);
}
