/*
 * A MyListView that never intercepts touch events, so each gesture stays with the child view it
 * started on instead of being taken over for list scrolling.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DoubleListView extends MyListView{

	public DoubleListView(Context context) {
		super(context);
	}

	public DoubleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoubleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
