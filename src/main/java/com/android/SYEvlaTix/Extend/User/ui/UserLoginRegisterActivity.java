/*
 * Runs the registration screen, where the user enters a phone number, asks for an SMS or voice
 * code, then enters the code and a password and submits PostSysUserReg. Each request shows a
 * waiting dialog, and its reply comes back through onSuccess or onFailed, which pick a branch by
 * the request type string and always dismiss the dialog. A successful code request starts a
 * one-second countdown on a shared Timer, which uses the shared time field to disable and relabel
 * the SMS button or the voice text until the count reaches zero. The screen also closes when it
 * receives the loginRegister action.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.WebEntity.AESOperator;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UserLoginRegisterActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Countdown seconds shared by the timer ticks. updateUi resets it to 60 before each countdown,
	 * so the starting value of 120 is replaced before any tick reads it.
	 */
	private int time =120;
	private TimerTask task;//定时器任务
	/**
	 * One Timer runs every countdown task. onDestroy cancels it, and after that it cannot schedule
	 * again.
	 */
	private Timer timer =new Timer();   //定时器
	private TextView tvServer;//服务器
	private EditText etPhone;//手机号
	private EditText etRegisterVer;//验证码
	private EditText etPassword;//登陆密码	
	private TextView tvHint;
	private TextView getVoiceCode;//语音验证码
	private Button btnGetCode;
	private Button btSuccess;//完成
	private Button getCode;
	/**
	 * UserLoginRegisterDialogListener dismisses this dialog when its positive button is pressed.
	 */
	AppBaseDialog dialog;
	/**
	 * Trimmed phone text captured by isPhone or by the send methods; getData submits this stored
	 * value rather than reading the field again.
	 */
	private String getPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View main = loadContentView(R.layout.user_login_register_layout);
		initView(main);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "用户注册", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// actions has a field initialiser, so it is already set when onCreate runs even though it
		// is declared below; handleReceiver reacts to it.
		registerReceiver(actions);
	}

	private String[] actions = new String[] { "loginRegister" };

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		String action = intent.getAction();
		// endsWith is true when the action is a suffix of "loginRegister", which includes the
		// exact action that UserLoginSetPasswordActivity broadcasts after a successful
		// registration.
		if ("loginRegister".endsWith(action)) {
			finish();
		}
	}

	private void initView(View main) {
		this.btnGetCode = (Button) main.findViewById(R.id.login_register_btn_getCode);
		this.etPhone = (EditText) main.findViewById(R.id.login_register_edt_user_phone);
		// Pre-fills the phone from the userName extra; if the extra is missing, null is passed and
		// the field shows as empty.
		etPhone.setText(this.getIntent().getStringExtra("userName"));
		this.etRegisterVer = (EditText)main.findViewById(R.id.login_register_edt_edt_six_ver);
		this.tvServer = (TextView) main.findViewById(R.id.login_register_tv_server_tips);
		this.etPassword=(EditText) main.findViewById(R.id.login_register_edt_edt_login_password);
		this.tvHint = (TextView) main.findViewById(R.id.et_hint_promt);
		this.getVoiceCode = (TextView) main.findViewById(R.id.login_register_edt_voice_six_ver);
		this.btSuccess = (Button) main.findViewById(R.id.login_register_set_password_finish);
		this.btSuccess.setOnClickListener(this);
		
		this.etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {		
				// The hint is visible only while the password field is empty.
				if(etPassword.length()>0){
					tvHint.setVisibility(View.GONE);
				}else{
					tvHint.setVisibility(View.VISIBLE);
				}
				
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		this.etRegisterVer.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  //变化后的文本    
	        @Override    
	        public void onTextChanged(CharSequence s, int start, int before, int count) {           
	            temp = s;    
	        }    
	        @Override    
	        public void beforeTextChanged(CharSequence s, int start, int count,int after) {    
	        }    
	        @Override    
	        public void afterTextChanged(Editable s) {    
	            //验证码最大位数    
	            int number = 6;    
	            //editText变化后的光标所在位置    
	            int selectionStart = etRegisterVer.getSelectionStart();    
	            int selectionEnd = etRegisterVer.getSelectionEnd();    
	            // With six digits typed and the cursor at the end, a seventh digit gives
	            // selectionStart = selectionEnd = 7. s.delete(6, 7) removes that digit, and
	            // setText puts the six digits back, which runs the watcher again at length 6, so
	            // nothing more is deleted.
	            if (temp.length() > number) {    //超出位数时删除新输入的字符并提示用户    
	                s.delete(selectionStart - 1,selectionEnd);    
	                etRegisterVer.setText(s);    
	                ToastUtils.showMessage("只能输入6位数");
	            }
	        } 
		});
		getCode = (Button)main.findViewById(R.id.login_register_btn_getCode_from_short_letter);//短信
		getCode.setOnClickListener(this);
		this.btnGetCode.setOnClickListener(this);
		this.tvServer.setOnClickListener(this);
		
		String agreementText =getResources().getString(R.string.main_fragment_app_login_register_i_do)+
				getString(R.string.main_fragment_app_login_register_i_agreed_server_tips);
		SpannableString ss = new SpannableString(agreementText);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_color_default));
		// Colours characters 0 to 10 of the joined agreement text; the text must be at least 11
		// characters long or setSpan throws.
		ss.setSpan(span, 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		this.tvServer.setText(ss);
	}
	
	
	/**
	 * Stores the trimmed phone in getPhone and returns true for any input, including an empty one.
	 */
	private boolean isPhone(){
		getPhone =etPhone.getText().toString().trim();
		return true;
	}
			
	/**获取验证码*/
	private void SendVerifyCode2(){
		showDialogByStr("请稍候...");
		getPhone =etPhone.getText().toString().trim();
		String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String verification="";
		try {
			// The plain text is MAC address, time and phone joined by '+'. If encryption throws,
			// verification stays "" and the request is still sent with it.
			verification = AESOperator.getInstance().encrypt(MobileUtils.getMacAddress(mContext)+"+" +strDate+"+"+getPhone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Arguments are passed by position: 1, the phone, an empty string, the device serial
		// number from the application's mobile parameters, and the encrypted verification string.
		Object[] obj = new Object[] { 1, getPhone, ""
									,KLApplication.getInstance().getMobileParamInstence().getFSerialNo()
									,verification};
		// onSuccess handles the type PostSysSendVerifyCode; both callbacks dismiss the waiting
		// dialog shown above.
		KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode",
				UserWebParam.paraSendVerifyCode_n, obj, mWebService, mWebService);
    }
	
	private void SendVerifyCodeFromVoice(){
		showDialogByStr("请稍候...");
		getPhone =etPhone.getText().toString().trim();
		// The voice request sends only 1, the phone and an empty string, with no encrypted
		// verification value.
		Object[] obj = new Object[] { 1, getPhone, "" };
		KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode",
				UserWebParam.paraVocieCode, obj, mWebService, mWebService);
    }
		 
	private void getCodeShowOrHidden(){
		// Hides btnGetCode once a code has been sent; the countdown then runs on getCode or
		// getVoiceCode.
		if(btnGetCode.getVisibility()==View.VISIBLE)
			btnGetCode.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_btn_getCode:
		case R.id.login_register_btn_getCode_from_short_letter:
			// Both code buttons share this branch, and isPhone refreshes getPhone before the
			// request is sent.
			if (isPhone())
				SendVerifyCode2();
			break;
		case R.id.login_register_edt_voice_six_ver:
			SendVerifyCodeFromVoice();
			break;
		case R.id.login_register_set_password_finish:
			getData();
			break;
		case R.id.login_register_tv_server_tips:
			Intent localIntent = new Intent();
			localIntent.setClass(this, ServerTipsActivity.class);
			startActivity(localIntent);
			break;
		default:
			break;
		}
	}
	
	private void getData() {
		// Checks run in this order: phone, code, empty password, password shorter than 6, then
		// checkPassword. The first failure shows a toast and returns without sending a request,
		// and each password failure moves focus back to the password field.
		if (!etPhone.getText().toString().trim().isEmpty()) {
			if (!isPhone()) {
				ToastUtils.showMessage("请输入正确的手机号");
				return;
			}
			
			if(StringUtils.isEmpty(etRegisterVer.getText().toString())){
				showToast("验证码不能为空");
				return;
			}
	
			String password = etPassword.getText().toString();
			if (password.equals("")) {
				Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_new_pwd, Toast.LENGTH_SHORT).show();
				etPassword.requestFocus();
				return;
				
			}else if(etPassword.getText().toString().length()<6){
				Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_length, Toast.LENGTH_SHORT).show();
				etPassword.requestFocus();
				return;
			}
			
			if(!StringUtils.checkPassword(etPassword.getText().toString())){
				showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
				etPassword.requestFocus();
				return;
			}
			
			showDialogByStr("请稍候...");
	
			// Arguments are the phone stored by isPhone, the password as typed (not trimmed) and
			// the code; onSuccess handles the PostSysUserReg reply.
			Object[] obj = new Object[] { getPhone, etPassword.getText().toString(), etRegisterVer.getText().toString() };
			KLApplication.getInstance().doRequest(mContext, "PostSysUserReg",
					UserWebParam.paraPostSysUserReg, obj, mWebService, mWebService);
	
			
		}else{
			ToastUtils.showMessage("手机号不能为空");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK, the etUserName and etPassword extras are passed on to LoginActivity as
		// logUserName and logPassword, and this screen closes.
		if (resultCode == RESULT_OK) {
			String userName = data.getStringExtra("etUserName");
			String passWord = data.getStringExtra("etPassword");
			Intent intent = new Intent(UserLoginRegisterActivity.this,LoginActivity.class);
			intent.putExtra("logUserName", userName);
			intent.putExtra("logPassword", passWord);
			startActivity(intent);
			finish();
		}

	}
	/**
	 * 更新验证码按钮的倒计时界面
	 */
	private void updateUi(final int flag) {
		// Each call builds a new task; its body is posted with runOnUiThread because it changes
		// views.
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// flag 1 drives the SMS button and any other value drives the voice text.
						// The tick that sees 0 re-enables the control and cancels its own task.
						if(time<=0){//到结束时间取消定时器并且显示重新获取验证码
							if(flag==1){
								getCode.setEnabled(true);
								getCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_verification_code_number));
							}else{
								getVoiceCode.setEnabled(true);
								getVoiceCode.setTextColor(getResources().getColor(R.color.orange));
								getVoiceCode.setText(getResources().getString(R.string.string_no_receive));
							}
							cancel();
						}else{
							if(flag==1){
								getCode.setEnabled(false);
								getCode.setVisibility(View.VISIBLE);
								getCode.setText("短信验证码("+time+")秒");
							}else{
								getVoiceCode.setEnabled(false);
								getVoiceCode.setTextColor(getResources().getColor(R.color.white));
								getVoiceCode.setText("语音验证码("+time+")秒");
							}
						}
						time--;
						
					}
				});
			}
		};

		// With time = 60 and a 1000 ms period, the first tick runs at once and shows 60, each
		// later tick shows one less, and the 61st tick, about 60 seconds in, sees 0, restores the
		// control and cancels its task.
		time = 60;// 倒计时秒数
		try {
			// After onDestroy has cancelled timer, schedule throws IllegalStateException; it is
			// swallowed here, so no countdown starts.
			timer.schedule(task, 0, 1000); // 每1s执行一次run方法
		} catch (IllegalStateException e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Stops every pending countdown tick, so no tick touches views after the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onSuccess(String xmlcode, MciResult result) {
		
		// Each if compares against a different type string, so at most one branch runs for a
		// reply.
		if (xmlcode.equals("PostSysSendVerifyCode")) {
			ToastUtils.showMessage("验证码已发送");
			// Any reply of this type is treated as sent. Its content, when it is a non-empty
			// string, is shown as an extra toast.
			getCodeShowOrHidden();
			updateUi(1);
			
			if (result.getContent() != null) {
				String message = (String) result.getContent();

				if (!StringUtils.isEmpty(message)) {
					showToast(message);
				}
			}

		}
		
		if (xmlcode.equals("GetSysVoiceCode")) {
			if (result.getSuccess()) {
				ToastUtils.showMessage("验证码已发送");
				getCodeShowOrHidden();
				updateUi(0);
			} else {
				ToastUtils.showMessage(result.getMsg());
			}
		}
		
		if (xmlcode.equals("PostSysUserReg")) {
			Intent localIntent = new Intent();
			ToastUtils.showMessage("注册成功，请登录");
			localIntent.setAction("loginactivity.close");
			// The loginactivity.close broadcast carries the trimmed phone as logUserName and the
			// trimmed password as passWord.
			localIntent.putExtra("logUserName", etPhone.getText().toString().trim());
			localIntent.putExtra("passWord",etPassword.getText().toString().trim());
			LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
			UserLoginRegisterActivity.this.finish();
			
		}

		// Runs for every reply type and closes the dialog each request opened.
		this.dimissDialog();
	}

	@Override
	public void onFailed(String xmlcode, String result) {
		// A null message shows no toast, but the dialog is still dismissed.
		if (result != null) {
			showToast(result);
		}
		this.dimissDialog();
	}
	
	
	@Override
	public void onLeftClick() {
		finish();
	}
	@Override
	public void onMiddleClick() {}
	@Override
	public void onRightClick() {}

}
