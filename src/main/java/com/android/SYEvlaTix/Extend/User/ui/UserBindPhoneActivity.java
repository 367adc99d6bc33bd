/*
 * Asks the user to re-enter the current password before the bound phone number can be changed. A
 * click on the next button compares the typed text with the password in the stored user info. On a
 * match it opens UserBindPhoneNextActivity; otherwise it shows a short toast. onResume empties the
 * field, so returning from the next screen requires typing the password again.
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
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;

public class UserBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private Button btNext;//下一步
    private EditText oldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after the layout is loaded, because it looks up its views by id in
        // that layout.
        this.loadContentView(R.layout.user_center_bind_phone_activity);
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
        oldPassword = (EditText) this.findViewById(R.id.main_fragment_app_center_edt_bind_phone_login_password);
        btNext = (Button) this.findViewById(R.id.main_fragment_app_center_edt_bind_phone_next);
        btNext.setOnClickListener(this);
    }

    /**
     * 校验当前密码，正确则进入下一步
     */
    private void initData() {
        // The comparison is exact and case-sensitive with no trimming, so leading or trailing
        // spaces make it fail. getUserInfo is dereferenced directly, so a stored user must exist.
        if (oldPassword.getText().toString().equals(UserUtil.getInstance().getUserInfo().getPassword())) {
            Intent intent = new Intent();
            intent.setClass(this, UserBindPhoneNextActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "输入的当前密码有误，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, when the field is already empty and the check skips
        // setText.
        if (!oldPassword.getText().toString().equals("")) {
            oldPassword.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.main_fragment_app_center_edt_bind_phone_next) {
            initData();
        }
    }

    @Override
    public void onLeftClick() {
        // The title-bar back button closes the screen with no confirmation, unlike the next step.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onSuccess(String webMethod, MciResult mciResult) {

    }

    @Override
    public void onFailed(String webMethod, String errorMessage) {

    }


}
