/*
 * Scans a QR code, sends its text as the id of a GetGarbageRule request, and opens the supervise
 * follow-up screen with the rules that come back. The camera, decoding and decode handler come
 * from CaptureActivity, which passes each decoded text to getCodeResult. This class provides the
 * layout, starts the camera in onResume and handles the reply. On success the rules are passed on
 * as JSON together with the scanned code and this screen finishes; on failure scanning restarts,
 * or the screen closes when there is no decode handler.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageRule;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity.RefuseSortingWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.android.SYEvlaTix.Zbar.lib.camera.CameraManager;
import com.android.SYEvlaTix.Zbar.lib.decode.InactivityTimer;
import com.google.gson.reflect.TypeToken;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Type;
import java.util.List;

public class RefuseSortingSuperviseActivity extends CaptureActivity {

	private View view;
	private EditText etResult;
	private LinearLayout llResult;
	private TextView tvTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.activity_qr_scan);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);

		initView();
		setTitleBarText("", "我要监督", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		// The camera manager has to be set up before onResume opens the camera, and hasSurface
		// false makes the first onResume wait for the surface.
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mContainer = (RelativeLayout) view
				.findViewById(R.id.capture_containter);
		mCropLayout = (RelativeLayout) view
				.findViewById(R.id.capture_crop_layout);
		ImageView mQrLineView = (ImageView) view
				.findViewById(R.id.capture_scan_line);
		// The scan line stays fixed horizontally and moves from the top of its parent to 90% of
		// the parent's height in 1500 ms, then back again, without end.
		TranslateAnimation mAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(mAnimation);

		etResult = (EditText) view.findViewById(R.id.refusesorting_publish_result);
		// The result field and panel of the shared scan layout are hidden, because the decoded
		// code goes straight into the request.
		etResult.setVisibility(View.GONE);
		llResult = (LinearLayout) view.findViewById(R.id.ll_result);
		llResult.setVisibility(View.GONE);
		tvTips = (TextView) view.findViewById(R.id.tips);
		tvTips.setText("将二维码放入框内可实现监督职责");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) view
				.findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the screen comes back the surface already exists, so the camera opens at once; on
		// the first run this activity is registered as the holder's callback so it is told when
		// the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// The beep plays only when the ringer mode is normal; silent or vibrate mode turns it off.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onSuccess(String id, MciResult result) {
		if (id.equals("GetGarbageRule")) {
			Type type = new TypeToken<List<MciHvGarbageRule>>() {
			}.getType();
			// A reply without content opens no screen, and the preview is not restarted here.
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				@SuppressWarnings("unchecked")
				List<MciHvGarbageRule> datas = (List<MciHvGarbageRule>) result.getContent();
				Bundle bundle = new Bundle();
				// The rules go under "list" as a JSON string and the code under "QCode", both in
				// one bundle sent as the "bundle" extra.
				bundle.putString("list", JsonUtil.toJson(datas));
				bundle.putString("QCode", QCode);

				Intent intent = new Intent();
				intent.putExtra("bundle", bundle);
				startKLActivity(RefuseSortingSuperviseNextActivity.class, intent);
				// Finishing removes the scanner from the back stack, so going back from the next
				// screen skips it.
				finish();
			}
		}
	}

	@Override
	public void onFailed(String id, String message) {
		// 重新扫描二维码
		if (handler != null) {
			handler.sendEmptyMessage(R.id.restart_preview);
		}
		if (message != null) {
			showToast(message);
		}
		// Without a decode handler no rescan can be started, so the screen closes after showing
		// the message.
		if (handler == null) {
			finish();
		}
	}

	/**
	 * Keeps the last decoded text until the reply arrives, so it can be passed on with the rules.
	 */
	private String QCode;

	@Override
	public void getCodeResult(String codeResult) {
		QCode = codeResult;
		GetGarbageRule(codeResult);
	}

	private void GetGarbageRule(String fid) {
		// The code is sent as the id, with a fixed 20 and a null cursor, in the same order that
		// GetGarbageIntegral uses.
		Object[] objs = { fid, 20, null };
		KLApplication.getInstance().doRequest(mContext, "GetGarbageRule",
				RefuseSortingWebParam.paraGetGarbageRule, objs, mWebService,
				mWebService);
	}

}
