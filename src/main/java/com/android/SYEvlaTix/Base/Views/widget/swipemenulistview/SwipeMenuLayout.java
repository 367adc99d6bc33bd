/*
 * Builds a list row from its content view plus one centred TextView per menu item, laid out past
 * the row's right edge, and reveals the buttons by scrolling the row left by up to the summed
 * button width. Child 0 is always the content and the children after it are the buttons in menu
 * order, which measuring and layout rely on. The nested Swiper, fed each touch by its list,
 * decides when a horizontal drag begins, scrolls the touched row between 0 and that width, snaps
 * it open or shut on release, and closes the last opened row when a later touch lands on another
 * row.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * A list row with its swipe menu laid out to the right of its content; scrolling the row to the
 * left shows the menu. The list views pass their touches to a Swiper, which drags the touched row.
 */
public class SwipeMenuLayout extends ViewGroup {
	private final View contentView;
	private final SwipeMenu menu;
	/**
	 * Sum of the item widths; it bounds how far the row may scroll, and 0 (no items) keeps the
	 * Swiper from dragging the row at all.
	 */
	private final int menuWidth;

	/** Told the index of the tapped menu button. */
	public interface OnMenuClickListener {
		void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
	}

	public SwipeMenuLayout(View contentView, SwipeMenu menu, final OnMenuClickListener listener) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menu = menu;
		addView(contentView);
		int width = 0;
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			button.setTextColor(item.getTitleColor());
			button.setTextSize(item.getTitleSize());
			button.setBackgroundDrawable(item.getBackground());
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onMenuClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
					// Runs after the listener, so tapping a button also hides the menu.
					close();
				}
			});
			// Buttons are added after the content, so they start at child index 1.
			addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			width += item.getWidth();
		}
		menuWidth = width;
	}

	public View getContentView() {
		return contentView;
	}

	public boolean isOpen() {
		// A row dragged only part of the way also counts as open.
		return getScrollX() > 0;
	}

	public void close() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = contentView.getLayoutParams();
		// A positive fixed height in the content's layout params is used exactly; otherwise the
		// content is measured unbounded and keeps its natural height.
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = contentView.getMeasuredHeight();
		// Each button is measured at its item width and at the content's height, so the buttons
		// fill the row from top to bottom.
		for (int i = 1; i < getChildCount(); i++) {
			View button = getChildAt(i);
			button.measure(MeasureSpec.makeMeasureSpec(button.getLayoutParams().width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		contentView.layout(0, 0, width, contentView.getMeasuredHeight());
		// Buttons start at the right edge, off screen until scrolled: a 1080-pixel row with items
		// of 120 and 80 puts them at 1080 to 1200 and 1200 to 1280, and a scroll of 200 shows
		// both.
		int left = width;
		for (int i = 1; i < getChildCount(); i++) {
			View button = getChildAt(i);
			button.layout(left, 0, left + button.getMeasuredWidth(), button.getMeasuredHeight());
			left += button.getMeasuredWidth();
		}
	}

	/**
	 * Drags the swipe menu of the row under a horizontal move; one for each list view.
	 */
	public static class Swiper {
		private final AbsListView listView;
		private final int touchSlop;
		/**
		 * The row under the current gesture's down point, or null; openRow below is the row last
		 * snapped open.
		 */
		private SwipeMenuLayout touchedRow;
		private SwipeMenuLayout openRow;
		private float downX, downY;
		/**
		 * The row's scroll at the down event, so a drag on a row that is already open continues
		 * from its open offset.
		 */
		private int startScroll;
		private boolean swiping;

		public Swiper(AbsListView listView) {
			this.listView = listView;
			this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		}

		/** True while a row is being dragged, so the list neither scrolls nor clicks. */
		public boolean onTouch(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				// Outside any row pointToPosition gives INVALID_POSITION, and getChildAt then
				// returns null for the out-of-range index, so touchedRow ends up null.
				int position = listView.pointToPosition((int) downX, (int) downY);
				View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
				touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
				// A touch on any other row closes the open one first.
				if (openRow != null && openRow != touchedRow) {
					openRow.close();
					openRow = null;
				}
				startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
				return false;
			case MotionEvent.ACTION_MOVE:
				// Positive dx means the finger moved left, which is the direction that opens the
				// menu.
				float dx = downX - ev.getX();
				// The drag starts only once the horizontal travel passes the touch slop and
				// exceeds the vertical travel, so vertical flings still scroll the list; parents
				// are then told not to intercept.
				if (!swiping && touchedRow != null && touchedRow.menuWidth > 0 && Math.abs(dx) > touchSlop
						&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					swiping = true;
					listView.requestDisallowInterceptTouchEvent(true);
				}
				if (swiping)
					touchedRow.scrollTo((int) Math.max(0, Math.min(touchedRow.menuWidth, startScroll + dx)), 0);
				return swiping;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!swiping)
					return false;
				swiping = false;
				// Snaps open past half the menu: at scroll 150 of 200 it opens fully (150 > 100),
				// while at 90 it closes.
				if (touchedRow.getScrollX() > touchedRow.menuWidth / 2) {
					touchedRow.scrollTo(touchedRow.menuWidth, 0);
					openRow = touchedRow;
				} else {
					touchedRow.close();
				}
				return true;
			default:
				return swiping;
			}
		}
	}
}
