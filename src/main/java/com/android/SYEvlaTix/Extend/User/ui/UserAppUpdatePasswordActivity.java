/*
 * Lets a signed-in user change their password. checkData validates the three fields in a fixed
 * order and stops at the first failure, showing a message and moving focus. If all checks pass,
 * postModifyPassword sends the old and new password. When the server accepts, the activity logs in
 * again with the stored user name and the new password, then closes. A successful login reply
 * opens UserCenterActivity. Both replies reach onSuccess and are told apart by method name.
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
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;

public class UserAppUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This method name is used both to send the login request and to recognise its reply in
     * onSuccess.
     */
    private static final String INTERFACE_LOGIN = "PostSysUserLogin";
    private EditText oldPassword;
    private EditText newPassword;
    private EditText affirmPassword;
    /**
     * These are kept as fields so that postModifyPassword and loginRequest use exactly the values
     * checkData validated.
     */
    private String old;
    private String newpass;
    private String affirmpass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.user_center_modify_password);
        initView();
    }

    private void initTitle() {
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", getResources().getString(R.string.main_fragment_app_center_modefy_password), "");
    }

    private void initView() {
        initTitle();
        oldPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_old_username);
        newPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_new_password);
        affirmPassword = (EditText) findViewById(R.id.main_fragment_app_center_edt_affirm_password);
        Button mButton = (Button) findViewById(R.id.btn_sub);
        mButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sub:
                checkData();
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入数据
     */
    private void checkData() {
        old = oldPassword.getText().toString();
        newpass = newPassword.getText().toString();
        affirmpass = affirmPassword.getText().toString();
        if (old.equals("")) {
            showToast(getString(R.string.main_fragment_app_center_modefy_old_psd));
            oldPassword.requestFocus();
            return;
        }
        if (newpass.equals("")) {
            showToast(getString(R.string.main_fragment_app_center_modefy_et_new_pwd));
            newPassword.requestFocus();
            return;
        }
        // The new password needs at least six characters, so "abc12" (five) is rejected here.
        if (newpass.length() < 6) {
            showToast(getString(R.string.main_fragment_app_center_modefy_et_pwd_length));
            newPassword.requestFocus();
            return;
        }
        // An empty or mismatched confirmation clears both new-password fields and sends focus back
        // to the first one.
        if (affirmpass.equals("") || !affirmpass.equals(newpass)) {
            showToast(getString(R.string.main_fragment_app_center_modefy_et_pwd_diff));
            newPassword.setText("");
            affirmPassword.setText("");
            newPassword.requestFocus();
            return;
        }
        // A new password equal to the old one is rejected with a long toast.
        if (old.equals(newpass)) {
            Toast.makeText(this, R.string.main_fragment_app_center_modefy_et_pwd_same, Toast.LENGTH_LONG).show();
            newPassword.requestFocus();
            return;
        }
        // Runs last, so its character-mix rule is checked only after the length and match checks
        // have passed.
        if (!StringUtils.checkPassword(newpass)) {
            showToast("密码只能是数字、字母、特殊字符,并且不能全数字或全字母!");
            newPassword.requestFocus();
            return;
        }
        postModifyPassword();
    }


    /**
     * 修改密码
     */
    private void postModifyPassword() {

        // The order old, new must match UserWebParam.paraPostSysModifyPassword.
        Object[] params = {old, newpass};

        KLApplication.getInstance().doRequest(mContext, "PostSysModifyPassword", UserWebParam.paraPostSysModifyPassword, params, mWebService, mWebService);
    }

    /**
     * 登录请求
     *
     * @param userName 用户名
     */
    private void loginRequest(String userName) {

        // The login signature is built from the user name and newpass, so newpass must still hold
        // the accepted value when this runs.
        KLApplication.getInstance().doRequestLogin(this, INTERFACE_LOGIN, KLApplication.getInstance().getSignatureInstenceLogin(userName, newpass), mWebService, mWebService);
    }


    @Override
    public void onSuccess(String method, MciResult result) {
        if (method.equals("PostSysModifyPassword")) {//修改密码
            if (result.getSuccess()) {
                // The re-login request is sent before finish(); its reply is handled by the
                // INTERFACE_LOGIN branch below.
                loginRequest(UserUtil.getInstance().getUserInfo().getFUserName());
                Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ToastUtils.showMessage(result.getMsg());
            }
        } else if (method.equals(INTERFACE_LOGIN)) {
            if (result.getSuccess()) {
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing UserCenterActivity forward and
                // removes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                ToastUtils.showMessage(result.getMsg());
            }
        }
    }

    @Override
    public void onFailed(String method, String resultMessage) {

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
