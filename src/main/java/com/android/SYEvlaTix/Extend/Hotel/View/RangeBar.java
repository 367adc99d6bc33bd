/*
 * Lets the user drag two thumbs along a bar of evenly spaced ticks to choose a range of tick
 * indices. tickX spaces the ticks across the width minus a side margin, and nearestIndex turns a
 * position back into an index. createBar rebuilds both Thumb objects and the ConnectingLine from
 * the stored indices, but only once the view has a width, so drawing and touch handling skip work
 * while the thumbs are null. During a drag a thumb moves freely; on release it snaps to a tick,
 * the indices are updated and the listener is told.
 */
package com.android.SYEvlaTix.Extend.Hotel.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.EvlaTix.lzt.R;

/**
 * A horizontal bar of tickCount ticks with two thumbs that pick a range of tick indices. A thumb
 * is dragged and snaps to the nearest tick when released; the listener hears each change of the
 * indices. Sizes are given in dp.
 */
public class RangeBar extends View {

	/**
	 * Called only on release, and only when at least one index differs from its previous value.
	 */
	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	/**
	 * Never below 2, so the divisions by mTickCount - 1 cannot divide by zero.
	 */
	private int mTickCount;
	/**
	 * Tick height, bar and line weights and thumb sizes are in dp and are multiplied by the
	 * display density when used.
	 */
	private float mTickHeight = 24;
	private float mBarWeight = 2;
	private int mBarColor = Color.LTGRAY;
	private float mConnectingLineWeight = 4;
	private int mConnectingLineColor = Color.parseColor("#33B5E5");
	private float mThumbRadius = 10;
	private float mThumbBitmapSize = 0;
	/**
	 * A resource id of 0 means no image, so Thumb draws a circle instead.
	 */
	private int mThumbImageNormal = 0;
	private int mThumbImagePressed = 0;
	/**
	 * Index of the left thumb's tick; the drag clamps and the snap keep it no greater than
	 * mRightIndex.
	 */
	private int mLeftIndex;
	private int mRightIndex;
	private Thumb mLeftThumb;
	private Thumb mRightThumb;
	private ConnectingLine mConnectingLine;
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRangeBarChangeListener mListener;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
		mTickCount = Math.max(2, a.getInteger(R.styleable.RangeBar_tickCount, 3));
		a.recycle();
		mLeftIndex = 0;
		mRightIndex = mTickCount - 1;
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		mListener = listener;
	}

	public int getLeftIndex() {
		return mLeftIndex;
	}

	public int getRightIndex() {
		return mRightIndex;
	}

	public void setTickHeight(float tickHeight) {
		mTickHeight = tickHeight;
		invalidate();
	}

	public void setBarColor(int barColor) {
		mBarColor = barColor;
		invalidate();
	}

	/**
	 * Thumb copies colour, radius and images when it is built, so the thumbs are rebuilt here;
	 * this also puts them back on their stored ticks and clears any press in progress.
	 */
	public void setConnectingLineColor(int color) {
		mConnectingLineColor = color;
		createBar();
	}

	public void setThumbRadius(float radius) {
		mThumbRadius = radius;
		createBar();
	}

	public void setThumbBitmapSize(float size) {
		mThumbBitmapSize = size;
		createBar();
	}

	public void setThumbImageNormal(int resId) {
		mThumbImageNormal = resId;
		createBar();
	}

	public void setThumbImagePressed(int resId) {
		mThumbImagePressed = resId;
		createBar();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Room for a thumb diameter plus a tick, in px. For example, radius 10 dp, no image and a
		// 24 dp tick at density 2 give 40 + 48 + 1 = 89.
		int wanted = (int) (Math.max(mThumbRadius, mThumbBitmapSize / 2) * 2 * density + mTickHeight * density) + 1;
		// Width falls back to 250 dp only when unspecified; height takes an exact size if given,
		// and otherwise the wanted height, capped by any at-most limit.
		int width = MeasureSpecMode.getMode(widthMeasureSpec) == MeasureSpecMode.UNSPECIFIED
				? (int) (250 * density) : MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpecMode.getMode(heightMeasureSpec) == MeasureSpecMode.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : wanted;
		if (MeasureSpecMode.getMode(heightMeasureSpec) == MeasureSpecMode.AT_MOST) {
			height = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		createBar();
	}

	/** Places the thumbs at their ticks for the current size and look. */
	private void createBar() {
		if (getWidth() == 0) {
			return;
		}
		float y = getHeight() / 2f;
		int pressed = Color.parseColor("#0099CC");
		mLeftThumb = new Thumb(getContext(), tickX(mLeftIndex), y, mThumbRadius, mConnectingLineColor, pressed,
				mThumbImageNormal, mThumbImagePressed, mThumbBitmapSize);
		mRightThumb = new Thumb(getContext(), tickX(mRightIndex), y, mThumbRadius, mConnectingLineColor, pressed,
				mThumbImageNormal, mThumbImagePressed, mThumbBitmapSize);
		mConnectingLine = new ConnectingLine(getContext(), y, mConnectingLineWeight, mConnectingLineColor);
		invalidate();
	}

	private float margin() {
		// Half the larger of the thumb diameter and the image size, so a thumb on either end tick
		// stays inside the view.
		return Math.max(mThumbRadius, mThumbBitmapSize / 2) * getResources().getDisplayMetrics().density;
	}

	private float tickX(int index) {
		float left = margin();
		// For example, width 500 px, margin 20 px and 3 ticks give a step of 230, so index 1 sits
		// at 250.
		return left + index * (getWidth() - 2 * left) / (mTickCount - 1);
	}

	private int nearestIndex(float x) {
		float left = margin();
		float step = (getWidth() - 2 * left) / (mTickCount - 1);
		// With the same numbers, x = 140 gives 120 / 230 ≈ 0.52, which rounds to index 1; touches
		// past either end clamp to 0 or the last index.
		int index = Math.round((x - left) / step);
		return Math.max(0, Math.min(mTickCount - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLeftThumb == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float y = getHeight() / 2f;
		mBarPaint.setColor(mBarColor == Color.WHITE ? Color.LTGRAY : mBarColor);
		mBarPaint.setStrokeWidth(mBarWeight * density);
		canvas.drawLine(tickX(0), y, tickX(mTickCount - 1), y, mBarPaint);
		for (int i = 0; i < mTickCount; i++) {
			canvas.drawLine(tickX(i), y - mTickHeight * density / 2, tickX(i), y + mTickHeight * density / 2, mBarPaint);
		}
		mConnectingLine.draw(canvas, mLeftThumb, mRightThumb);
		mLeftThumb.draw(canvas);
		mRightThumb.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mLeftThumb == null) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The thumb nearer to the touch is taken when both are in reach.
			boolean left = mLeftThumb.isInTargetZone(x, event.getY());
			boolean right = mRightThumb.isInTargetZone(x, event.getY());
			if (left && right) {
				// When both zones contain the touch, as when both thumbs share a tick, the closer
				// centre wins and a tie goes to the left thumb.
				left = Math.abs(x - mLeftThumb.getX()) <= Math.abs(x - mRightThumb.getX());
				right = !left;
			}
			if (left) {
				mLeftThumb.press();
			} else if (right) {
				mRightThumb.press();
			} else {
				return false;
			}
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A thumb cannot pass the other one nor leave the bar.
			if (mLeftThumb.isPressed()) {
				mLeftThumb.setX(Math.max(tickX(0), Math.min(x, mRightThumb.getX())));
			} else if (mRightThumb.isPressed()) {
				mRightThumb.setX(Math.min(tickX(mTickCount - 1), Math.max(x, mLeftThumb.getX())));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mLeftThumb.isPressed()) {
				mLeftThumb.release();
				// Snaps to the nearest tick, but never to the right of the right thumb's current
				// index.
				mLeftThumb.setX(tickX(Math.min(nearestIndex(mLeftThumb.getX()), mRightIndex)));
			} else if (mRightThumb.isPressed()) {
				mRightThumb.release();
				mRightThumb.setX(tickX(Math.max(nearestIndex(mRightThumb.getX()), mLeftIndex)));
			}
			// Both indices are read again from the thumb positions, so the comparison below reacts
			// only to real changes.
			int newLeft = nearestIndex(mLeftThumb.getX());
			int newRight = nearestIndex(mRightThumb.getX());
			if (newLeft != mLeftIndex || newRight != mRightIndex) {
				mLeftIndex = newLeft;
				mRightIndex = newRight;
				if (mListener != null) {
					mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
				}
			}
			invalidate();
			return true;
		default:
			return false;
		}
	}
}
