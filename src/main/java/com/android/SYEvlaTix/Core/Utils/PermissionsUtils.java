/*
 * Checks runtime permissions, requests only the missing ones and reports grant or denial through a
 * callback. chekPermissions stores the callback in the shared instance, so the activity must
 * forward its onRequestPermissionsResult here for the request code to be matched and the callback
 * called.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that are not granted yet and tells the result.
 */
public class PermissionsUtils {
	private static final int REQUEST_CODE = 100;
	private static PermissionsUtils instance;
	/**
	 * Callback of the latest check, and each new check replaces it.
	 */
	private IPermissionsResult permissionsResult;

	public static PermissionsUtils getInstance() {
		if (instance == null)
			instance = new PermissionsUtils();
		return instance;
	}

	public interface IPermissionsResult {
		void passPermissons();

		void forbitPermissons();
	}

	public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
		permissionsResult = result;
		List<String> missing = new ArrayList<String>();
		// Below API 23 nothing is checked, so every permission counts as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions)
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
					missing.add(permission);
		}
		if (missing.isEmpty())
			result.passPermissons();
		else
			context.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
	}

	public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || permissionsResult == null)
			return;
		// An empty result counts as denied.
		if (grantResults.length == 0) {
			permissionsResult.forbitPermissons();
			return;
		}
		// One denied permission is enough to report denial for the whole request.
		for (int grant : grantResults) {
			if (grant != PackageManager.PERMISSION_GRANTED) {
				permissionsResult.forbitPermissons();
				return;
			}
		}
		permissionsResult.passPermissons();
	}
}
