/*
 * Second step of password recovery. It reads the phone number and code from the numberPhone and
 * verifyCode extras, checks the new password typed twice, and sends PostSysResetPassord with the
 * number, password and code. On success it finishes and opens LoginActivity with an intent whose
 * action is getpassword, the same action the previous step finishes on in its handleReceiver.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

public class UserPasswordGetBackSetNewActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPassword;
    private EditText etAgainPassword;
    private Button btFinish;
    private String againPassword;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = loadContentView(R.layout.user_password_get_back_set_new_activity);
        initView(contentView);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true,true,false);
        setTitleBarText("","找回密码","");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initView(View contentView) {
        etPassword = (EditText) contentView.findViewById(R.id.password_get_back_set_new_activity_edt_set_password);
        etAgainPassword= (EditText) contentView.findViewById(R.id.password_get_back_set_new_activity_edt_set_password_again);
        btFinish = (Button) contentView.findViewById(R.id.password_get_back_set_new_activity_finish);
        btFinish.setOnClickListener(this);
    }

    /**
     * getStringExtra returns null when an extra is absent, and such a null is passed on in the
     * request unchanged.
     */
    private void getData(){
        String numberPhone = getIntent().getStringExtra("numberPhone");
        String verifyCode = getIntent().getStringExtra("verifyCode");
        String password = etPassword.getText().toString();
        againPassword = etAgainPassword.getText().toString();
        if (password.equals("")){
            Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_new_pwd, Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
        }else if (password.length() < 6){
            Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_length, Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
        }else if (againPassword.equals("") || !againPassword.equals(password)){
            // A missing or mismatched confirmation clears both fields and returns focus to the
            // first one.
            Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_diff, Toast.LENGTH_SHORT).show();
            etPassword.setText("");
            etAgainPassword.setText("");
            etPassword.requestFocus();
        }else {
            // Only StringUtils.checkPassword decides the allowed character mix. Its error toast
            // describes the rule it enforces.
            if (!StringUtils.checkPassword(againPassword)){
                showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
                etPassword.requestFocus();
            }else {
                // The order is phone, new password, code, paired with
                // UserWebParam.paraPostSysResetPassword.
                Object[] params = new Object[]{numberPhone,etAgainPassword.getText().toString(),verifyCode};
                KLApplication.getInstance().doRequest(mContext,
                        "PostSysResetPassord",
                        UserWebParam.paraPostSysResetPassword,
                        params,
                        mWebService,
                        mWebService);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.password_get_back_set_new_activity_finish:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        // This string must equal the action name given to doRequest, or the success branch never
        // runs.
        if (action.equals("PostSysResetPassord")){
            Intent intent = new Intent();
            intent.setAction("getpassword");
            showToast("修改成功");
            // The activity finishes before LoginActivity is started, with the getpassword intent
            // passed to startKLActivity.
            finish();
            startKLActivity(LoginActivity.class,intent);
        }
    }

    @Override
    public void onFailed(String action, String result) {
        if (result != null){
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
