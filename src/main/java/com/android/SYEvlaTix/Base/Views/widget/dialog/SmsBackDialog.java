package com.android.SYEvlaTix.Base.Views.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

/**
 * Edits the automatic SMS reply to missed calls: its text and for how many days it is sent. The
 * two fields are static so the listener can read them; sure and cancel close the dialog.
 */
public class SmsBackDialog extends Dialog implements View.OnClickListener {
	public static EditText et_content;
	public static EditText et_days;
	private final String title;
	private final String hint;
	private final String content;
	private final String days;
	private final DialogInterface.OnClickListener clickListener;
	private final EditDialogListener listener;

	/** dayCount is the number of days that daysText shows. */
	public SmsBackDialog(Context context, int theme, String title, String hint, String content, int dayCount,
			String daysText, DialogInterface.OnClickListener clickListener, EditDialogListener listener) {
		super(context, theme);
		this.title = title;
		this.hint = hint;
		this.content = content;
		this.days = daysText == null ? String.valueOf(dayCount) : daysText;
		this.clickListener = clickListener;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_back_dialog);
		((TextView) findViewById(R.id.ed_title)).setText(title);
		et_content = (EditText) findViewById(R.id.sms_back_content);
		et_content.setHint(hint);
		et_content.setText(content);
		et_days = (EditText) findViewById(R.id.sms_back_days);
		et_days.setText(days);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean sure = v.getId() == R.id.btn_sure;
		if (sure)
			listener.onEditSure(et_content.getText().toString());
		else
			listener.onEditCancel();
		if (clickListener != null)
			clickListener.onClick(this, sure ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
		dismiss();
	}
}
