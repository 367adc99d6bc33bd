/*
 * Wraps whatever adapter it is given so each row becomes a SwipeMenuLayout whose menu the menu
 * creator fills, and routes each touch through a Swiper so rows can be dragged open. While the
 * Swiper owns a gesture, the list gets a cancel instead of the real event, so it neither scrolls
 * nor clicks. Button taps come back from the layout and are turned into a list position for the
 * menu item listener.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

/**
 * A list whose rows show a menu of buttons when swiped to the left; the menu creator fills each
 * row's menu and the menu item listener hears the tapped button.
 */
public class SwipeMenuListView extends ListView {
	/**
	 * The Swiper keeps state across events, so this one instance serves the list for its whole
	 * life.
	 */
	private final SwipeMenuLayout.Swiper swiper = new SwipeMenuLayout.Swiper(this);
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed through unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The Swiper sees the event first; once it claims a drag the list intercepts, taking the
		// gesture away from the row's children.
		return swiper.onTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swiper.onTouch(ev)) {
			// A copy set to ACTION_CANCEL lets ListView drop its pressed, scrolling and click
			// state; the copy is recycled after use.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/** Puts each row of the given adapter into a SwipeMenuLayout with its menu. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Without a creator, rows are returned unwrapped, and the Swiper then finds no
			// SwipeMenuLayout to drag.
			if (menuCreator == null)
				return adapter.getView(position, convertView, parent);
			SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			// The wrapped adapter is offered the recycled row's content, not the wrapper, so it
			// gets back a view it made itself.
			View content = adapter.getView(position, old == null ? null : old.getContentView(), parent);
			// Getting the same content back means the old wrapper can stay; recycling stays within
			// one view type, so its menu still fits. It is closed so a recycled row never appears
			// open.
			if (old != null && old.getContentView() == content) {
				old.close();
				return old;
			}
			// A fresh menu for each new wrapper, tagged with the row's view type so the creator
			// can vary buttons by type.
			SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
			menuCreator.create(menu);
			return new SwipeMenuLayout(content, menu, new SwipeMenuLayout.OnMenuClickListener() {
				@Override
				public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
					// The position is looked up when the button is tapped, so it is right even
					// after the wrapper has been recycled for another row.
					if (onMenuItemClickListener != null)
						onMenuItemClickListener.onMenuItemClick(getPositionForView(layout), menu, index);
				}
			});
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
