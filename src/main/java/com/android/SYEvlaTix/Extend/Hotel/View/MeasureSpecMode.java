/*
 * Maps the three View.MeasureSpec mode constants to enum values; getMode extracts the mode bits
 * from a packed measure spec and returns the matching constant, or null when none matches.
 */
package com.android.SYEvlaTix.Extend.Hotel.View;

import android.view.View;

public enum MeasureSpecMode {
  AT_MOST(View.MeasureSpec.AT_MOST), EXACTLY(View.MeasureSpec.EXACTLY), UNSPECIFIED(
      View.MeasureSpec.UNSPECIFIED);

  private final int mModeValue;

  private MeasureSpecMode(int modeValue) {
    mModeValue = modeValue;
  }

  public int getModeValue() {
    return mModeValue;
  }

  public static MeasureSpecMode getMode(final int measureSpec) {
    final int modeValue = View.MeasureSpec.getMode(measureSpec);
    for (MeasureSpecMode mode : MeasureSpecMode.values()) {
      if (mode.getModeValue() == modeValue) {
        return mode;
      }
    }
    return null;
  }
}
