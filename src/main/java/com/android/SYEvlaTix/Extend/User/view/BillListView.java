/*
 * Keeps a copy of a group header pinned over the list while that group's children scroll past the
 * top, driven by the list's own scroll events. The copy is a fresh group view from the adapter,
 * added as the last child of the parent, which must be a FrameLayout for the cast to succeed.
 * iGroupIndex holds the pinned group, or -1 for none.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

public class BillListView extends ExpandableListView implements AbsListView.OnScrollListener{ 

	private ExpandableListAdapter mExpandableListAdapter; 
	private ViewGroup mViewGroup;
	public   int iGroupIndex=-1;
	public BillListView(Context context) { 
	super(context); 
	super.setOnScrollListener(this); 

	} 

	public BillListView(Context context, AttributeSet attrs) { 
	super(context, attrs); 
	super.setOnScrollListener(this); 

	} 

	public BillListView(Context context, AttributeSet attrs, int defStyle){ 
	super(context, attrs, defStyle); 
	super.setOnScrollListener(this); 
	} 

	@Override 
	public void onScroll(AbsListView view, int firstVisibleItem, 
	int visibleItemCount, int totalItemCount) { 

	if(mExpandableListAdapter == null){ 
	mExpandableListAdapter = getExpandableListAdapter(); 
	} 
	// The row at the top-left point decides the state. A child row gives its group, and a group
	// row (childPos -1) counts as -1: child 2 of group 3 pins group 3, and scrolling back to group
	// 3's own row clears the pin.
	int pos = view.pointToPosition(0, 0); 
	if(pos != AbsListView.INVALID_POSITION){ 
	long val = ((BillListView)view).getExpandableListPosition(pos); 
	int groupPos = ExpandableListView.getPackedPositionGroup(val); 
	int childPos= ExpandableListView.getPackedPositionChild(val); 
 
		if (childPos < 0) 
		{ 
		groupPos = -1; 
		}

		if (groupPos < iGroupIndex) 
		{ 
			iGroupIndex = -1;
			if (mViewGroup != null) 
			{ 
			mViewGroup.removeAllViews(); 
			mViewGroup.setVisibility(ViewGroup.GONE);
			} 
		}
		
		if (groupPos > iGroupIndex) { 
		final FrameLayout frameLayout = (FrameLayout) getParent(); 
		iGroupIndex = groupPos; 
		if (mViewGroup != null) { 
			frameLayout.removeView(mViewGroup); 
		}

		// With null convertView and parent the adapter builds a new view each time the pinned
		// group changes.
		mViewGroup = (ViewGroup)(getExpandableListAdapter().getGroupView(groupPos, false, null, null)); 
		mViewGroup.setOnClickListener(new View.OnClickListener() { 
		@Override 
		public void onClick(View view) { 
		 	// Tapping the pinned header collapses its group, removes the copy and moves the list
		 	// to that group's row.
		 	collapseGroup(iGroupIndex); 
			frameLayout.removeView(mViewGroup); 
			setSelectedGroup(iGroupIndex); 
			} 
		});
		 
		frameLayout.addView(mViewGroup, frameLayout.getChildCount(), 
		new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)); 
		} 
	} 
	} 

	@Override 
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
	} 
}
