/*
 * Shows a full-screen prompt with a portrait image and two buttons, and saves the user's answer in
 * shared preferences before closing. Tapping the portrait opens UserCenterActivity instead. One
 * button, and also the back key, clears UserHeadNotTips and sets UserHeadYHZSTips; only the button
 * also stores the current time. The other button sets UserHeadNotTips. Every handled click ends in
 * finish().
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserHeadUrlTsActivity extends BaseActivity {
	private ImageView ivPortait;
	private Button btnYHZS;
	private Button btnBZTX;//不在提醒
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title bar and progress bar are hidden, so only the inflated layout is visible.
		View main = loadContentView(R.layout.upload_userhead_layout);
		setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false); 
        initView(main);
	}
	
	private void initView(View main){
		this.ivPortait = (ImageView) main.findViewById(R.id.iv_portrait);
		this.btnYHZS = (Button) main.findViewById(R.id.btn_yhzs);
		this.btnBZTX = (Button) main.findViewById(R.id.btn_bztx);
		this.ivPortait.setOnClickListener(this);
		this.btnBZTX.setOnClickListener(this);
		this.btnYHZS.setOnClickListener(this);
	}
	
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}
	
	@Override
	public void onRightClick() {
	}

	@Override
	public void onSuccess(String type, MciResult result) {
	}

	@Override
	public void onFailed(String type, String message) {
	}
	
	@Override
	public void onClick(View v){
		// Base handling runs first, then the view id picks one of three actions; any other id does
		// nothing.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_portrait:
				Intent localIntent = new Intent();
				// The fromType extra marks the request as coming from this prompt; this screen
				// finishes right after, so back does not return to it.
				localIntent.putExtra("fromType", "userheadurl");
				startKLActivity(UserCenterActivity.class, localIntent);
				finish();
				break;
			case R.id.btn_yhzs:
				SharedPreferencesUtil.setBooleanValueByKey("UserHeadNotTips", false);
				SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", true);
				// The time is stored as text with the pattern yyyy-MM-dd HH:mm:ss in the device
				// time zone, so a reader must parse it with the same pattern.
				SharedPreferencesUtil.setStringValueByKey("UserHeadUrlTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
				finish();
				break;
			case R.id.btn_bztx:
				// Only the not-tips flag is written; UserHeadYHZSTips and the stored time keep
				// their earlier values.
				SharedPreferencesUtil.setBooleanValueByKey("UserHeadNotTips", true);
				finish();
				break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same flags as btn_yhzs but stores no time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferencesUtil.setBooleanValueByKey("UserHeadNotTips", false);
			SharedPreferencesUtil.setBooleanValueByKey("UserHeadYHZSTips", true);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
