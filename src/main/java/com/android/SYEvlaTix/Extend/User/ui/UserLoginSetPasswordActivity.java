/*
 * Runs the second registration step. It reads the phone and verification code from the launching
 * intent, takes the password twice, checks it and sends PostSysUserReg. On success it sends the
 * loginRegister action as a local broadcast with the phone and password, then closes; the register
 * screen finishes when it receives that action. If the phone extra is present, it is also saved in
 * shared preferences under numberPhone.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

/**
 * 设置密码页面
 *
 */
public class UserLoginSetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPassword;
	private EditText etPasswordAgain;

	/**
	 * Message codes for mHandler: start (1) shows progressDialog and end (0) dismisses it.
	 */
	private final int start = 1, end = 0;
	private ProgressDialog progressDialog;

	private String num;
	private Handler mHandler;
	public static int RECORD_OF_VERIFY_MSG_TIME;
	public static long RECORD_OF_THE_MOMENT_MSG;
	private Button btSuccess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		num = getIntent().getStringExtra("numberPhone");
		// Only a non-null phone overwrites the stored numberPhone, so a launch without the extra
		// keeps the earlier value.
		if (num != null) {
			SharedPreferencesUtil.setStringValueByKey("numberPhone", num);
		}
		View main = loadContentView(R.layout.user_login_set_password_activity);
		initView(main);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "用户注册", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// The handler is bound to the main looper, so the dialog is shown and dismissed on the UI
		// thread whatever thread posts the message. Each case checks isShowing first, so repeated
		// messages have no further effect.
		mHandler = new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case start:
					if(!progressDialog.isShowing()){
						progressDialog.show();	
					}
					break;
					
				case end:
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					break;
				
				default:
					break;
				}	
			}
		};
	}

	private void initView(View main) {
		this.etPassword = (EditText) main.findViewById(R.id.login_register_edt_set_password);
		this.etPasswordAgain = (EditText) main.findViewById(R.id.login_register_edt_set_password_again);
		this.btSuccess = (Button) main.findViewById(R.id.login_register_set_password_finish);
		this.btSuccess.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_set_password_finish:
			getData();
			break;
		default:
			break;
		}
	}

	
	private void getData(){
		// The phone and code are read from the intent on every call, so they are always the values
		// the screen was launched with.
		String getUserPhone =getIntent().getStringExtra("numberPhone");
		String verifyCode = getIntent().getStringExtra("verifyCode");//验证码
		String password=etPassword.getText().toString();
		String passwordAgain =etPasswordAgain.getText().toString();
	
			// Rules in order: not empty, at least 6 characters, second entry equal to the first.
			// For example, "abc123" and "abc124" fail the match, which clears both fields.
			if(password.equals("")){
				Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_new_pwd, Toast.LENGTH_SHORT).show();
				etPassword.requestFocus();
				return;
			}else if(password.length()<6){
				Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_length, Toast.LENGTH_SHORT).show();
				etPassword.requestFocus();
				return;
			}else if(passwordAgain.equals("")||!passwordAgain.equals(password)){
				Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_diff, Toast.LENGTH_SHORT).show();
				etPassword.setText("");
				etPasswordAgain.setText("");
				etPassword.requestFocus();
				return;
				
			}
			//判断密码强度
			if(!StringUtils.checkPassword(passwordAgain)){
				 showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
				 etPassword.requestFocus();
				 return;
			}
			// No waiting dialog is shown here; the reply arrives in onSuccess or onFailed.
			Object[] obj = new Object[]{getUserPhone, etPasswordAgain.getText().toString(), verifyCode};
			KLApplication.getInstance().doRequest(mContext,"PostSysUserReg", UserWebParam.paraPostSysUserReg, obj,mWebService, mWebService);
	}
	
	

	@Override
	public void onSuccess(String xmlcode, MciResult mciresult) {
		if(xmlcode.equals("PostSysUserReg")){
			Intent localIntent = new Intent();
			localIntent.setAction("loginRegister");
			localIntent.putExtra("userName", this.getIntent().getStringExtra("numberPhone"));
			// The extra keys are userName and passsword, and a receiver must read those exact
			// keys.
			localIntent.putExtra("passsword",etPasswordAgain.getText().toString());
			
			// The broadcast lets the register screen, which listens for loginRegister, finish as
			// well before this one closes.
			LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
			UserLoginSetPasswordActivity.this.finish();
		}
	}

	@Override
	public void onFailed(String xmlcode, String result) {
		// A null message shows no toast; the screen stays open so the user can try again.
		if (result != null) {
			showToast(result);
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
}
