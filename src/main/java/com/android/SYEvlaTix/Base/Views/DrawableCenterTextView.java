/*
 * Centres a left drawable and its text together by shifting the canvas before the normal text
 * drawing. Without a left drawable it draws as a plain TextView.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text whose left drawable and text are centred together in the view.
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		this(context, null);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Left gravity lets the canvas shift in onDraw do the horizontal centring.
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			// The content width is the text width plus the drawable width plus the gap between
			// them, measured as one line.
			float contentWidth = getPaint().measureText(getText().toString()) + left.getBounds().width()
					+ getCompoundDrawablePadding();
			canvas.save();
			// For example, in a 300-wide view with 100 of text, a 24-wide drawable, a 6 gap and 10
			// left padding: the content is 130, and the shift is (300 - 130) / 2 - 10 = 75.
			canvas.translate((getWidth() - contentWidth) / 2 - getPaddingLeft(), 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
