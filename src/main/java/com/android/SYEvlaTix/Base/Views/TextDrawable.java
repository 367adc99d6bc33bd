package com.android.SYEvlaTix.Base.Views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A rounded rectangle of one colour with a short white text in its middle, e.g. the last
 * characters of a name standing in for a missing head image.
 */
public class TextDrawable extends ShapeDrawable {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;

	private TextDrawable(String text, int color, float radius) {
		super(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
		this.text = text;
		getPaint().setColor(color);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		RectF bounds = new RectF(getBounds());
		textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / (text.length() > 2 ? 3.5f : 2.5f));
		float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.centerX(), y, textPaint);
	}

	public static IBuilder builder() {
		return new IBuilder();
	}

	public static class IBuilder {
		private float radius;

		/** Corners rounded with the given radius in pixels. */
		public IBuilder roundRect(int radius) {
			this.radius = radius;
			return this;
		}

		public TextDrawable build(String text, int color) {
			return new TextDrawable(text == null ? "" : text, color, radius);
		}
	}
}
