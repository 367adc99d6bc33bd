/*
 * Shows the join-site form for the site passed in the launching Intent and submits the join
 * request. initView fills the site header and uses the site's field flags and verification
 * settings to choose which inputs are shown; onResume then fills them from the user profile and
 * the locally stored organisations. Each request goes through KLApplication.doRequest with a
 * string tag, and its response comes back to onSuccess or onFailed under that tag. A successful
 * code request starts a 60-second button countdown on a Timer. A successful join stores the
 * company locally and shows a dialog that can return to AppMainActivity.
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
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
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
 * 申请加入站点
 */
public class XFXCJoinSiteActivity extends BaseActivity {
	/**
	 * Intent extra key for the MciSiteInfoSearch read in onCreate; without it mciSiteInfoSearch is
	 * null, the header stays blank and the site-dependent fields keep their defaults.
	 */
	public static final String SHOW_JOIN_SITE_INFORMATION = "site_join_activity_show";

	/**
	 * 站点名称textView
	 */
	private TextView tvSiteName;
	/**
	 * 站点代码
	 */
	private TextView tvSiteCode;

	private ImageView ivHead;

	/**
	 * First three characters of fJoinNeedField, set in initView: '0' hides the name field, the
	 * company row and the mobile field respectively. Any other character shows the field,
	 * including the default '\0' left when the flag string is empty.
	 */
	private char mflag1, mflag2, mflag3;

	/**
	 * Default used when no site is passed: "111" in the first three positions keeps name, company
	 * and mobile visible.
	 */
	private String fJoinNeedField = "11100";

	private LinearLayout ll_btnGetVerCode;

	private MciSiteInfoSearch mciSiteInfoSearch;

	/**
	 * Set in PostSiteJoin and cleared by onSuccess for the join tag or by onFailed for any tag, so
	 * a second tap while a join is pending sends nothing.
	 */
	private boolean isLoading;

	private ProgressDialog progressDialog;

	private Button btnJoin;

	// 验证码
	private ClearEditText etCode;

	// 获取短信验证码,语音验证码
	private Button btnCode, btnVoiceCode;

	// 获取验证码
	private TextView tvGetVerCode;

	private ClearEditText et_name;

	private ClearEditText et_mobile;

	private String myName = "";

	private String mobilePhone = "";

	private ImageView ivHeadGroup;

	private int FRecType;
	private int fVerifyCode;
	private int recommCode;

	private boolean mobiCodeIsTest;
	/**
	 * Result dialog created in onSuccess, kept in a field so the dialog listener can dismiss and
	 * clear it.
	 */
	private AppBaseDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("zhang", "跳转成功");
		Intent intent=getIntent();
		mciSiteInfoSearch = (MciSiteInfoSearch) intent
				.getSerializableExtra(SHOW_JOIN_SITE_INFORMATION);
		// Read here and compared in onSuccess, where "1" or "2" picks which result dialog appears.
		fromtype=intent.getStringExtra("from");
		initView();
	}

	private void initView() {
		View v = this.loadContentView(R.layout.site_join_layout);

		tvSiteCode = (TextView) v.findViewById(R.id.join_site_site_number);
		tvSiteName = (TextView) v.findViewById(R.id.join_site_site_name);

		ivHead = (ImageView) v.findViewById(R.id.join_site_head_image);

		ivHeadGroup = (ImageView) v.findViewById(R.id.join_site_head_group_site_iv);
		if (mciSiteInfoSearch != null) {
			tvSiteName.setText(mciSiteInfoSearch.getFName());
			tvSiteCode.setText(getString(R.string.site_detail_number)
					+ mciSiteInfoSearch.getFSCode());

			new AsyncImageLoader(getApplicationContext()).LoadImage(ivHead,
					mciSiteInfoSearch.getFHeadURL(), R.drawable.icon_user_h2,
					180, 180, 10);
			// 判断是否是组合站点
			if (mciSiteInfoSearch.getFIsGroupSite()) {
				ivHeadGroup.setVisibility(View.VISIBLE);
			} else {
				ivHeadGroup.setVisibility(View.GONE);
			}

			// These four values are copied only when a site was passed; otherwise the ints stay 0
			// and fJoinNeedField keeps its default.
			FRecType=mciSiteInfoSearch.getFRecType();
			fJoinNeedField = mciSiteInfoSearch.getFJoinNeedField();
			fVerifyCode=mciSiteInfoSearch.getFVerifyCode();
			recommCode=mciSiteInfoSearch.getFRecommCode();
		}
		et_name = (ClearEditText) v.findViewById(R.id.join_site_et_name);
		et_mobile = (ClearEditText) v
			.findViewById(R.id.join_site_et_mobile);
		etCode = (ClearEditText) v
				.findViewById(R.id.join_site_et_verCode);
		et_company = (EditText) v
				.findViewById(R.id.join_site_et_company);
		iv_company = (ImageView)v.findViewById(R.id.iv_company);
		iv_company.setOnClickListener(this);
		rl_company = (RelativeLayout)v.findViewById(R.id.rl_company);
		ll_btnGetVerCode = (LinearLayout) v
				.findViewById(R.id.site_join_VerCode_Join_LinearLayout);
		btnJoin = (Button) v.findViewById(R.id.site_join_postJoinSite_btn);
		btnJoin.setOnClickListener(this);
		btnCode = (Button) v.findViewById(R.id.site_join_getVerCode_btn);
		btnCode.setOnClickListener(this);
		btnVoiceCode = (Button) v
				.findViewById(R.id.site_join_getVoiceVerCode_btn);
		btnVoiceCode.setOnClickListener(this);
		tvGetVerCode = (TextView) v.findViewById(R.id.join_site_getverCode_tv);
		tvGetVerCode.setOnClickListener(this);

		// Example: "10100" gives flags '1','0','1', so name and mobile are shown and the company
		// row is hidden.
		if (!StringUtils.isEmpty(fJoinNeedField)) {
			mflag1 = fJoinNeedField.charAt(0);
			mflag2 = fJoinNeedField.charAt(1);
			mflag3 = fJoinNeedField.charAt(2);

		}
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
		// Base rule from the site's verify-join setting; the recommendation block below can
		// override it either way.
		if(mciSiteInfoSearch != null && mciSiteInfoSearch.isFIsAllowVerifyJoin()){
			etCode.setVisibility(View.VISIBLE);
			tvGetVerCode.setVisibility(View.VISIBLE);
		}else{
			etCode.setVisibility(View.GONE);
			tvGetVerCode.setVisibility(View.GONE);
		}
		// 有推荐类型和推荐码时，仅 FRecType=1 且 recommCode=2 需要验证码
		if (FRecType!=0&&recommCode!=0) {
			if(FRecType==1&&recommCode==2){
				etCode.setVisibility(View.VISIBLE);
				tvGetVerCode.setVisibility(View.VISIBLE);
			}else{
				etCode.setVisibility(View.GONE);
				tvGetVerCode.setVisibility(View.GONE);
			}
		}
		setTitleBarText("", "加入村庄验证", "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen refreshes the inputs from the current
		// profile and the local organisation table.
		myName = UserUtil.getInstance().getFName();
		mobilePhone = UserUtil.getInstance().getFMobiPhone();
		listNum.clear();
		if(mobilePhone!=null){
			if(!mobilePhone.equals("")){
				listNum.add(mobilePhone);
			}
		}
		listAddr.clear();
		listAllData.clear();
		// listAddr and listAllData are appended together and in the same order, so a picker index
		// in selector also indexes listAllData. Each default organ overwrites defAddress,
		// selectAddress and selectFUOID, so with several defaults the last one wins.
		List<AuxUserOrgan> info = UserCompanySQLManager.getInstance()
				.getUserOrgan();
		for (AuxUserOrgan organ : info) {
			AuxUserOrgan user = new AuxUserOrgan();
			user.setFIsDefault(organ.isFIsDefault());
			user.setFUID(organ.getFUID());
			user.setFUOID(organ.getFUOID());
			if (organ.isFIsDefault()) {
				defAddress = organ.getFName();
				selectAddress = defAddress;
				selectFUOID = organ.getFUOID();
				listAddr.add(defAddress);
				user.setFName(defAddress);
				listAllData.add(user);
			} else {
				// Non-default organs with an empty name are left out of both listAllData and
				// the picker list.
				if (!organ.getFName().equals("")) {
					user.setFName(organ.getFName());
					listAddr.add(organ.getFName());
					listAllData.add(user);
				}
			}
		}
		// et_company gets defAddress, which is empty when no default organ exists; because
		// selectAddress equals it, leaving the text unchanged reuses selectFUOID on join success.
		et_name.setText(myName);
		et_company.setText(defAddress);
		if(mobilePhone!=null){
			if(!mobilePhone.equals("")){
				et_mobile.setText(mobilePhone);
				// When the profile supplies a mobile number, the request marks it as already
				// verified while the field still holds that number.
				mobiCodeIsTest = true;
			}else{
				mobiCodeIsTest = false;
			}
		}else{
			mobiCodeIsTest = false;
		}
	}

	/**
	 * Shows a single-choice list of the stored company names; nothing opens when there are none.
	 */
	private void selector() {
		if(listAddr.size()>0){
		// The adapter works on this copy; the click listener reads names from it by index.
		final List<String> urls = new ArrayList<String>();
		urls.addAll(listAddr);
		ListAdapter adapter = new ArrayAdapter<String>(XFXCJoinSiteActivity.this,
				android.R.layout.select_dialog_item, urls) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Any exception while restyling a row is ignored, and the row keeps the adapter's
				// default text view.
				try {
					// 单位地址名称
					String imageName = getItem(position).toString();
					TextView tv = (TextView) view;
					tv.setText(imageName);
					// 名字过长时就会变省略号...
					tv.setSingleLine();
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				} catch (Exception e) {
				}

				return view;
			}

		};
		AlertDialog.Builder builder = new AlertDialog.Builder(
				XFXCJoinSiteActivity.this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				// which is the tapped row; the picker copy and listAllData share order, so the
				// same index gives the FUOID of the chosen name.
				String name = urls.get(which);
				et_company.setText(name);
				selectAddress = name;
				selectFUOID = listAllData.get(which).getFUOID();
			}
		};
		builder.setInverseBackgroundForced(true);
		builder.setCustomTitle(getLayoutInflater().inflate(
				R.layout.my_alertdialog, null));
		builder.setCancelable(true);
		builder.setAdapter(adapter, listener);
		builder.show();
	}
	}
	@Override
	public void onClick(View v) {
		// The getverCode link and the SMS button both send the SMS code request; the voice button
		// sends the voice request.
		switch (v.getId()) {
		case R.id.join_site_getverCode_tv:// 点击获取验证码
			SendVerifyCode(); // 发送短信
			break;
		case R.id.site_join_getVoiceVerCode_btn:// 获取语音验证码
			SendVerifyCodeFromVoice();
			break;
		case R.id.site_join_getVerCode_btn:// 获取短信验证码
			SendVerifyCode(); // 发送短信
			break;
		case R.id.site_join_postJoinSite_btn:// 加入按钮
			PostJoin();
			break;
		case R.id.iv_company:
			selector();
			break;
		}
	}
	/**
	 * Only fields currently shown are validated. A hidden name field is still sent with its text,
	 * which onResume set to the profile name.
	 */
	private void PostJoin(){
		   String name = this.et_name.getText().toString();
	       if(this.et_name.isShown() && name.equals("")){
	    	   et_name.requestFocus();
	           ToastUtils.showMessage(R.string.string_name_not_null);
	           return;
	       }

		 String company = this.et_company.getText().toString();
	     if(this.et_company.isShown() && company.equals("")){
	    	 et_company.requestFocus();
	           ToastUtils.showMessage(R.string.string_company_not_null);
	           return;
	       }


		 String verCode = this.etCode.getText().toString();
	     if(this.etCode.isShown() && verCode.equals("")){
	    	 etCode.requestFocus();
	           ToastUtils.showMessage(R.string.string_not_input_var_code);
	           return;
	       }
	       // The code must be exactly six digits: "123456" passes, while "12345" and "12a456" are
	       // rejected.
	       if(this.etCode.isShown() && (!StringUtils.isNumeric(verCode)|| verCode.length() > 6||verCode.length()< 6) ){
	    	   etCode.requestFocus();
		           ToastUtils.showMessage(R.string.string_err_input_var_code);
		           return;
		       }
	      String phone_number= this.et_mobile.getText().toString();
	       // A shown mobile must start with '1' and have 11 characters: "13800000000" passes,
	       // while "23800000000" or a 10-character number fails.
	       if(this.et_mobile.isShown() && (!phone_number.startsWith("1")||phone_number.length() != 11)){
	    	   et_mobile.requestFocus();
	           ToastUtils.showMessage(R.string.string_phone_err);
	           return;
	       }

	     PostSiteJoin(name, phone_number, company, verCode);
	}
	/**
	 * 申请加入站点
	 * @param fName
	 * @param mobilePhone
	 * @param fUOName
	 * @param verCode
	 */
	private void PostSiteJoin(String fName,String mobilePhone,String fUOName,String verCode) {
		LogUtil.e("zhang","进来了PostSiteJoin");
		// Returns silently while a join request is outstanding; the flag and progress dialog are
		// reset in onSuccess or onFailed.
		if(isLoading)
			return;
			isLoading = true;
			progressDialog = ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
		// Parameters are positional and must match ContactWebParam.paraXFXCPostSiteJoin.
		// The verified flag is sent only when onResume prefilled a non-empty profile mobile number
		// and the submitted number is still that number.
		Object[] params = new Object[] {
				"",
				mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null,
				fName,	//申请人名字
				mobilePhone,//手机号码
				mobiCodeIsTest && mobilePhone.equals(this.mobilePhone),	//是否验证过
				fUOName,//单位名称
				verCode,//短信验证码
				3,
				1
				};

			KLApplication.getInstance().doRequest(mContext,
			"PostHvSiteJoin",
			ContactWebParam.paraXFXCPostSiteJoin,
			params, mWebService, mWebService);
		}

	/**
	 * 获取短信验证码
	 */
		private void SendVerifyCode() {
			// SMS code request for the number in the mobile field; on success onSuccess swaps in
			// the code buttons and starts the countdown.
			Object[] params = new Object[] {
					3,
					et_mobile.getText().toString().trim(),
					mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null,// 站点代码
					KLApplication.getMobileParamInstence().getFSerialNo() };

			KLApplication.getInstance().doRequest(mContext,
					"PostSysSendVerifyCode",
					UserWebParam.paraSendVerifyCode,
					params, mWebService, mWebService);
		}

		private void SendVerifyCodeFromVoice() {
			Object[] params = new Object[] {
					3,
					et_mobile.getText().toString(), // 手机号码
					mciSiteInfoSearch != null ? mciSiteInfoSearch.getFSCode() : null // 站点代码
			};

			KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode",
					UserWebParam.paraVocieCode,
					params,
					mWebService,
					mWebService);
		}

		/**
		 * Starts a one-second countdown on the shared Timer. The first tick runs at once and shows
		 * 60, then 59 down to 1 over 60 ticks. On the 61st tick time is 0, so both buttons are
		 * re-enabled, relabelled and the task cancelled. Any previous task is cancelled first, so
		 * a repeat success restarts from 60.
		 */
		private void updateUi() {
			if (task != null) {
				task.cancel();
			}
			task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (time <= 0) {
								btnCode.setEnabled(true);
								btnVoiceCode.setEnabled(true);
								btnCode.setText("获取验证码");
								btnVoiceCode.setText("获取语音验证码");
								// Cancels the task held in the field, which is the one running
								// this tick, since updateUi replaced it before scheduling.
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
			// Reset before each schedule, so the initial field value is never displayed.
			time = 60;
			// Timer.schedule throws IllegalStateException once the timer is cancelled, as after
			// onDestroy; the exception is ignored and no countdown runs.
			try {
				timer.schedule(task, 0, 1000);
			} catch (IllegalStateException e) {
			}
		}

		@Override
		protected void onDestroy() {
			// Stops pending countdown ticks so they no longer update the buttons after the
			// activity is destroyed.
			timer.cancel();
			super.onDestroy();
		}



		@Override
		public void onSuccess(String tag, MciResult result) {
			if (tag.equals("PostHvSiteJoin")) {
				LogUtil.e("zhang","进来了onSuccess");
				isLoading = false;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Clears the default flag on the in-memory copies only; onResume rebuilds the list
				// from the table.
				for (int i = 0; i < listAllData.size(); i++) {
					if (listAllData.get(i).isFIsDefault()) {
						listAllData.get(i).setFIsDefault(false);
					}
				}
				// 输入框内仍是所选地址时沿用其FUOID，否则生成新的
				boolean isTrue = selectAddress.equals(et_company.getText()
						.toString());
				// The company is stored under the current user's FUID. Its FUOID is the picked one
				// when the text still equals the picked name; otherwise a new random UUID is used.
				UserCompanySQLManager.getInstance().insertOrUpdateOrganInfo(
						UserUtil.getInstance().getUserInfo().getFUID() + "",
						isTrue ? selectFUOID : UUID.randomUUID().toString(),
						et_company.getText().toString());
				UserUtil.getInstance().getUserInfo().setFUserName(et_name.getText().toString());
				// "1" shows the single-button dialog and "2" the two-button one; any other value
				// shows no dialog. The message depends on whether the profile supplied a mobile
				// number in onResume.
				if(fromtype.equals("1")){
					if(mobilePhone!=null && !mobilePhone.equals("")){
						dialog = getNormalTextDialog(0,getString(R.string.site_join_bind_toast));
						dialog.show();
					}else{
						dialog = getNormalTextDialog(0,getString(R.string.site_join_toast));
						dialog.show();
					}
				}else if(fromtype.equals("2")){
					if(mobilePhone!=null && !mobilePhone.equals("")){
						dialog = getNormalTextDialog(1,getString(R.string.site_join_bind_toast));
						dialog.show();
					}else{
						dialog = getNormalTextDialog(1,getString(R.string.site_join_toast));
						dialog.show();
					}
				}
			} else if (tag.equals("PostSysSendVerifyCode")) {// 获取短信验证码
				ToastUtils.showMessage("发送验证码成功！请注意查收！");
				getCodeShowOrHidden();
				updateUi();
			} else if(tag.equals("GetSysVoiceCode")){//语音验证
				ToastUtils.showMessage("发送验证码成功！请注意查收！");
				getCodeShowOrHidden();
				updateUi();
			}
		}


		/**
		 * 获取验证码按钮隐藏显示
		 */
		private void getCodeShowOrHidden() {
			// Only the first successful send swaps the single link for the SMS and voice buttons;
			// later sends leave the layout as is.
			if (tvGetVerCode.getVisibility() == View.VISIBLE) {
				tvGetVerCode.setVisibility(View.GONE);
				ll_btnGetVerCode.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Any failed request shows the error text when present and resets the join guard, even for
		 * code requests.
		 */
		@Override
		public void onFailed(String tag, String errorInfo) {
			if(errorInfo!=null){
				ToastUtils.showMessage(errorInfo);
			}
			isLoading = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onLeftClick() {
			finish();
		}

		@Override
		public void onMiddleClick() {

		}

		@Override
		public void onRightClick() {

		}


		/**
		 * typeId 0 builds a dialog with one button; any other value adds a second button. Both
		 * variants share the same listener.
		 */
		private AppBaseDialog getNormalTextDialog(int typeId,String content) {
			LogUtil.e("zhang", "进来了getNormalTextDialog");
			AppBaseDialog dialog = null;
			switch (typeId) {
			case 0:

				dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
						content, "返回刷新", getDialogListener());
				break;
			default:

				dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
						content, "返回刷新","继续添加", getDialogListener());
				break;
			}
			return dialog;
		}

		/**
		 * onPositive broadcasts "setSite", reuses the launching Intent with its extras to bring
		 * AppMainActivity forward with FLAG_ACTIVITY_CLEAR_TOP, dismisses the dialog, broadcasts
		 * "actionReLoadNet" and finishes this screen.
		 */
		private AppBaseDialog.DialogListener getDialogListener() {
			return new AppBaseDialog.DialogListener() {
				@Override
				public void onPositive() {
					LogUtil.e("zhang", "进来了确定刷新的按钮");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("setSite"));
					Intent intent = getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(XFXCJoinSiteActivity.this, AppMainActivity.class);
					startActivity(intent);
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}

					LocalBroadcastManager manager= LocalBroadcastManager.getInstance(mContext);
					manager.sendBroadcast(new Intent("actionReLoadNet"));
					finish();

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


		private EditText et_company;
		private ImageView iv_company;
		private RelativeLayout rl_company;
		String defAddress = "";
		/**
		 * Parallel lists rebuilt in onResume: names for the picker and organ copies holding each
		 * name's FUOID.
		 */
		List<String> listAddr = new ArrayList<String>();
		List<AuxUserOrgan> listAllData = new ArrayList<AuxUserOrgan>();
		List<String> listNum = new ArrayList<String>();
		/**
		 * Last chosen company name and its FUOID, set by the default organ in onResume or by the
		 * picker, and compared with the field text on join success.
		 */
		String selectAddress = "";
		String selectFUOID = "";
		private Timer timer = new Timer();   //为了在定时器中更新界面
		/**
		 * Current countdown task; updateUi cancels and replaces it on each start.
		 */
		private TimerTask task;
		private int time = 120;            //倒计时秒数，每次发送后重置为60
		private String fromtype="";
}
