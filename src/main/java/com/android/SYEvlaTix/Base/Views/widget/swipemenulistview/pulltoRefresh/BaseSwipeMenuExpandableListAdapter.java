/*
 * Lets subclasses build plain group and child views while it wraps each one in a swipe-menu row,
 * keeping the wrapper when the same content comes back. Subclasses return a ContentViewWrapper
 * saying whether their view may be recycled, and say for each row whether it swipes; the list view
 * set by PinnedHeaderExpandableListView.setAdapter supplies the menu creator and the click
 * listener. Rows that do not swipe still get a wrapper, with an empty menu that the Swiper never
 * drags.
 */
package com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuLayout;

/**
 * An expandable list adapter whose swipable rows get the swipe menu of the
 * PinnedHeaderExpandableListView that shows them.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Null until the adapter is set on a PinnedHeaderExpandableListView; while it is null, rows
	 * get empty menus.
	 */
	PinnedHeaderExpandableListView listView;

	public abstract boolean isGroupSwipable(int groupPosition);

	public abstract boolean isChildSwipable(int groupPosition, int childPosition);

	public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent);

	public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ContentViewWrapper content = getGroupViewAndReUsable(groupPosition, isExpanded, reusable(convertView), parent);
		// A child position of -1 marks a group row throughout wrap.
		return wrap(convertView, content, isGroupSwipable(groupPosition), groupPosition, -1);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ContentViewWrapper content = getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
				reusable(convertView), parent);
		return wrap(convertView, content, isChildSwipable(groupPosition, childPosition), groupPosition, childPosition);
	}

	/** The content of a recycled row, for adapters that said it may be reused. */
	private View reusable(View convertView) {
		// Content not flagged reusable, or a convertView that is not a Row, gives the subclass
		// null, so it builds a new view.
		return convertView instanceof Row && ((Row) convertView).reUsable ? ((Row) convertView).getContentView() : null;
	}

	private View wrap(View convertView, ContentViewWrapper content, boolean swipable, int groupPosition,
			int childPosition) {
		// The wrapper is kept only if it holds the same content and agrees on swipability, since
		// its menu was filled, or left empty, by that flag.
		if (convertView instanceof Row && ((Row) convertView).getContentView() == content.getView()
				&& ((Row) convertView).swipable == swipable) {
			((Row) convertView).close();
			return convertView;
		}
		SwipeMenuExpandableCreator creator = listView == null ? null : listView.getMenuCreator();
		// The menu's view type is the group type for group rows and the child type for child rows.
		SwipeMenu menu = new SwipeMenu(content.getView().getContext(), childPosition < 0 ? getGroupType(groupPosition)
				: getChildType(groupPosition, childPosition));
		if (swipable && creator != null) {
			if (childPosition < 0)
				creator.createGroup(menu);
			else
				creator.createChild(menu);
		}
		// Content reused from a row that swipes otherwise leaves that row for the new one.
		if (content.getView().getParent() instanceof Row)
			((Row) content.getView().getParent()).removeView(content.getView());
		Row row = new Row(content.getView(), menu, new SwipeMenuLayout.OnMenuClickListener() {
			@Override
			public void onMenuClick(SwipeMenuLayout layout,
					com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu menu, int index) {
				// Group and child are worked out at tap time from the row's current flat position,
				// so a recycled row reports the row it now shows.
				long packed = listView.getExpandableListPosition(listView.getPositionForView(layout));
				// Group rows yield child -1, as the listener's contract states.
				int child = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
						? ExpandableListView.getPackedPositionChild(packed) : -1;
				if (listView.getOnMenuItemClickListener() != null)
					listView.getOnMenuItemClickListener().onMenuItemClick(ExpandableListView.getPackedPositionGroup(packed),
							child, (SwipeMenu) menu, index);
			}
		});
		// Recorded on the wrapper, so the next call that gets it as convertView knows whether to
		// offer its content back.
		row.reUsable = content.isReUsable();
		row.swipable = swipable;
		return row;
	}

	/** A row with its menu, empty for rows that do not swipe, whether it swipes, and whether its content is reused. */
	private static class Row extends SwipeMenuLayout {
		boolean reUsable;
		boolean swipable;

		Row(View contentView, SwipeMenu menu, OnMenuClickListener listener) {
			super(contentView, menu, listener);
		}
	}
}
