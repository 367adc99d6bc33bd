/*
 * Draws a header view over the top of the list for the group of the first visible row, with the
 * header listener filling it on each draw, and lets rows be swiped open through a shared Swiper.
 * The header is drawn on the canvas after the rows and is never added as a child. The list also
 * holds the menu creator and the menu click listener, which a BaseSwipeMenuExpandableListAdapter
 * reaches once setAdapter has linked it to this list.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuLayout;

/**
 * An expandable list that keeps the header of the first visible group pinned at its top, and
 * whose rows show swipe menus (from a BaseSwipeMenuExpandableListAdapter).
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
	private final SwipeMenuLayout.Swiper swiper = new SwipeMenuLayout.Swiper(this);
	private OnHeaderUpdateListener headerUpdateListener;
	/**
	 * Fetched once, when the header listener is set; null turns pinning off.
	 */
	private View pinnedHeader;
	private int mHeaderViewHeight;
	private SwipeMenuExpandableCreator menuCreator;
	private OnMenuItemClickListenerForExpandable onMenuItemClickListener;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	public interface OnMenuItemClickListenerForExpandable {
		/** childPosition is -1 for a group row. */
		boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		pinnedHeader = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	/** The height of the list's own header view, above which no group header is pinned. */
	public void setmHeaderViewHeight(int height) {
		mHeaderViewHeight = height;
	}

	public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuExpandableCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
		onMenuItemClickListener = listener;
	}

	OnMenuItemClickListenerForExpandable getOnMenuItemClickListener() {
		return onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// Linked before super.setAdapter, so the adapter can reach the creator and listener
		// whenever it builds rows.
		if (adapter instanceof BaseSwipeMenuExpandableListAdapter)
			((BaseSwipeMenuExpandableListAdapter) adapter).listView = this;
		super.setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// As in SwipeMenuListView: the Swiper sees each event first, and onTouchEvent turns a
		// claimed drag into a cancel for the list.
		return swiper.onTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swiper.onTouch(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first so the header covers them.
		super.dispatchDraw(canvas);
		if (pinnedHeader == null || getChildCount() == 0)
			return;
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		// No group header is pinned while the list's own header view is still showing at the top
		// and a height has been set for it.
		boolean inHeader = getFirstVisiblePosition() < getHeaderViewsCount()
				&& getChildAt(0).getBottom() > 0 && mHeaderViewHeight > 0;
		// group is negative when the top row belongs to no group.
		if (group < 0 || inHeader)
			return;
		headerUpdateListener.updatePinnedHeader(pinnedHeader, group);
		// Measured on each draw at the list's width with free height, then placed at the top edge;
		// it is only drawn, not attached, so it takes no touches.
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		pinnedHeader.draw(canvas);
	}
}
