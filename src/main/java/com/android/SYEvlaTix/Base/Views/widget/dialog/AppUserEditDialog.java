package com.android.SYEvlaTix.Base.Views.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.ClearEditText;

/**
 * A dialog that edits one text: a title, a hint line, the text with a clear icon, and sure and
 * cancel buttons that hand the text to the listener (which dismisses the dialog when it is done).
 */
public class AppUserEditDialog extends Dialog implements View.OnClickListener {
	private final String title;
	private final String hint;
	private final String text;
	private final EditDialogListener listener;
	private ClearEditText etContent;

	public AppUserEditDialog(Context context, int theme, String title, String hint, String text,
			EditDialogListener listener) {
		super(context, theme);
		this.title = title;
		this.hint = hint;
		this.text = text;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_user_edit_dialog);
		((TextView) findViewById(R.id.ed_title)).setText(title);
		((TextView) findViewById(R.id.please_ed_update_value)).setText(hint);
		etContent = (ClearEditText) findViewById(R.id.et_text);
		etContent.setText(text);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/** Shows the clear icon while there is text, with or without focus; call after show. */
	public void setivClearVisable(boolean visible) {
		etContent.setClearIconDisplay(visible);
		etContent.setClearIconShow(visible && etContent.getText().length() > 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure)
			listener.onEditSure(etContent.getText().toString());
		else
			listener.onEditCancel();
	}
}
