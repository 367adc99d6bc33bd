/*
 * Holds, top to bottom, the header, a frame around the view from createRefreshableView, and the
 * footer; both loading layouts stay at height 0 until used. onInterceptTouchEvent decides whether
 * a drag is a pull and from which edge, and stores that edge in mDirection. onTouchEvent then
 * sizes that layout and steps the state. Every change of mState goes through setState, which
 * updates the layout of mDirection, so mDirection is always set before a change.
 */
package com.EvlaTix.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical frame around a scrollable view: pulling it down at its top (or up at its end) opens
 * a loading layout; released past that layout's height it refreshes and calls the listener, and
 * onRefreshComplete closes the layout again. setRefreshing opens the header at once and calls the
 * listener later, from the main looper, unless onRefreshComplete came first.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
		public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

		/**
		 * BOTH allows either edge and DISABLED neither: BOTH.allows(PULL_FROM_END) is true, while
		 * PULL_FROM_START.allows(PULL_FROM_END) is false.
		 */
		boolean allows(Mode direction) {
			return this == BOTH || this == direction;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * Takes precedence over OnRefreshListener2 when both are set; only one of them runs per
	 * refresh.
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called on each change of state, together with the edge being pulled.
	 */
	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** Sees every touch event that reaches the view, before it is handled. */
	public interface OnTouchScrollListener {
		void onTouchScroll(MotionEvent event);
	}

	private final T mRefreshableView;
	private final FrameLayout mRefreshableFrame;
	private final LoadingLayout mHeaderLayout, mFooterLayout;
	private final int mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * The edge of the current or last pull; it picks the header or footer and which
	 * OnRefreshListener2 method runs.
	 */
	private Mode mDirection = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	/**
	 * mPulling is set once a drag is taken as a pull, and cleared on down, up and cancel.
	 */
	private boolean mPulling, mScrollingWhileRefreshingEnabled;
	/**
	 * The y of the down event, from which both the slop test and the pull distance are measured.
	 */
	private float mDownY;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;
	private OnTouchScrollListener mOnTouchScrollListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single shared instance, so that removeCallbacks in onRefreshComplete can drop the posted
	 * call.
	 */
	private final Runnable mRefresh = new Runnable() {
		public void run() {
			refresh();
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Called from this constructor, before the subclass's own field initializers run, so it
		// can rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableFrame = new FrameLayout(context);
		mRefreshableFrame.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// super.addView skips the override below, which would route these views into the
		// refreshable view. The frame, with height 0 and weight 1, takes whatever space the header
		// and footer leave.
		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children given in a layout go into the refreshable view when it can hold them. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// AdapterView refuses addView, so a list's children are placed beside it in this layout.
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** Labels set through the proxy go to the header, the footer, or both. */
	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
				if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
			}

			public void setPullLabel(CharSequence label) {
				if (includeStart) mHeaderLayout.setPullLabel(label);
				if (includeEnd) mFooterLayout.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) mHeaderLayout.setRefreshingLabel(label);
				if (includeEnd) mFooterLayout.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				if (includeStart) mHeaderLayout.setReleaseLabel(label);
				if (includeEnd) mFooterLayout.setReleaseLabel(label);
			}
		};
	}

	/**
	 * The mode is read only when a pull starts and on down; a layout that is already open stays
	 * open.
	 */
	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public void setOnTouchScrollListener(OnTouchScrollListener listener) {
		mOnTouchScrollListener = listener;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshingEnabled = enabled;
	}

	/** Shows emptyView in place of an adapter view whose adapter is empty (moved here from its layout). */
	public void setEmptyView(View emptyView) {
		// A view can have only one parent, so the empty view leaves its layout first; the
		// refreshable view must be an AdapterView for the cast below.
		if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
		mRefreshableFrame.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		((AdapterView<?>) mRefreshableView).setEmptyView(emptyView);
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/**
	 * Opens the header now and posts the listener call to the main looper, unless a refresh is
	 * already running; onRefreshComplete before that call drops it.
	 */
	public void setRefreshing() {
		if (!isRefreshing()) {
			mDirection = Mode.PULL_FROM_START;
			// The header opens now. The posted refresh later sets REFRESHING again, which setState
			// ignores, and then calls the listener.
			setState(State.REFRESHING);
			mHandler.post(mRefresh);
		}
	}

	public void onRefreshComplete() {
		// The posted call is dropped first, so a refresh completed before that call runs never
		// reaches the listener.
		mHandler.removeCallbacks(mRefresh);
		setState(State.RESET);
	}

	private void refresh() {
		setState(State.REFRESHING);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null && mDirection == Mode.PULL_FROM_START) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	private void setState(State state) {
		// onTouchEvent calls this on every move; repeated states stop here, so the pull-event
		// listener hears only real changes.
		if (state == mState) return;
		mState = state;
		LoadingLayout layout = mDirection == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		layout.onState(state);
		// The layout takes its full content height while refreshing and 0 on reset; in the pull
		// states it keeps the height that onTouchEvent set.
		if (state == State.REFRESHING) layout.setHeight(LayoutParams.WRAP_CONTENT);
		if (state == State.RESET) layout.setHeight(0);
		if (mOnPullEventListener != null) mOnPullEventListener.onPullEvent(this, state, mDirection);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mOnTouchScrollListener != null) mOnTouchScrollListener.onTouchScroll(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, moves are taken from the child unless scrolling while refreshing is
		// enabled; downs and ups still reach the child.
		if (isRefreshing()) return !mScrollingWhileRefreshingEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mPulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
			// Down at 100 with slop 24: a move to 130 (dy 30) at the top of the content pulls from
			// the start, and a move to 60 (-dy 40) at its end pulls from the end.
			float dy = event.getY() - mDownY;
			if (dy > mTouchSlop && mMode.allows(Mode.PULL_FROM_START) && !mRefreshableView.canScrollVertically(-1)) {
				mDirection = Mode.PULL_FROM_START;
				mPulling = true;
			} else if (-dy > mTouchSlop && mMode.allows(Mode.PULL_FROM_END) && !mRefreshableView.canScrollVertically(1)) {
				mDirection = Mode.PULL_FROM_END;
				mPulling = true;
			}
		}
		// Returning true takes the rest of the gesture from the child, so later moves come to
		// onTouchEvent.
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) return true;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down that no child took: its y is recorded and mPulling is cleared.
			onInterceptTouchEvent(event);
			return mMode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			// If no pull has started yet, the slop and edge test runs here.
			if (mPulling || onInterceptTouchEvent(event)) {
				LoadingLayout layout = mDirection == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
				// Half the drag, with the cast applied before halving: a 301.6 px drag gives 301 /
				// 2 = 150, which is RELEASE_TO_REFRESH when the content is 120 high; a 200 px drag
				// gives 100 and stays PULL_TO_REFRESH.
				int distance = (int) Math.abs(event.getY() - mDownY) / 2;
				layout.setHeight(distance);
				setState(distance > layout.getContentHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			if (mState == State.RELEASE_TO_REFRESH) {
				// refresh sets REFRESHING, which opens the layout to full height before the
				// listener runs.
				refresh();
			} else {
				// Any release short of the threshold closes the layout.
				setState(State.RESET);
			}
			return true;
		}
		return false;
	}
}
