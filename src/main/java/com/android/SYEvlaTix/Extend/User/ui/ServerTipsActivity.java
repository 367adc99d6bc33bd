/*
 * Shows the terms of service and privacy policy from a bundled HTML asset in a WebView under a
 * title bar. The switch maps sub-version codes to asset files, but its selector is the literal
 * "LX", so servertips.html is what loads.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

public class ServerTipsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.server_tips_layout);
		initTitle();

		WebView wv = findViewById(R.id.wv);
		// 按子版本加载对应的服务条款页面
		switch("LX"){
			case "LX":
				wv.loadUrl("file:///android_asset/servertips.html");
				break;
			case "CF":
				wv.loadUrl("file:///android_asset/servertips.html");
				break;
			case "QY":
				wv.loadUrl("file:///android_asset/servertips_qy.html");
				break;
			case "CYKX":
				wv.loadUrl("file:///android_asset/servertips_cykx.html");
				break;
		}

	}

	private void initTitle() {
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		this.showTitleBar(true, true, false);
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setTitleBarText("","服务条款与隐私政策", "");	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key sets result code 1 before finishing; the title-bar back button in
			// onLeftClick finishes without setting a result.
			ServerTipsActivity.this.setResult(1);
			finish();
		}
		// super.onKeyDown still runs for the back key after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftClick() {
		ServerTipsActivity.this.finish();
	}

	@Override
	public void onFailed(String sMethod, String err) {

	}

	@Override
	public void onSuccess(String sMethod, MciResult result) {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

}
