package com.android.SYEvlaTix.Base.Views.widget.dialog;

/**
 * The two buttons of an edit dialog: sure with the text entered, or cancel.
 */
public interface EditDialogListener {
	void onEditSure(String text);

	void onEditCancel();
}
