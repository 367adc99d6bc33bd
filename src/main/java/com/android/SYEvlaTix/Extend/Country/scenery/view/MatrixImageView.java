/*
 * Touch events go to both a pinch detector and a gesture detector. Each gesture edits the zoom
 * matrix and the tracked scale, then calls apply(). apply() rebuilds the shown matrix as the
 * fitted base followed by the zoom, and corrects the zoom's translation. The first gesture also
 * switches the view to MATRIX scale type; after that, layout re-runs apply() for the new size. The
 * drag flag is set on the first zoomed scroll and cleared on up or cancel.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture of the album pager that zooms (pinch, or a double tap toggles 2x) and pans while
 * zoomed. While it pans it tells its moving listener, so the pager leaves the gesture to it; a
 * single tap goes to the single-tap listener.
 */
public class MatrixImageView extends ImageView {

    public interface OnMovingListener {
        void startDrag();

        void stopDrag();
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    /**
     * Upper bound for scale. Pinch is clamped to it, while a double tap only ever goes to 2.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Fits the drawable's intrinsic bounds centred inside the view; it is recomputed in every
     * apply().
     */
    private final Matrix base = new Matrix();
    /**
     * The user's scaling and panning in view coordinates, applied after base. A double tap at
     * scale above 1 resets it to identity.
     */
    private final Matrix zoom = new Matrix();
    /**
     * base followed by zoom, plus the edge correction; this is what setImageMatrix receives.
     */
    private final Matrix shown = new Matrix();
    /**
     * Zoom factor kept alongside zoom, with 1 meaning fitted. Only pinch and double tap change it,
     * so panning never does.
     */
    private float scale = 1f;
    /**
     * Set only when a moving listener exists, so stopDrag is sent once for each startDrag.
     */
    private boolean dragging;
    private OnMovingListener movingListener;
    private OnSingleTapListener singleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps so that scale * factor stays within [1, MAX_SCALE]. At scale 3 a raw
                // factor of 2 gives min(2, 4/3), so scale becomes 4. At scale 1.5 a raw factor of
                // 0.5 gives max(0.667, 0.5), so scale becomes 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the focus point keeps the content between the fingers in place.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null)
                    singleTapListener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fitted picture; otherwise the picture zooms 2x
                // around the tap.
                if (scale > 1f) {
                    zoom.reset();
                    scale = 1f;
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                    scale = 2f;
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At the fitted size no panning happens, the moving listener is not told, and the
                // scroll is reported unhandled.
                if (scale <= 1f)
                    return false;
                if (!dragging && movingListener != null) {
                    dragging = true;
                    movingListener.startDrag();
                }
                // dx and dy are the distance moved since the previous event, so negating them
                // makes the picture follow the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnMovingListener(OnMovingListener listener) {
        this.movingListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinch and tap or scroll recognition run side by side.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Ends the drag on the gesture's final event. The listener only hears stopDrag after a
        // matching startDrag.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (movingListener != null)
                movingListener.stopDrag();
        }
        // Claiming every event keeps the MOVE and UP events of the gesture arriving here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first gesture the scale type may not be MATRIX, and layout leaves the picture
        // alone. Afterwards base is refitted to the new size.
        if (getScaleType() == ScaleType.MATRIX)
            apply();
    }

    /** The zoom on top of the fitted picture, kept inside the view while it is larger. */
    private void apply() {
        Drawable d = getDrawable();
        // With no drawable or an unmeasured view there is nothing to fit.
        if (d == null || getWidth() == 0)
            return;
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // setImageMatrix only takes effect in MATRIX mode.
        if (getScaleType() != ScaleType.MATRIX)
            setScaleType(ScaleType.MATRIX);
        shown.set(base);
        shown.postConcat(zoom);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(r);
        // Example: a 1000 px wide view with the picture mapped 800 wide at left 50 gives dx =
        // (1000 - 800) / 2 - 50 = 50, which centres it. If it is mapped 2000 wide at left 120, dx
        // = -120 pulls the left edge to 0.
        float dx = 0, dy = 0;
        if (r.width() <= getWidth())
            dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0)
            dx = -r.left;
        else if (r.right < getWidth())
            dx = getWidth() - r.right;
        if (r.height() <= getHeight())
            dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0)
            dy = -r.top;
        else if (r.bottom < getHeight())
            dy = getHeight() - r.bottom;
        // The correction goes into zoom as well, so the next gesture starts from the corrected
        // position.
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }
}
