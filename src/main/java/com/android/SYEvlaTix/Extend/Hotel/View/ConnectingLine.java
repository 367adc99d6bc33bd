package com.android.SYEvlaTix.Extend.Hotel.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

class ConnectingLine {
  private final Paint mPaint;
  private final float mY;
  private final float mConnectingLineWeight;

  /**
   * The weight is given in dp and converted to pixels once here; for example, 4 dp becomes 8 px at
   * density 2. y is already in pixels.
   */
  ConnectingLine(Context context, float y, float connectingLineWeight, int connectingLineColor) {
    // Calculate connecting line weight
    mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            connectingLineWeight, context.getResources().getDisplayMetrics());

    // Create connecting line paint and set paint color
    mPaint = new Paint();
    mPaint.setColor(connectingLineColor);
    mPaint.setStrokeWidth(mConnectingLineWeight);
    mPaint.setAntiAlias(true);

    // Set the y-coordinate
    mY = y;
  }

  /**
   * Drawing the connecting line to the given canvas.
   *
   * @param canvas The canvas to draw the line to.
   */
  void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
    // The line is horizontal at the fixed y and spans the thumbs' x positions as they are when
    // draw is called.
    canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
  }
}
