package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A grid shown at its full height (as MyGrideView) that also reports touches on its empty space,
 * where no item is.
 */
public class KLGridView extends MyGrideView {
	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public KLGridView(Context context) {
		super(context);
	}

	public KLGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null
				&& pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}

	public interface OnTouchInvalidPositionListener {
		/** The action of a touch on empty space; true when it is used up. */
		boolean onTouchInvalidPosition(int motionEvent);
	}
}
