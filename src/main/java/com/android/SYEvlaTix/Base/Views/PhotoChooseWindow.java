/*
 * Full-screen popup offering a choice of photo source. The constructor inflates the layout, labels
 * the camera and storage buttons with the two given strings and wires the cancel button; show then
 * anchors the popup to the bottom of the host window. The two source buttons are public and get no
 * listener here, so the caller attaches their click handling.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

public class PhotoChooseWindow extends PopupWindow {

	private Context context;
	private View contentView;
	public Button getPhotoByCamera;
	public Button getPhotoByStorage;
	public final static int CAMERA_TAKE = 1;
	public final static int CAMERA_SELECT = 2;
	private Button cancel;
	private String content;
	private String selectStr;

	@SuppressWarnings("deprecation")
	public PhotoChooseWindow(Context mContext, String content, String selectStr) {
		this.context = mContext;
		this.content = content;
		this.selectStr = selectStr;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// The context is cast to Activity here and in show, so any other Context type throws
		// ClassCastException.
		contentView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.widget_photo_choose, null);
		setContentView(contentView);
		setFocusable(true);
		// A non-null background lets the focusable popup close on outside touches and the back key
		// on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		cancel = (Button) contentView
				.findViewById(R.id.wedget_get_image_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears the UserHeadNotTips preference before closing, so that flag is
				// false after every cancel.
				SharedPreferencesUtil.setBooleanValueByKey(
						"UserHeadNotTips", false);
				dismiss();
			}
		});

		getPhotoByCamera = (Button) contentView
				.findViewById(R.id.wedget_get_image_take_photo);
		getPhotoByCamera.setText(content);
		getPhotoByStorage = (Button) contentView
				.findViewById(R.id.wedget_get_image_from_storage);
		getPhotoByStorage.setText(selectStr);
	}

	public void show() {
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
