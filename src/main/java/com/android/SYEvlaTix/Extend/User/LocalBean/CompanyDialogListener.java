package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * The two choices of the "my company" dialog.
 */
public interface CompanyDialogListener {
	void onDelete();

	void onDafult();
}
