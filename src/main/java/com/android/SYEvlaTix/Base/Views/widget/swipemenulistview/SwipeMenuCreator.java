package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
