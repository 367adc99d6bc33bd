/*
 * Holds one thumb's centre, pressed flag and look, with sizes turned from dp into px once at
 * construction. RangeBar moves it with setX, toggles press and release, asks isInTargetZone on
 * touch down and calls draw on every frame.
 */
package com.android.SYEvlaTix.Extend.Hotel.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * One draggable thumb of a RangeBar: a circle, or the given image, centred at (x, y). It reacts
 * to touches within its radius (at least 24 dp, so a small thumb can still be hit).
 */
class Thumb {
	private final float mY;
	private final float mRadius;
	/**
	 * Hit distance in px: the drawn radius, or 24 dp when that is larger.
	 */
	private final float mTargetRadius;
	private final Paint mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Bitmap mImageNormal;
	private final Bitmap mImagePressed;
	private final float mImageSize;
	private float mX;
	private boolean mIsPressed = false;

	Thumb(Context context, float x, float y, float radiusDp, int colorNormal, int colorPressed,
			int imageNormal, int imagePressed, float imageSizeDp) {
		float density = context.getResources().getDisplayMetrics().density;
		mX = x;
		mY = y;
		mRadius = radiusDp * density;
		mTargetRadius = Math.max(mRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				context.getResources().getDisplayMetrics()));
		mPaintNormal.setColor(colorNormal);
		mPaintPressed.setColor(colorPressed);
		// A resource id of 0 loads no bitmap.
		mImageNormal = imageNormal == 0 ? null : BitmapFactory.decodeResource(context.getResources(), imageNormal);
		mImagePressed = imagePressed == 0 ? null : BitmapFactory.decodeResource(context.getResources(), imagePressed);
		mImageSize = imageSizeDp * density;
	}

	float getX() {
		return mX;
	}

	void setX(float x) {
		mX = x;
	}

	boolean isPressed() {
		return mIsPressed;
	}

	void press() {
		mIsPressed = true;
	}

	void release() {
		mIsPressed = false;
	}

	boolean isInTargetZone(float x, float y) {
		// The zone is a square: both the x distance and the y distance from the centre must be
		// within mTargetRadius.
		return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
	}

	void draw(Canvas canvas) {
		// With no bitmap for the current state, such as a press without a pressed image, the
		// circle is drawn in that state's paint.
		Bitmap image = mIsPressed ? mImagePressed : mImageNormal;
		if (image != null) {
			// An image size of 0 falls back to the bitmap's own width, and the image is drawn as a
			// square.
			float half = (mImageSize > 0 ? mImageSize : image.getWidth()) / 2;
			canvas.drawBitmap(image, null, new RectF(mX - half, mY - half, mX + half, mY + half), null);
		} else {
			canvas.drawCircle(mX, mY, mRadius, mIsPressed ? mPaintPressed : mPaintNormal);
		}
	}
}
