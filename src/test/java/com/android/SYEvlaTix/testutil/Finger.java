package com.android.SYEvlaTix.testutil;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger's touches, for the tests of pulled lists. */
public final class Finger {

    private Finger() {
    }

    /** A finger put on the view at fromY, moved to toY in ten steps and lifted. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
