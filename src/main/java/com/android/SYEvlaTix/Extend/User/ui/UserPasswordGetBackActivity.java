/*
 * First step of password recovery. The user enters a phone number, asks for a verification code by
 * SMS or voice, types the six-digit code, and moves on to UserPasswordGetBackSetNewActivity with
 * the number and the code. isPhone checks the number and stores its trimmed form in getPhone,
 * which both send methods and the Next step read. A successful send starts updateUi, a countdown
 * on a Timer whose ticks run on the UI thread and disable both resend buttons for 60 seconds.
 * handleReceiver finishes the activity on the getpassword action, which onCreate registers.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class UserPasswordGetBackActivity extends BaseActivity implements View.OnClickListener {
    private Button btnNext;
    private Button btnGetCode;
    private Button btnGetVerCode;
    private Button btnGetVoiceCode;
    private EditText etBindPhone;
    private EditText etVerNumber;
    private LinearLayout llGetCode;
    private AppBaseDialog dialog;
    /**
     * Only isPhone writes this field, so it holds the number from the most recent check, valid or
     * not.
     */
    private String getPhone;

    /**
     * There is one Timer per activity, and onDestroy cancels it. A cancelled Timer accepts no
     * further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left in the countdown. updateUi replaces the 120 with 60 before any tick runs.
     */
    private int time = 120;
    private TimerTask task;

    /**
     * The broadcast actions that onCreate passes to registerReceiver.
     */
    private String[] actions = new String[] {"getpassword"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = loadContentView(R.layout.user_password_get_back_activity);
        initView(contentView);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true,true,false);
        setTitleBarText("","找回密码","");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        //注册广播
        registerReceiver(actions);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // endsWith is true when the action is a suffix of "getpassword". An exact getpassword
        // action therefore finishes the activity.
        if ("getpassword".endsWith(intent.getAction())){
            finish();
        }
    }

    private void initView(View contentView) {
        btnNext = (Button) contentView.findViewById(R.id.password_get_back_activity_btn_next);
        btnNext.setOnClickListener(this);
        btnGetCode = (Button) contentView.findViewById(R.id.password_get_back_activity_btn_getCode);
        btnGetCode.setOnClickListener(this);
        llGetCode = (LinearLayout) contentView.findViewById(R.id.password_get_back_activity_getCode_from);
        btnGetVerCode = (Button) contentView.findViewById(R.id.password_get_back_activity_getCode_from_short_letter);
        btnGetVerCode.setOnClickListener(this);
        btnGetVoiceCode = (Button) contentView.findViewById(R.id.password_get_back_activity_btn_getCode_from_voice);
        btnGetVoiceCode.setOnClickListener(this);
        etBindPhone = (EditText) contentView.findViewById(R.id.password_get_back_activity_edt_user_phone);
        etVerNumber = (EditText) contentView.findViewById(R.id.get_back_activity_edt_six_ver);
        // The code field stays disabled until isPhone accepts a number. Next stays disabled until
        // the watcher sees six characters.
        btnNext.setEnabled(false);
        etVerNumber.setEnabled(false);
        // Pre-fills the number from the userPhone extra. A missing or empty extra leaves the field
        // blank.
        if (getIntent().getStringExtra("userPhone") != null
                && !getIntent().getStringExtra("userPhone").isEmpty()) {
            etBindPhone.setText(getIntent().getStringExtra("userPhone"));
        } else {
            etBindPhone.setText("");
        }
        //只能输入6个数字
        etVerNumber.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp keeps the whole current text for afterTextChanged to measure.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                selectionStart = etVerNumber.getSelectionStart();
                selectionEnd = etVerNumber.getSelectionEnd();
                // Over six characters, the character before the cursor is cut. For example, a
                // seventh digit typed at the end with the cursor at 7 gives delete(6, 7), which
                // restores six digits and leaves Next enabled.
                if (temp.length() > 6) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // setText writes the shortened text back, which runs this watcher again, this
                    // time with six characters.
                    etVerNumber.setText(s);
                    ToastUtils.showMessage("只能输入6位数");
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bind_phone_next_selector));
                } else if (temp.length() == 6) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bind_phone_next_selector));
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dialog_confirm));
                }
            }
        });
    }

    //发送验证码
    private void SendVerifyCode2() {

        // A second-resolution timestamp that becomes part of the encrypted key.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取系统时间
        String systemDate = formatter.format(new Date(System.currentTimeMillis()));

        String str_Code_Key = "";
        String str_code ="";
        try {

            // The plain text has the form MAC address, "+", timestamp, "+", phone number, and is
            // encrypted into str_Code_Key.
            str_code = MobileUtils.getMacAddress(mContext) + "+" + systemDate + "+" + getPhone;

            // 加密
            str_Code_Key = AESOperator.getInstance().encrypt(str_code);

        } catch (Exception e) {
            // If building or encrypting fails, str_Code_Key stays "" and the request is still sent
            // with it.
            e.printStackTrace();
        }


        // The order must match UserWebParam.paraSendVerifyCode_n. The phone is the number that
        // isPhone has just checked, as for the voice code and the next step.
        Object[] params = new Object[]{2, getPhone, "",KLApplication.getInstance().getMobileParamInstence().getFSerialNo(),str_Code_Key};
        KLApplication.getInstance().doRequest(mContext,
                "PostSysSendVerifyCode",
                UserWebParam.paraSendVerifyCode_n,
                params,
                mWebService,
                mWebService);
    }

    private void SendVerifyCodeFromVoice() {

        // The voice request sends only the type 2, the phone number and an empty string, with no
        // device serial or key.
        Object[] params = new Object[]{2, getPhone, ""};
        KLApplication.getInstance().doRequest(mContext,
                "GetSysVoiceCode",
                UserWebParam.paraVocieCode,
                params,
                mWebService,
                mWebService);
    }



    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("PostSysSendVerifyCode")) {
            // Setting time to 0 here has no lasting effect, because updateUi sets it to 60 before
            // scheduling. Each successful send restarts the countdown at 60.
            time = 0;
            ToastUtils.showMessage("验证码已发送");
            /**
             * 获取验证码时，按钮开始倒计时
             */
            updateUi();
            // Swaps the single get-code button for the SMS and voice row. This happens once and is
            // never reversed.
            getCodeShowOrHidden();
            if (result.getContent() != null) {

                // The cast assumes any non-null content is a String. A non-empty message is shown
                // as an extra toast.
                String msg = (String) result.getContent();
                if (!StringUtils.isEmpty(msg)) {
                    showToast(msg);
                }

            }

        } else if (action.equals("GetSysVoiceCode")) {
            ToastUtils.showMessage("验证码已发送");
            /**
             * 获取验证码时，按钮开始倒计时
             */
            time = 0;
            updateUi();
            getCodeShowOrHidden();
        }

    }

    @Override
    public void onFailed(String action, String result) {
        if (result != null) {
            showToast(result);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first get-code button and the SMS button share one path: check the number, then
            // send an SMS code.
            case R.id.password_get_back_activity_btn_getCode:
                initData();
                break;
            case R.id.password_get_back_activity_btn_getCode_from_voice:
                if (isPhone()) {
                    SendVerifyCodeFromVoice();
                }
                break;
            case R.id.password_get_back_activity_getCode_from_short_letter:
                initData();
                break;
            case R.id.password_get_back_activity_btn_next:
                // Only an empty code is rejected here. The watcher keeps Next disabled until there
                // are six characters.
                if (etVerNumber.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (isPhone()) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserPasswordGetBackSetNewActivity.class);
                    // This passes the trimmed number that isPhone has just checked.
                    intent.putExtra("numberPhone", getPhone);
                    intent.putExtra("verifyCode", etVerNumber.getText().toString());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    private void getCodeShowOrHidden() {
        // The swap happens only while the single button is still visible, so later calls change
        // nothing.
        if (btnGetCode.getVisibility() == View.VISIBLE) {
            btnGetCode.setVisibility(View.GONE);
            llGetCode.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        if (isPhone()) {
            SendVerifyCode2();
        }

    }

    private boolean isPhone() {
        // The trimmed text is stored even when it fails the mobile-number check, and the error
        // dialog is shown instead of sending.
        getPhone = etBindPhone.getText().toString().trim();
        if (!StringUtils.isMobileNO(getPhone)) {
            dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, getString(R.string.register_string_phone_input_err), "确定", new AppBaseDialog.DialogListener() {
                @Override
                public void onPositive() {
                    dialog.dismiss();
                }

                @Override
                public void onNegative() {

                }
            });
            dialog.show();

            return false;

        } else {
            // A valid number also unlocks the code field, which onCreate leaves disabled.
            etVerNumber.setEnabled(true);
            return true;
        }
    }


    /**
     * 验证码倒计时
     */
    private void updateUi() {
        // Cancels the previous task so that two countdowns never decrement time together.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tracing from 60: the first tick shows 60 and the sixtieth shows 1. The
                        // next tick sees 0, re-enables and relabels both buttons and cancels the
                        // task, after which time ends at -1.
                        if (time <= 0) {
                            //恢复按钮文字状态

                            btnGetVerCode.setEnabled(true);
                            btnGetVoiceCode.setEnabled(true);
                            btnGetVerCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_verification_code_number));
                            btnGetVoiceCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_voice_code_number));
                            task.cancel();
                        } else {
                            btnGetVerCode.setEnabled(false);
                            btnGetVoiceCode.setEnabled(false);
                            btnGetVerCode.setText("短信验证码(" + time + ")秒");
                            btnGetVoiceCode.setText("语音验证码(" + time + ")秒");
                        }
                        time--;
                    }
                });
            }
        };
        time = 60;
        try {
            // The first tick runs at once and then every 1000 ms. Timer.schedule throws
            // IllegalStateException once the timer is cancelled, and that is swallowed here, so no
            // countdown starts.
            timer.schedule(task, 00, 1000);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops all pending ticks, so no runOnUiThread work runs after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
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
