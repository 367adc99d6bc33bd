/*
 * Second step of binding a phone number: the user enters a mobile number, requests an SMS or voice
 * verification code, then submits the number with a six-digit code. Each action validates the
 * number through isPhone, which stores the trimmed text in getPhone and shows an error dialog when
 * it is invalid. Requests go through KLApplication.doRequest, and answers return to onSuccess or
 * onFailed keyed by web method name. After a code is sent, updateUi runs a per-second countdown on
 * the shared Timer that disables both code buttons until time reaches zero. A successful bind
 * writes getPhone into the stored user info and returns to UserCenterActivity.
 */
package com.android.SYEvlaTix.Extend.User.ui;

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
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

import java.util.Timer;
import java.util.TimerTask;

public class UserBindPhoneNextActivity extends BaseActivity implements View.OnClickListener {

    private Button btnGetCode; //点击该按钮时获取验证码
    private LinearLayout llGetCode; //获取验证码方式选项宫格
    private Button getCode; //短信验证码
    private Button getVoiceCode; //语音验证码
    private Button btnSuccess; //下一步
    private EditText etPhone; //输入手机号
    private EditText etRegisterVer; //验证码
    /**
     * Reassigned by isPhone and showDialog; their listeners dismiss through this field, so they
     * act on the most recently created dialog.
     */
    private AppBaseDialog dialog;
    /**
     * Current countdown task, kept so that starting a new countdown can cancel the previous one
     * first.
     */
    private TimerTask task;
    /**
     * Countdown seconds; updateUi sets it to 60 before each schedule, and each tick decrements it
     * on the UI thread.
     */
    private int time = 120;
    /**
     * One Timer for the activity's whole life, cancelled in onDestroy. Scheduling on it after that
     * throws IllegalStateException, which updateUi swallows.
     */
    private Timer timer = new Timer();
    /**
     * Set by isPhone on each validation, then sent by the code and bind requests and written into
     * user info, so the saved number is the one validated last.
     */
    private String getPhone; //输入的手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadContentView(R.layout.user_bind_phone_next_activity);
        initView();
    }

    private void initTitle() {
        setContentLayoutVisible(true); // 设置内容区域可见
        setProgressBarVisible(false); // 设置进度条不可见
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", getResources().getString(R.string.user_center_bind_phone), "");
    }

    private void initView() {
        initTitle();
        btnGetCode = (Button) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode);
        btnGetCode.setOnClickListener(this);

        llGetCode = (LinearLayout) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_getCode_from);

        btnSuccess = (Button) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_finish);
        etPhone = (EditText) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_edt_user_phone);
        etRegisterVer = (EditText) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_edt_six_ver);
        // The code field stays disabled until a valid number has been entered; isPhone and
        // SendVerifyCode enable it.
        etRegisterVer.setEnabled(false);
        etRegisterVer.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures the text after the change so that afterTextChanged can check its
                // length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = etRegisterVer.getSelectionStart();
                int editEnd = etRegisterVer.getSelectionEnd();
                // With more than six characters, the character just before the cursor is removed
                // and the text is reset. For example, typing a seventh digit at the end leaves the
                // cursor at 7, so range 6..7 is deleted and six digits remain. The finish button
                // is enabled for six or more characters and disabled, with the other background,
                // for fewer.
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    etRegisterVer.setText(s);
                    btnSuccess.setEnabled(true);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.user_bind_phone_next_selector));
                } else if(temp.length() == 6) {
                    btnSuccess.setEnabled(true);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.user_bind_phone_next_selector));
                }else {
                    btnSuccess.setEnabled(false);
                    btnSuccess.setBackground(getResources().getDrawable(R.drawable.btn_dialog_confirm));
                }
            }
        });
        getCode = (Button) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_from_short_letter);
        getCode.setOnClickListener(this);

        getVoiceCode = (Button) this.findViewById(R.id.main_fragement_app_center_bind_phone_next_btn_getCode_from_voice);
        getVoiceCode.setOnClickListener(this);

        // Disabled until the watcher sees exactly six characters in the code field.
        btnSuccess.setEnabled(false); //配置初始设置下一步按钮不可用
        // btnGetCode's listener was already set above; this sets the same listener again.
        btnGetCode.setOnClickListener(this);
        btnSuccess.setOnClickListener(this);

    }

    /**
     * 校验手机号后获取短信验证码
     */
    private void initData() {
        // isPhone also records getPhone, which SendVerifyCode then sends.
        if (isPhone()) {//true 电话号码输入正确
            SendVerifyCode();
        }
    }

    /**
     * @return true 电话号码输入正确
     */
    private boolean isPhone() {
        getPhone = etPhone.getText().toString().trim();
        // StringUtils.isMobileNO decides validity. On failure a one-button dialog is shown and the
        // code field is left as it was.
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
            etRegisterVer.setEnabled(true);
            return true;
        }
    }

    /**
     * 隐藏获取验证码按钮，显示获取验证码方式
     */
    private void getCodeShowOrHidden() {
        // Acts only while the single get-code button is still visible, so after the first
        // successful send later calls change nothing.
        if (btnGetCode.getVisibility() == View.VISIBLE) {
            btnGetCode.setVisibility(View.GONE);
            llGetCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The first get-code button and the SMS option both request an SMS code, and the voice
        // option requests a voice code. The finish button validates the number again before
        // submitting the bind.
        switch (v.getId()) {
            case R.id.main_fragement_app_center_bind_phone_next_btn_getCode:
                initData();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_btn_finish:
                if (isPhone()) {
                    getBindInfo();
                }
                break;
            case R.id.main_fragement_app_center_bind_phone_next_from_short_letter:
                initData();
                break;
            case R.id.main_fragement_app_center_bind_phone_next_btn_getCode_from_voice:
                if (isPhone()) {
                    SendVerifyCodeFromVoice();
                }
                break;
        }
    }

    /**
     * 弹窗提示
     */
    private void showDialog() {
        // Two-button confirmation for the title-bar back button: confirming closes the screen, and
        // cancelling only dismisses the dialog.
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "你还没有完成，确认要退出么", "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onLeftClick() {
        showDialog();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onSuccess(String webMethod, MciResult mciResult) {
        // These names must match the ones passed to doRequest in SendVerifyCode,
        // SendVerifyCodeFromVoice and getBindInfo.
        if (webMethod.equals("PostSysSendVerifyCode")) {
            if (mciResult.getSuccess()) { //判断是否获取验证码成功
                time = 0;
                ToastUtils.showMessage("验证码已发送");
                // Starts the countdown, then swaps the single get-code button for the SMS/voice
                // choice.
                updateUi();
                getCodeShowOrHidden();
            } else {
                ToastUtils.showMessage(mciResult.getMsg()); //失败信息提示
            }
        } else if (webMethod.equals("GetSysVoiceCode")) {
            if (mciResult.getSuccess()) {
                ToastUtils.showMessage("验证码已发送");
                getCodeShowOrHidden();
                updateUi();
            } else {
                ToastUtils.showMessage(mciResult.getMsg()); //失败信息提示
            }
        } else if (webMethod.equals("PostSysUserBind")) {
            if (mciResult.getSuccess()) {
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                // 绑定成功后将新手机号更新到用户信息表中
                MciUser userInfo = UserUtil.getInstance().getUserInfo();
                // getPhone holds the number that was validated when the bind was submitted.
                userInfo.setFMobiPhone(getPhone);
                UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing UserCenterActivity to the top and
                // closes the activities above it in the task. Both bind screens therefore leave
                // the back stack, and finish covers this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showMessage(mciResult.getMsg());
            }
        }
    }

    @Override
    public void onFailed(String webMethod, String errorMessage) {
        // A network failure on any of the three requests only shows the message; no countdown
        // starts and no state is reset.
        ToastUtils.showMessage(errorMessage);
    }

    /**
     * 获取短信验证码
     */
    private void SendVerifyCode() {
        etRegisterVer.setEnabled(true);
        // Parameters are positional and must follow the order of UserWebParam.paraSendVerifyCode;
        // the device serial number comes from the application's mobile parameters.
        Object[] para = {4, getPhone, "", KLApplication.getInstance().getMobileParamInstence().getFSerialNo()};
        KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode", UserWebParam.paraSendVerifyCode, para, mWebService, mWebService);
    }

    /**
     * 获取语音验证码
     */
    private void SendVerifyCodeFromVoice() {
        // Parameters are positional, matching UserWebParam.paraVocieCode. Unlike the SMS path,
        // this method does not enable the code field itself; isPhone has already done so.
        Object[] para = {3, getPhone, ""};
        KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode", UserWebParam.paraVocieCode, para, mWebService, mWebService);
    }

    /**
     * 绑定手机号信息
     */
    private void getBindInfo() {
        // Sends the code text as typed; the watcher enables this button only once the field holds
        // six characters.
        Object[] para = {getPhone, etRegisterVer.getText().toString()};
        KLApplication.getInstance().doRequest(mContext, "PostSysUserBind", UserWebParam.paraPostSysUserBind, para, mWebService, mWebService);
    }

    /**
     * 验证码倒计时页面刷新
     */
    private void updateUi() {
        // Cancelling the old task keeps two tasks from decrementing time together, which would
        // make the countdown run twice as fast.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                UserBindPhoneNextActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero, both buttons are re-enabled with their resource labels and the
                        // task cancels itself. time then drops to -1 until the next updateUi
                        // resets it.
                        if (time <= 0) {
                            getCode.setEnabled(true);
                            getVoiceCode.setEnabled(true);
                            getCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_verification_code_number));
                            getVoiceCode.setText(getResources().getString(R.string.main_fragment_app_center_register_get_voice_code_number));
                            task.cancel();
                        } else {
                            getCode.setEnabled(false);
                            getVoiceCode.setEnabled(false);
                            // Ticks show 60 - k at k seconds: with time at 60 the immediate first
                            // tick shows 60. The label reads 1 at 59 seconds, and the tick at 60
                            // seconds re-enables the buttons.
                            getCode.setText("短信验证码(" + time + ")秒");
                            getVoiceCode.setText("语音验证码(" + time + ")秒");
                        }
                        time--;
                    }
                });
            }
        };
        // Reset here rather than inside the task, so each new send restarts the countdown from 60.
        time = 60;
        try {
            // A delay of 0 and a period of 1000 ms give an immediate first tick, then one every
            // second. The timer thread only posts work, so every view and time change happens on
            // the UI thread.
            timer.schedule(task, 0, 1000);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so that no posted runnable starts after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
