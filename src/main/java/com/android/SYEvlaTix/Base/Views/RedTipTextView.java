package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab text with a red dot at its top right for unread items. setVisibility(RED_TIP_VISIBLE)
 * shows the dot and setVisibility(RED_TIP_GONE) hides it; other values set the view's own
 * visibility.
 */
public class RedTipTextView extends TextView {
	public static final int RED_TIP_VISIBLE = 1;
	public static final int RED_TIP_GONE = 2;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean tipVisible;

	public RedTipTextView(Context context) {
		this(context, null);
	}

	public RedTipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == RED_TIP_VISIBLE || visibility == RED_TIP_GONE) {
			tipVisible = visibility == RED_TIP_VISIBLE;
			invalidate();
		} else {
			super.setVisibility(visibility);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipVisible) {
			float radius = getTextSize() / 4;
			float textRight = (getWidth() + getPaint().measureText(getText().toString())) / 2;
			canvas.drawCircle(Math.min(textRight + radius * 2, getWidth() - radius), getHeight() / 2f - getTextSize() / 2, radius, paint);
		}
	}
}
