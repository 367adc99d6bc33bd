/*
 * Shows a popup menu anchored to the bottom of an activity's window, with a title, one action
 * button whose label the caller supplies and a cancel button that dismisses it. The constructor
 * inflates the layout, fills in the title and label and wires cancel. Callers then attach their
 * own click listener to the public button and call show(). The context passed in must be an
 * Activity, because it is cast to one for inflation and for the anchor view.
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
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

public class BottomMenuView extends PopupWindow{
	static public final int CAMERA_TAKE=1;
	static public final int CAMERA_SELECT=2;
	private View contentView;
	public  TextView tvTitle;
	public 	Button btnMenu;
	private Button cancel;
	private Activity activity;
	
	public void show(){
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	public BottomMenuView(Context context,String title,String btnLabel){
		// Both dimensions match the parent, so the popup window spans the whole area and the
		// layout decides where the visible menu sits inside it.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		
		 contentView = ((Activity)context).getLayoutInflater().inflate(R.layout.bottom_menu,
				 null);
		this.setContentView(contentView);
		activity = (Activity)context;
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		cancel=(Button)contentView.findViewById(R.id.bottom_menu_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvTitle=(TextView)contentView.findViewById(R.id.bottom_menu_tv);
		tvTitle.setText(title);
		btnMenu=(Button)contentView.findViewById(R.id.bottom_menu_btn);
		btnMenu.setText(btnLabel);
	}
}
