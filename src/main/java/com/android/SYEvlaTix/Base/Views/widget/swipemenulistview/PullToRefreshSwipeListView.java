/*
 * Wraps a SwipeMenuListView in the library's pull-to-refresh frame and forwards adapter and
 * item-click setup to that inner list, so callers can set up the frame as they would the list.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh SwipeMenuListView.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<SwipeMenuListView> {

	public PullToRefreshSwipeListView(Context context) {
		this(context, null);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attribute set is not passed on, so XML attributes given to the frame do not reach
		// the inner list.
		return new SwipeMenuListView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
