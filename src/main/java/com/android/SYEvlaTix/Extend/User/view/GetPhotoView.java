/*
 * Full-window popup with a cancel button and two action buttons whose labels the caller supplies.
 * The constructor casts the context to Activity, inflates the layout, makes the popup focusable,
 * gives it a background and wires cancel to dismiss. The two action buttons are public and get no
 * listener here, so callers attach their own before calling show.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;

public class GetPhotoView extends PopupWindow {

	/**
	 * Public codes callers can use to tell the camera path from the storage path.
	 */
	public static final int CAMERA_TAKE = 1;
	public static final int CAMERA_SELECT = 2;

	private View content;

	private Activity activity;

	public Button cancel;

	public Button getPhotoByCamera;

	public Button getPhotoByStorage;

	public GetPhotoView(Context context, String cameraString,
			String storageString) {

		// 设置弹出窗体的View
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		content = ((Activity) context).getLayoutInflater().inflate(
				R.layout.wedget_get_image, null);
		this.setContentView(content);
		activity = (Activity) context;
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Any background drawable, even an empty one, lets PopupWindow handle outside-touch and
		// back-key dismissal on older Android versions.
		BitmapDrawable dw = new BitmapDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		cancel = (Button) content.findViewById(R.id.wedget_get_image_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		getPhotoByCamera = (Button) content
				.findViewById(R.id.wedget_get_image_take_photo);
		getPhotoByCamera.setText(cameraString);

		getPhotoByStorage = (Button) content
				.findViewById(R.id.wedget_get_image_from_storage);
		getPhotoByStorage.setText(storageString);

	}

	/**
	 * Shown at the bottom center of the activity's window. With MATCH_PARENT size it covers the
	 * whole window.
	 */
	public void show() {
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
