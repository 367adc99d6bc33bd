package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.widget.Toast;

import com.android.SYEvlaTix.Base.BaseApplication;

/**
 * Toast messages; without a context the application's context is used.
 */
public class ToastUtils {

	public static void showMessage(String msg) {
		showMessage(BaseApplication.instance, msg);
	}

	public static void showMessage(int resId) {
		showMessage(BaseApplication.instance.getString(resId));
	}

	public static void showMessage(Context context, String msg) {
		showMessage(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * time in milliseconds; up to 2000 shows a short toast, longer a long one.
	 */
	public static void showMessage(Context context, String msg, int time) {
		if (context == null || msg == null || msg.length() == 0)
			return;
		Toast.makeText(context, msg, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
