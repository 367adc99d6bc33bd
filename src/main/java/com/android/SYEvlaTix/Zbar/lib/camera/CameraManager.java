package com.android.SYEvlaTix.Zbar.lib.camera;

import android.content.Context;

/**
 * The scanner's camera, one for the app, set up by init before a scan screen opens. The camera
 * device itself is the scanner stand-in's (com.zbar.lib.CaptureActivity in stubs/).
 */
public class CameraManager {
	private static CameraManager cameraManager;
	private final Context context;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager(context.getApplicationContext());
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public Context getContext() {
		return context;
	}
}
