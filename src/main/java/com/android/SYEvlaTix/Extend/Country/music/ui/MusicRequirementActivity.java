/*
 * Collects a composition request from a form (name, phone, region, address, remarks) and submits
 * it to the server as a SongsCompose. Tapping the region field opens a list dialog that fills the
 * field and records the region id. Tapping the submit button runs validate(), which builds a new
 * SongsCompose from the fields, and then postCompose(), which sends it with the stored token. A
 * successful PostCompose shows a toast, sends the local broadcast "Requirement.success" and closes
 * the screen. A failure clears the busy flag so the user can retry.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ListViewDialog;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.music.bean.SongsCompose;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;

public class MusicRequirementActivity extends BaseActivity {

	private EditText metName;

	private EditText metPhone;

	private EditText metArea;

	private EditText metAddr;

	private EditText metre;

	private Button mbtn;

	/**
	 * Set true when postCompose starts and cleared by onFailed or by the PostCompose branch of
	 * onSuccess; while it is true, further submits are ignored.
	 */
	private boolean isLoading = false;

	/**
	 * Rebuilt on every validate call, so it holds only the values from the latest successful
	 * validation.
	 */
	private SongsCompose mSongsCompose;

	private ListViewDialog mDialog;

	/**
	 * Only the region dialog callback assigns this, so it stays null until a region has been
	 * picked there.
	 */
	private String rid;// 地区ID

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.musicrequirement);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);

		initView();

		setTitleBarText("", "制作需求", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

	}

	private void initView() {

		metName = (EditText) findViewById(R.id.mr_name);
		metPhone = (EditText) findViewById(R.id.mr_tel);
		metArea = (EditText) findViewById(R.id.mr_area);
		metAddr = (EditText) findViewById(R.id.mr_addr);
		metre = (EditText) findViewById(R.id.mr_re);

		mbtn = (Button) findViewById(R.id.mr_btn);

		// Both listeners point at this activity, so onClick tells the region field and the button
		// apart by view id.
		metArea.setOnClickListener(this);
		mbtn.setOnClickListener(this);

	}

	private void postCompose() {
		// Stops a second tap from sending a duplicate request while one is still in flight.
		if (isLoading) {
			return;
		}
		isLoading = true;

		String action = "VillageSongs/PostCompose";

		Object[] objs = new Object[] { mSongsCompose };

		String url = RequestHelper.appendNewApiUrl(action);

		// Uses an empty string when no token has been saved under "Token".
		String token = SharedPreferencesUtil.getStringValueByKey(
				"Token", "");

		// Serialises the one-element array against the parameter names in paraPostCompose.
		String paramsstr = RequestHelper.getJsonParamByObject(
				MusicWebParam.paraPostCompose, objs);

		NewApiRequestHelper<MciResult> mHelper = new NewApiRequestHelper<MciResult>(
				url, paramsstr, token, MciResult.class, mWebService, mWebService);
		mHelper.setActionName(action);
		mHelper.doRequest();
	}

	public void onSuccess(String action, MciResult result) {
		// Only the PostCompose action is handled, so results for any other action leave isLoading
		// unchanged.
		if (action.equals("VillageSongs/PostCompose")) {
			showToast("提交成功");
			// Tells in-process receivers registered for "Requirement.success" about the submission
			// before this screen finishes.
			LocalBroadcastManager.getInstance(MusicRequirementActivity.this)
					.sendBroadcast(new Intent("Requirement.success"));
			isLoading = false;
			finish();
		}
	}

	public void onFailed(String action, String result) {
		// The flag is cleared on every failure, but a toast appears only when a message was
		// supplied.
		isLoading = false;
		if (result != null)
			showToast(result);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mr_area:

			showFilterDialog();
			break;
		case R.id.mr_btn:

			if (validate()) {
				postCompose();
			}
			break;

		}

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard attached to the button's window before leaving.
		HideInputToken(mbtn);
		finish();
	}

	@Override
	public void onRightClick() {

	}

	private void showFilterDialog() {
		// The callback ignores value: it shows the picked name in the region field and keeps its
		// id in rid.
		mDialog = new ListViewDialog(mContext,
				0,
				new ListViewDialog.DialogCallBack() {
					@Override
					public void getName(String id, String name, String value) {
						metArea.setText(name);
						rid = id;
					}

				});
		mDialog.show();
	}

	private boolean validate() {

		// Checks run in this order: name, then phone (empty first, then format), then region; the
		// first failure shows its toast and returns false.
		mSongsCompose = new SongsCompose();

		String mName = metName.getText().toString().trim();

		if (StringUtils.isEmpty(mName)) {
			showToast("请输入您的姓名");
			return false;
		}

		String mPhone = metPhone.getText().toString().trim();

		if (StringUtils.isEmpty(mPhone)) {
			showToast("请输入您的手机号码");
			return false;
		} else if (!StringUtils.isCellPhoneNumber(mPhone)) {
			showToast("请输入正确的手机号码");
			return false;
		}

		String mArea = metArea.getText().toString().trim();

		if (StringUtils.isEmpty(mArea)) {
			showToast("请选择地区");
			return false;
		}

		// Address and remarks are optional and are sent even when empty.
		String mAddr = metAddr.getText().toString().trim();// 可以为空
		String mre = metre.getText().toString().trim();

		// FAID comes from the region dialog, while FRegion is the visible text of the region
		// field.
		mSongsCompose.setFAID(rid);
		mSongsCompose.setFAddress(mAddr);
		mSongsCompose.setFContent(mre);
		mSongsCompose.setFPhone(mPhone);
		mSongsCompose.setFRegion(mArea);
		mSongsCompose.setFRName(mName);
		// Adds the current user's id as the applicant.
		mSongsCompose.setFApplyID(UserUtil.getFUID());

		return true;
	}

}
