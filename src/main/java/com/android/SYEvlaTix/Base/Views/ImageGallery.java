package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * A gallery of pictures: its gesture detector sees each touch first (e.g. a double tap that
 * zooms), and a drag on a zoomed picture moves the picture instead of turning the page.
 */
@SuppressWarnings("deprecation")
public class ImageGallery extends Gallery {
	private GestureDetector detector;

	public ImageGallery(Context context) {
		super(context);
	}

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	private GalleryImageView zoomedImage() {
		View view = getSelectedView();
		if (view instanceof GalleryImageView && ((GalleryImageView) view).getScale() > ((GalleryImageView) view).getMiniZoom())
			return (GalleryImageView) view;
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null)
			detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		GalleryImageView image = zoomedImage();
		if (image != null) {
			image.panBy(-distanceX, -distanceY);
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return zoomedImage() == null && super.onFling(e1, e2, velocityX, velocityY);
	}
}
