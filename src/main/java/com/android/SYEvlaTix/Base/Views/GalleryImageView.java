package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture of the image gallery, fitted into the view, that zooms about the view's centre
 * between getMiniZoom() and getMaxZoom() and can be moved while zoomed.
 */
public class GalleryImageView extends ImageView {
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private float scale = 1f;

	public GalleryImageView(Context context) {
		this(context, null);
	}

	public GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public float getScale() {
		return scale;
	}

	public float getMiniZoom() {
		return 1f;
	}

	public float getMaxZoom() {
		return 3f;
	}

	public void zoomTo(float newScale) {
		scale = Math.max(getMiniZoom(), Math.min(getMaxZoom(), newScale));
		zoomMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		apply();
	}

	/** Moves the zoomed picture by the given pixels. */
	public void panBy(float dx, float dy) {
		zoomMatrix.postTranslate(dx, dy);
		apply();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	/** The matrix that fits the whole picture into the view, centred, at zoom 1. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		float fitScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
		baseMatrix.setScale(fitScale, fitScale);
		baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2,
				(getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
		zoomTo(1f);
	}

	private void apply() {
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(zoomMatrix);
		setImageMatrix(matrix);
	}
}
