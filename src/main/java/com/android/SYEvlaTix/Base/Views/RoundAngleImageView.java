/*
 * Clips the image's drawing to a rounded rectangle the size of the view, rebuilt on each draw so
 * that size changes are followed.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners of 5 dp.
 */
public class RoundAngleImageView extends ImageView {
	private final Path clip = new Path();
	private final float radius;

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 5 dp turned into pixels with the screen density, e.g. 15 px at density 3.
		radius = 5 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The save and restore pair keeps the clip from reaching anything drawn after this view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
