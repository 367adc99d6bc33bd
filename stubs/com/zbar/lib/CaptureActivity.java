// Stand-in for the ZBar scanner screen (com.zbar.lib.CaptureActivity): the host has no camera, so
// the preview never starts and no code is ever decoded; the screen's own input (typing the code)
// still works.
package com.zbar.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Zbar.lib.decode.InactivityTimer;

public abstract class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /** Whether the preview surface exists. */
    protected boolean hasSurface;
    /** Closes the screen after a while without a scan; the subclass creates it. */
    protected InactivityTimer inactivityTimer;
    /** Receives the scanner's messages, such as restart_preview; there is no scanner here. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean playBeep;
    protected boolean vibrate;
    protected RelativeLayout mContainer;
    protected RelativeLayout mCropLayout;

    /** A decoded code; never called here, as nothing is decoded. */
    public abstract void getCodeResult(String result);

    /** Opens the camera on the surface: there is none, so the preview stays empty. */
    protected void initCamera(SurfaceHolder surfaceHolder) {
        Log.i("CaptureActivity", "no camera here: no preview, no scan");
    }

    /** Prepares the beep of a scan: no scan comes, so nothing is loaded. */
    protected void initBeepSound() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        if (inactivityTimer != null)
            inactivityTimer.shutdown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
