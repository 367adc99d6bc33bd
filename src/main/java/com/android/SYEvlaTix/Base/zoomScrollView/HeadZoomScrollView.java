/*
 * Stretches a chosen head view by half the finger travel while the content sits at the top and is
 * pulled down, and puts back its starting height on release or cancel; other touches go to normal
 * ScrollView handling.
 */
package com.android.SYEvlaTix.Base.zoomScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose head view grows taller while the content is pulled down at the top, and
 * springs back on release; scroll changes go to the listener.
 */
public class HeadZoomScrollView extends ScrollView {
	/** How much of the pull the head grows by. */
	private static final float ZOOM_RATIO = 0.5f;
	private View zoomView;
	private int zoomViewHeight;
	private float startY;
	private boolean pulling;
	private OnScrollListener onScrollListener;

	public HeadZoomScrollView(Context context) {
		super(context);
	}

	public HeadZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollListener {
		void onScroll(int l, int t, int oldl, int oldt);
	}

	public void setZoomView(View zoomView) {
		this.zoomView = zoomView;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null)
			onScrollListener.onScroll(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (zoomView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!pulling) {
					// A pull begins only on a move made while scrolled to the top; the start point
					// and the head height are taken at that moment.
					if (getScrollY() > 0)
						break;
					pulling = true;
					startY = ev.getY();
					zoomViewHeight = zoomView.getHeight();
				}
				// For example, the finger 200 pixels below the start gives a distance of 100, so a
				// 300-pixel head becomes 400.
				float distance = (ev.getY() - startY) * ZOOM_RATIO;
				if (distance > 0) {
					setZoomHeight(zoomViewHeight + (int) distance);
					// Consuming the move keeps ScrollView from scrolling while the head is
					// stretched; moving back up past the start falls through to normal scrolling.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					// Restores the height captured when the pull began.
					setZoomHeight(zoomViewHeight);
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setZoomHeight(int height) {
		ViewGroup.LayoutParams params = zoomView.getLayoutParams();
		params.height = height;
		zoomView.setLayoutParams(params);
	}
}
