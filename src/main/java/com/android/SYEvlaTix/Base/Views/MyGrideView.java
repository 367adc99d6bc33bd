/*
 * A grid view that measures itself to the full height of all its rows.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGrideView extends GridView {

	public MyGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGrideView(Context context) {
		super(context);
	}
	public MyGrideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	//重写onMeasure方法，让高度按内容全部展开。
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is replaced with AT_MOST and a size of `Integer.MAX_VALUE >> 2`. That
		// size fits in the size bits a MeasureSpec keeps below its two mode bits, so every row is
		// measured.
		int widthMeasureSpecLargeSize = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2
				, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, widthMeasureSpecLargeSize);
	}
}
