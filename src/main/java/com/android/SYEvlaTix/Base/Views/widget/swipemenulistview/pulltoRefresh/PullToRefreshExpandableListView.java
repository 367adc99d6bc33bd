/*
 * Puts a PinnedHeaderExpandableListView inside the pull-to-refresh frame, so pinned headers and
 * swipe menus work under pull to refresh.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pull-to-refresh pinned-header expandable list with swipe menus.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<PinnedHeaderExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		this(context, null);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attribute set is not passed to the inner list.
		return new PinnedHeaderExpandableListView(context);
	}
}
