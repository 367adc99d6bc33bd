/*
 * An ImageView that sets itself clickable in every constructor, so it handles presses and clicks
 * without an XML clickable attribute; touch dispatch is passed to ImageView unchanged.
 */
package com.android.SYEvlaTix.Extend.Country.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RectButton extends ImageView {

	private Context mContext;


	public RectButton(Context context) {
		super(context);
		setClickable(true);
	}

	public RectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public RectButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
}
