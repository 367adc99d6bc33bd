/*
 * Reads max and both colours once from the layout attributes. setProgress and setProgressColor
 * change state and invalidate. onDraw paints a full-width rounded background, then paints the fill
 * in the same rect cut to progress / max of the width.
 */
package com.EvlaTix.Core.Widget.ProgressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.EvlaTix.Core.R;

/**
 * A bar with round ends, filled in the progress colour up to progress / max. A layout sets max
 * (rcMax, 100 if not given) and the colours (rcBackgroundColor, rcProgressColor).
 */
public class RoundCornerProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by each draw instead of being allocated per frame.
	 */
	private final RectF rect = new RectF();
	private final float max;
	private final int backgroundColor;
	private int progressColor;
	private float progress;

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerProgress);
		max = a.getFloat(R.styleable.RoundCornerProgress_rcMax, 100);
		backgroundColor = a.getColor(R.styleable.RoundCornerProgress_rcBackgroundColor, 0xffe0e0e0);
		progressColor = a.getColor(R.styleable.RoundCornerProgress_rcProgressColor, 0xff09b992);
		a.recycle();
	}

	public void setProgress(float progress) {
		// Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0, so the fill never
		// passes either end.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the height, so both ends are half circles.
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// With width 200, max 100 and progress 30, the fill ends at 60.
		rect.right = getWidth() * progress / max;
		paint.setColor(progressColor);
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}
