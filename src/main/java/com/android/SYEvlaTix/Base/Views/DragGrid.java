package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the user's own tags (a DragAdapter), told apart from the grid of the tags to add.
 */
public class DragGrid extends GridView {

	public DragGrid(Context context) {
		super(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
