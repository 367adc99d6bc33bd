/*
 * Shows a site passed in the intent and a join form. The name, company and mobile fields are shown
 * or hidden by the first three characters of the site's join-field string, and the code field by
 * its verify and recommendation settings. onResume refills the form from the current user and the
 * locally stored organisations, and selector lets the user pick one of those. PostJoin checks the
 * visible fields, then PostSiteJoin sends the request. onSuccess and onFailed receive results by
 * request name; a successful join stores the company locally and shows a dialog leading back to
 * the main screen. Code requests start a once-per-second countdown on the shared Timer.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Main.ui.AppMainActivity;
import com.android.SYEvlaTix.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.AuxUserOrgan;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * <p>
 * Title: 加入圈子
 * </p>
 * 
 * <p>
 * Description: 加入圈子界面
 * </p>
 */
public class JoinSiteActivity extends BaseActivity {
	private EditText et_company;
	private ClearEditText et_name, et_mobile, etCode;
	private ImageView iv_company;
	private TextView tvSiteCode, tvSiteName, tvGetVerCode;
	private Button btnJoin, btnCode, btnVoiceCode;
	private LinearLayout ll_btnGetVerCode;
	private RelativeLayout rl_company;
	private ImageView ivHead, ivHeadGroup;
	private ProgressDialog progressDialog;
	/**
	 * Characters 0, 1 and 2 of fJoinNeedField; '0' hides the name, company and mobile field in
	 * that order, and any other character shows it.
	 */
	private char mflag1, mflag2, mflag3;// 加入需要提供的信息符号
	/**
	 * Used when the site supplies no string; its first three characters are all '1', so all three
	 * fields show.
	 */
	private String fJoinNeedField = "11100";
	private String myName = "", mobilePhone = "";
	String defAddress = "";
	private boolean mobiCodeIsTest;// 是否已有绑定的手机号
	/**
	 * listAddr holds the names shown in the company dialog and listAllData the matching records at
	 * the same index, so a dialog position maps straight to its FUOID.
	 */
	List<String> listAddr = new ArrayList<String>();
	List<AuxUserOrgan> listAllData = new ArrayList<AuxUserOrgan>();
	List<String> listNum = new ArrayList<String>();
	/**
	 * The company last chosen or defaulted and its id; onSuccess reuses the id only while the
	 * company text still equals selectAddress.
	 */
	String selectAddress = "";
	String selectFUOID = "";
	/**
	 * updateUi sets this to 60 before each countdown, so the 120 here is never shown.
	 */
	private int time = 120;// 验证码倒计时秒数
	/**
	 * One Timer is shared by every countdown and cancelled in onDestroy, after which schedule
	 * throws IllegalStateException.
	 */
	private Timer timer = new Timer();
	public static final String SHOW_JOIN_SITE_INFORMATION = "site_join_activity_show";
	private TimerTask task;
	private int FRecType;// 圈子推荐方式
	private int fVerifyCode;// 是否需要短信验证：0 不需要验证 1 需要验证
	private int recommCode;
	private MciSiteInfoSearch mciSiteInfoSearch;
	private String fromtype = "";
	/**
	 * Blocks a second join post while one is pending; set in PostSiteJoin, cleared by the
	 * PostSiteJoin success and by any failure.
	 */
	private boolean isLoading=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = loadContentView(R.layout.site_join_layout);

		showTitleBar(true, true, false);
		setContainerViewVisible(true, false, true);
		setTitleBarText("", getResources().getString(R.string.join_site_name),
				"");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

		Intent intent = getIntent();
		// May be null; initView and the request builders check for that before reading the site.
		mciSiteInfoSearch = (MciSiteInfoSearch) intent
				.getSerializableExtra(SHOW_JOIN_SITE_INFORMATION);
		// Picks the dialog onSuccess shows after joining: "1" for the one-button form, "2" for the
		// two-button form, anything else for none.
		fromtype = intent.getStringExtra("from");

		initView(content);
	}

	private void initView(View content) {
		tvSiteCode = (TextView) content
				.findViewById(R.id.join_site_site_number);
		tvSiteName = (TextView) content.findViewById(R.id.join_site_site_name);
		ivHead = (ImageView) content.findViewById(R.id.join_site_head_image);
		ivHeadGroup = (ImageView) content
				.findViewById(R.id.join_site_head_group_site_iv);

		if (mciSiteInfoSearch != null) {
			tvSiteName.setText(mciSiteInfoSearch.getFName());
			tvSiteCode.setText(getString(R.string.site_detail_number)
					+ mciSiteInfoSearch.getFSCode());
			AsyncImageLoader imgLoad = new AsyncImageLoader(
					getApplicationContext());
			imgLoad.LoadImage(ivHead, mciSiteInfoSearch.getFHeadURL(),
					R.drawable.icon_user_h2, 180, 180, 10f);
			if (mciSiteInfoSearch.getFIsGroupSite()) {
				ivHeadGroup.setVisibility(View.VISIBLE);
			} else {
				ivHeadGroup.setVisibility(View.GONE);
			}
			FRecType = mciSiteInfoSearch.getFRecType();
			// A null string keeps the "11100" default.
			if (mciSiteInfoSearch.getFJoinNeedField() != null)
				fJoinNeedField = mciSiteInfoSearch.getFJoinNeedField(); // 是否显示姓名、工作单位、手机号的标志位
			fVerifyCode = mciSiteInfoSearch.getFVerifyCode();
			recommCode = mciSiteInfoSearch.getFRecommCode();// -1没配置，0不跟踪，1跟踪到分组，2跟踪到成员
		}

		et_name = (ClearEditText) content.findViewById(R.id.join_site_et_name);
		et_mobile = (ClearEditText) content
				.findViewById(R.id.join_site_et_mobile);
		etCode = (ClearEditText) content
				.findViewById(R.id.join_site_et_verCode);
		et_company = (EditText) content.findViewById(R.id.join_site_et_company);
		iv_company = (ImageView) content.findViewById(R.id.iv_company);
		iv_company.setOnClickListener(this);
		rl_company = (RelativeLayout) content.findViewById(R.id.rl_company);
		ll_btnGetVerCode = (LinearLayout) content
				.findViewById(R.id.site_join_VerCode_Join_LinearLayout);
		btnJoin = (Button) content
				.findViewById(R.id.site_join_postJoinSite_btn);
		btnJoin.setOnClickListener(this);
		btnCode = (Button) content.findViewById(R.id.site_join_getVerCode_btn);
		btnCode.setOnClickListener(this);
		btnVoiceCode = (Button) content
				.findViewById(R.id.site_join_getVoiceVerCode_btn);
		btnVoiceCode.setOnClickListener(this);
		tvGetVerCode = (TextView) content
				.findViewById(R.id.join_site_getverCode_tv);
		tvGetVerCode.setOnClickListener(this);

		if (!StringUtils.isEmpty(fJoinNeedField)) {
			mflag1 = fJoinNeedField.charAt(0);
			mflag2 = fJoinNeedField.charAt(1);
			mflag3 = fJoinNeedField.charAt(2);
		}

		// 当前显示的圈子加入时提供的内容
		if (mflag1 == '0') {
			et_name.setVisibility(View.GONE);
		} else {
			et_name.setVisibility(View.VISIBLE);
		}
		if (mflag2 == '0') {
			rl_company.setVisibility(View.GONE);
		} else {
			rl_company.setVisibility(View.VISIBLE);
		}
		if (mflag3 == '0') {
			et_mobile.setVisibility(View.GONE);
		} else {
			et_mobile.setVisibility(View.VISIBLE);
		}
		// The code field and its text link start out shown only when the site allows verified
		// joining.
		if (mciSiteInfoSearch != null && mciSiteInfoSearch.isFIsAllowVerifyJoin()) {
			etCode.setVisibility(View.VISIBLE);
			tvGetVerCode.setVisibility(View.VISIBLE);
		} else {
			etCode.setVisibility(View.GONE);
			tvGetVerCode.setVisibility(View.GONE);
		}

		// 根据配置，是否显示特殊短信验证码
		if (FRecType != 0 && recommCode != 0) {
			if (FRecType == 1 && recommCode == 2) {
				etCode.setVisibility(View.VISIBLE);
				tvGetVerCode.setVisibility(View.VISIBLE);
			} else {
				etCode.setVisibility(View.GONE);
				tvGetVerCode.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns, so the user's current name, phone and default company
		// overwrite whatever was typed before.
		myName = UserUtil.getInstance().getFName();
		mobilePhone = UserUtil.getInstance().getFMobiPhone();
		listNum.clear();

		List<AuxUserOrgan> temp = UserCompanySQLManager.getInstance().getUserOrgan();
		listAddr.clear();
		listAllData.clear();

		// Copies each organisation into a new object, so onSuccess clearing default flags touches
		// only these copies. The default one is kept even with an empty name, and other empty
		// names are dropped from both lists at once, keeping them index-aligned. If several are
		// marked default, the last one sets defAddress and selectFUOID.
		for (AuxUserOrgan addr : temp) {
			AuxUserOrgan copy = new AuxUserOrgan();
			copy.setFIsDefault(addr.isFIsDefault());
			copy.setFUID(addr.getFUID());
			copy.setFUOID(addr.getFUOID());
			if (addr.isFIsDefault()) {
				defAddress = addr.getFName();
				selectAddress = defAddress;
				selectFUOID = addr.getFUOID();
				listAddr.add(defAddress);
				copy.setFName(defAddress);
				listAllData.add(copy);
			} else {
				if (!addr.getFName().equals("")) {
					copy.setFName(addr.getFName());
					listAddr.add(addr.getFName());
					listAllData.add(copy);
				}
			}
		}
		et_name.setText(myName);
		et_company.setText(defAddress);// 默认工作单位

		// mobiCodeIsTest records whether the user already has a bound phone. The join request sends
		// it while the mobile field still holds that phone.
		if (mobilePhone == null || mobilePhone.equals("")) {
			// With no bound phone the mobile field keeps its old text and the number is never sent
			// as verified.
			mobiCodeIsTest = false;
		} else {
			listNum.add(mobilePhone);
			et_mobile.setText(mobilePhone);
			mobiCodeIsTest = true;
		}
	}

	// 选择 工作单位
	private void selector() {
		// With no stored organisations, tapping the icon opens nothing.
		if (listAddr.size() <= 0) {
			return;
		}

		// Snapshot of listAddr taken when the dialog opens; the click index is used for both this
		// list and listAllData.
		final List<String> urls = new ArrayList<String>();
		urls.addAll(listAddr);

		ArrayAdapter<String> init_list = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, urls) {

			// Forces each row to a single line at 17dip so long company names do not wrap.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				try {
					String item = getItem(position).toString();
					TextView textView = (TextView) view;
					textView.setText(item);
					textView.setSingleLine();
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return view;
			}
		};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String temStr = urls.get(which);
				et_company.setText(temStr);
				selectAddress = temStr;
				// Relies on listAllData being in the same order as listAddr, which onResume keeps.
				AuxUserOrgan t = listAllData.get(which);
				selectFUOID = t.getFUOID();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setInverseBackgroundForced(true);
		builder.setCustomTitle(this.getLayoutInflater().inflate(
				R.layout.my_alertdialog, null));
		builder.setCancelable(true);
		builder.setAdapter(init_list, listener);
		builder.show();
	}

	// 加入圈子
	private void PostSiteJoin(String FAlias, String FMobiPhone, String FOName,
			String FReason) {
		// A tap while a join request is pending is ignored until onSuccess or onFailed clears the
		// flag.
		if(isLoading){
			return;
		}
		isLoading=true;
		progressDialog = ProgressDialog
				.show(this, null, "正在为您提交信息，请稍候...");
		// The parameter order must match ContactWebParam.paraPostSiteJoin. The number counts as
		// verified only while it is still the bound one.
		Object[] params = { mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null, FAlias, FMobiPhone,
				mobiCodeIsTest && FMobiPhone.equals(mobilePhone), FOName, FReason };
		// onSuccess and onFailed receive this same name and use it to tell this result from the
		// code requests.
		KLApplication.getInstance().doRequest(mContext, "PostSiteJoin",
				ContactWebParam.paraPostSiteJoin, params, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String FunctionName, MciResult fileDownload) {
		if (FunctionName.equals("PostSiteJoin")) {
			isLoading=false;
			if (this.progressDialog != null && this.progressDialog.isShowing())
				this.progressDialog.dismiss();
			// 先把之前的设置为不默认的
			for (int i = 0; i < listAllData.size(); i++) {
				if (listAllData.get(i).isFIsDefault()) {
					listAllData.get(i).setFIsDefault(false);
				}
			}

			// If the company text still equals the selected or default name, its FUOID is reused
			// so the existing row is updated; a typed-in name gets a fresh random UUID and is
			// stored as a new row.
			boolean isOld = selectAddress.equals(et_company.getText()
					.toString());

			UserCompanySQLManager.getInstance().insertOrUpdateOrganInfo(
					UserUtil.getInstance().getUserInfo().getFUID() + "",
					isOld ? selectFUOID : UUID.randomUUID().toString(),
							et_company.getText().toString());

			UserUtil.getInstance().getUserInfo()
					.setFUserName(et_name.getText().toString());
			 // Type 0 builds a one-button dialog and type 1 adds a second "继续添加" button; the
			 // message depends on whether the user already had a bound phone.
			 if (fromtype.equals("1")) {
				if (mobilePhone == null || mobilePhone.equals("")) {
					dialog = getNormalTextDialog(0,
							getString(R.string.site_join_toast));
					dialog.show();
				 } else {
					dialog = getNormalTextDialog(0,
							getString(R.string.site_join_bind_toast));
					dialog.show();
				 }
			} else if (fromtype.equals("2")) {
				if (mobilePhone == null || mobilePhone.equals("")) {
					dialog = getNormalTextDialog(1,
							getString(R.string.site_join_toast));
					dialog.show();
				 } else {
					dialog = getNormalTextDialog(1,
							getString(R.string.site_join_bind_toast));
					dialog.show();
				 }
			}

		} else if (FunctionName.equals("PostSysSendVerifyCode")) {
			ToastUtils
					.showMessage("发送验证码成功！请注意查收！");
			// After a code is sent, the text link gives way to the button row and the countdown
			// starts.
			getCodeShowOrHidden();
			updateUi();
		} else if (FunctionName.equals("GetSysVoiceCode")) {
			ToastUtils
					.showMessage("发送验证码成功！请注意查收！");
			getCodeShowOrHidden();
			updateUi();
		}
	}

	private void getCodeShowOrHidden() {
		// 0 is View.VISIBLE, so only the first successful send swaps the link for the buttons.
		if (tvGetVerCode.getVisibility() == 0) {
			tvGetVerCode.setVisibility(View.GONE);
			ll_btnGetVerCode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取验证码按钮点击后，倒数60秒效果
	 */
	private void updateUi() {
		// Cancels the previous countdown so two tasks never decrement time together.
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			public void run() {
				// 在UI线程中执行
				runOnUiThread(new Runnable() {
					public void run() {
						// Starting at 60, the first tick runs at once and shows 60, then 59 down
						// to 1; on the tick where time is 0 both buttons are re-enabled and the
						// task stops.
						if (time <= 0) {// 重新获取验证码
							btnCode.setEnabled(true);
							btnVoiceCode.setEnabled(true);
							btnCode.setText("获取验证码");
							btnVoiceCode.setText("获取语音验证码");
							task.cancel();
						} else {
							btnCode.setEnabled(false);
							btnVoiceCode.setEnabled(false);
							btnCode.setText("短信验证码(" + time + ")秒");
							btnVoiceCode.setText("语音验证码(" + time + ")秒");
						}
						time--;
					}
				});
			}
		};
		time = 60;
		try {
			// After onDestroy has cancelled the timer, schedule throws and the countdown is
			// quietly skipped.
			timer.schedule(task, 0, 1000);
		} catch (IllegalStateException e) {
		}
	}

	@Override
	public void onFailed(String functionName, String errorMsg) {
		// Runs for every request name, so a failed code request also clears isLoading and closes
		// any progress dialog.
		if (errorMsg != null)
			ToastUtils.showMessage(errorMsg);
		isLoading=false;
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

	}

	// 公共信息框提示类
	private AppBaseDialog dialog;

	// 获取公共的信息框
	private AppBaseDialog getNormalTextDialog(int type, String msg) {
		// Both forms share one listener: onPositive leaves for the main screen and onNegative only
		// closes the dialog.
		if (type == 0) {
			return new AppBaseDialog(mContext, "提示", R.style.MyDialog, msg,
					"返回刷新", getDialogListener());
		} else {
			return new AppBaseDialog(mContext, "提示", R.style.MyDialog, msg,
					"返回刷新", "继续添加", getDialogListener());
		}
	}

	// 公共的信息框回调
	private AppBaseDialog.DialogListener getDialogListener() {
		return new AppBaseDialog.DialogListener() {

			@Override
			public void onPositive() {
				// Broadcasts "setSite", reopens AppMainActivity with this screen's own intent and
				// its extras, and uses FLAG_ACTIVITY_CLEAR_TOP to drop activities above an
				// existing main instance. It then closes the dialog, broadcasts "actionReLoadNet"
				// and finishes this screen.
				LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
						.getInstance(mContext);
				mLocalBroadcastManager.sendBroadcast(new Intent("setSite"));

				Intent intent = JoinSiteActivity.this.getIntent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(JoinSiteActivity.this, AppMainActivity.class);
				startActivity(intent);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				mLocalBroadcastManager = LocalBroadcastManager
						.getInstance(mContext);
				mLocalBroadcastManager.sendBroadcast(new Intent("actionReLoadNet"));
				JoinSiteActivity.this.finish();
			}

			@Override
			public void onNegative() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.site_join_postJoinSite_btn:
				PostJoin();
				break;
			case R.id.site_join_getVerCode_btn:
			// The code button and the text link send the same SMS code request.
			case R.id.join_site_getverCode_tv:
				SendVerifyCode();
				break;
			case R.id.site_join_getVoiceVerCode_btn:
				SendVerifyCodeFromVoice();
				break;
			case R.id.iv_company:
				selector();
				break;
		}
	}

	// 获取手机验证码
	private void SendVerifyCode() {
		// The leading 3, the trimmed number, the site code and the device serial fill
		// UserWebParam.paraSendVerifyCode in order.
		Object[] params = { 3, et_mobile.getText().toString().trim(),
				mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null,
				KLApplication.getMobileParamInstence().getFSerialNo() };
		KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode",
				UserWebParam.paraSendVerifyCode, params, mWebService,
				mWebService);
	}

	// 获取语音验证码
	private void SendVerifyCodeFromVoice() {
		// Same request shape as the SMS code but without the serial, sent under the
		// "GetSysVoiceCode" name.
		Object[] params = { 3, et_mobile.getText().toString(),
				mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null };
		KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode",
				UserWebParam.paraVocieCode, params, mWebService, mWebService);
	}

	private void PostJoin() {
		String myName = et_name.getText().toString();
		// isShown checks only visible fields, so a hidden field passes even when it is empty.
		if (et_name.isShown()) {
			if (myName.equals("")) {
				et_name.requestFocus();
				Toast.makeText(this, R.string.string_name_not_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		String company = et_company.getText().toString();
		if (et_company.isShown()) {
			if (company.equals("")) {
				et_company.requestFocus();
				Toast.makeText(this, R.string.string_company_not_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		String VerCode = etCode.getText().toString();
		if (etCode.isShown()) {
			if (VerCode.equals("")) {
				etCode.requestFocus();
				Toast.makeText(this, R.string.string_not_input_var_code,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!StringUtils.isNumeric(VerCode)
					|| VerCode.length() > 6 || VerCode.length() < 6) {
				etCode.requestFocus();
				Toast.makeText(this, R.string.string_err_input_var_code,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		String FOMobile = et_mobile.getText().toString();
		if (et_mobile.isShown()) {
			// A visible mobile number must be 11 characters and start with '1'.
			if (!FOMobile.startsWith("1") || FOMobile.length() != 11) {
				et_mobile.requestFocus();
				Toast.makeText(this, R.string.string_phone_err,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// The verification code goes into the FReason slot of the join request; a hidden code
		// field sends whatever text it holds.
		PostSiteJoin(myName, FOMobile, company, VerCode);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further ticks update views after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onLeftClick() {
		// Hides the keyboard before closing so it does not stay over the previous screen.
		hideSoftInputView();
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}
}
