/*
 * Re-exposes the library's pull-to-refresh view with this package's own Mode, State and listener
 * types, converting between the two enum sets by constant name. Each listener setter installs a
 * library listener that forwards to the caller's listener and hands it this view, typed as this
 * class rather than the library's.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh frame of the swipe-menu lists: the widget library's pull-to-refresh view
 * under this package's names of modes, states and listeners.
 */
public abstract class PullToRefreshBase<T extends View> extends com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<T> {

	/**
	 * Constants must match the library's Mode by name, since conversion goes through
	 * valueOf(name()); a name missing on either side throws IllegalArgumentException.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/**
	 * Matched to the library's State by name in the same way.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		super.setMode(com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode.valueOf(mode.name()));
	}

	public void setOnRefreshListener(final OnRefreshListener<T> listener) {
		// The forwarder ignores the library's refreshView argument and passes this view instead.
		super.setOnRefreshListener(new com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener<T>() {
			@Override
			public void onRefresh(com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onRefresh(PullToRefreshBase.this);
			}
		});
	}

	public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
		// Directions pass through unchanged: the library's pull-down goes to onPullDownToRefresh
		// and its pull-up to onPullUpToRefresh.
		super.setOnRefreshListener(new com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
			@Override
			public void onPullDownToRefresh(com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onPullDownToRefresh(PullToRefreshBase.this);
			}

			@Override
			public void onPullUpToRefresh(com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<T> refreshView) {
				listener.onPullUpToRefresh(PullToRefreshBase.this);
			}
		});
	}

	public void setOnPullEventListener(final OnPullEventListener<T> listener) {
		super.setOnPullEventListener(new com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnPullEventListener<T>() {
			@Override
			public void onPullEvent(com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase<T> refreshView,
					com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.State state,
					com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode direction) {
				// A library state or mode with no same-named constant here would throw at this
				// point.
				listener.onPullEvent(PullToRefreshBase.this, State.valueOf(state.name()), Mode.valueOf(direction.name()));
			}
		});
	}
}
