/*
 * Dismisses the register activity's dialog field when the positive button is pressed; the negative
 * button does nothing.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import com.android.SYEvlaTix.Base.Views.AppBaseDialog;

/**
 * 注册页面对话框的按钮监听，确认时关闭对话框
 *
 */
class UserLoginRegisterDialogListener implements AppBaseDialog.DialogListener {
	final UserLoginRegisterActivity activity;

	UserLoginRegisterDialogListener(UserLoginRegisterActivity paramLoginRegisterActivity) {
		this.activity = paramLoginRegisterActivity;
	}

	@Override
	public void onPositive() {
		this.activity.dialog.dismiss();
	}

	@Override
	public void onNegative() {
	}
}
