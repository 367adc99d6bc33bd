package com.android.SYEvlaTix.Core.Utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on the external storage, where the H5 frameworks are unpacked.
 */
public class FileAccessor {
	public static final String APPS_ROOT_DIR = new File(Environment.getExternalStorageDirectory(),
			"Android/data/com.android.EvlaTix").getAbsolutePath();

	/** Makes the app's folder when it is missing. */
	public static void initFileAccess() {
		new File(APPS_ROOT_DIR).mkdirs();
	}
}
