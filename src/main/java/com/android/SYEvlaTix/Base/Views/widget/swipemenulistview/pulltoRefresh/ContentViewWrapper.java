package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.View;

/**
 * A row view made by a BaseSwipeMenuExpandableListAdapter and whether it may be handed back for
 * reuse.
 */
public class ContentViewWrapper {
	private final View view;
	private final boolean reUsable;

	public ContentViewWrapper(View view, boolean reUsable) {
		this.view = view;
		this.reUsable = reUsable;
	}

	public View getView() {
		return view;
	}

	public boolean isReUsable() {
		return reUsable;
	}
}
