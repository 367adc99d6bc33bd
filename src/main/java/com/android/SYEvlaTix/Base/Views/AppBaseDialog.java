/*
 * Every constructor stores its arguments in fields, and onCreate builds the layout from those
 * fields when the dialog is first shown. Which buttons appear depends on which names were
 * supplied, and whether the title bar appears depends on flag. onClick then maps the clicked
 * view's id to a DialogListener call followed by dismiss.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

/**
 * Dialog with an optional title bar, a message, up to two buttons and a back icon. Button clicks
 * go to DialogListener and then dismiss the dialog.
 */
public class AppBaseDialog extends Dialog implements View.OnClickListener {

	DialogListener listener;
	String title, posiName, negaName;
	private String message;
	private Button Ok, Cancel;
	private RelativeLayout llTitle;
	private ImageView back;
	/**
	 * False hides the title bar.
	 */
	private boolean flag = true;
	/**
	 * Hidden by default. onCreate reads it once, so setBackvisibility only takes effect if called
	 * before the dialog is first shown.
	 */
	private int backVisibility = View.GONE;

	/**
	 * Sets only the message, so both button names stay null and both buttons are hidden, the title
	 * bar still shows, and the listener stays null.
	 */
	public AppBaseDialog(Context pContext, String message) {
		super(pContext);
		this.message = message;
	}

	/**
	 * Two buttons with no title; title stays null, so the title text shows empty.
	 */
	public AppBaseDialog(Context context, int theme, String message,
			String posiName, String negaName, DialogListener listener) {
		super(context, theme);
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	/**
	 * No negative name is given, so only the positive button is shown.
	 */
	public AppBaseDialog(Context context, int theme, String message,
			String posiName, DialogListener listener) {
		super(context, theme);
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
	}

	public AppBaseDialog(Context context, String title, int theme,
			String message, String posiName, String negaName,
			DialogListener listener) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	/**
	 * The only constructor that takes flag, and passing false hides the title bar; title stays
	 * null.
	 */
	public AppBaseDialog(Context context, boolean flag, int theme,
			String message, String posiName, String negaName,
			DialogListener listener) {
		super(context, theme);
		this.flag = flag;
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	public AppBaseDialog(Context context, String title, int theme,
			String message, String posiName, DialogListener listener) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
	}

	public AppBaseDialog(Context context, String title, int theme,
			String message, String posiName, String negaName,
			DialogListener listener, View contentView) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
		this.message = message;
		this.posiName = posiName;
		this.negaName = negaName;
	}

	/**
	 * Button names come from the array by position: index 0 is positive, index 1 is negative, and
	 * later entries are ignored. For example {"Yes"} shows only the positive button, while a null
	 * or empty array hides both.
	 */
	public AppBaseDialog(Context context, String message, int theme,
			DialogListener listener, String[] btnNameList) {
		super(context, theme);
		this.listener = listener;
		this.message = message;
		if (btnNameList != null && btnNameList.length > 0)
			this.posiName = btnNameList[0];
		if (btnNameList != null && btnNameList.length > 1)
			this.negaName = btnNameList[1];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_base_dialog_layout);
		Ok = (Button) findViewById(R.id.btOK);
		Cancel = (Button) findViewById(R.id.btCancel);
		back =(ImageView) findViewById(R.id.mycustomdialog_back);
		back.setVisibility(backVisibility);
		llTitle = (RelativeLayout) findViewById(R.id.dialog_normal_title);
		if (flag)
			llTitle.setVisibility(View.VISIBLE);
		else
			llTitle.setVisibility(View.GONE);
		// The title view is found by an id from the com.EvlaTix.Core R class and kept in tvTitle,
		// which is declared further down.
		tvTitle = (TextView) findViewById(com.EvlaTix.Core.R.id.title);
		// A null button name hides that button.
		if (posiName == null) {
			Ok.setVisibility(View.GONE);
		}
		if (Cancel == null) {
			Cancel.setVisibility(View.GONE);
		}
		if (negaName == null) {
			Cancel.setVisibility(View.GONE);
		}
		// Labels are set even on hidden buttons, and a null title leaves the title text empty.
		Ok.setText(posiName);
		Cancel.setText(negaName);
		tvTitle.setText(title);
		back.setOnClickListener(this);
		Ok.setOnClickListener(this);
		Cancel.setOnClickListener(this);
		TextView t = (TextView) findViewById(R.id.content);
		t.setText(message);

	}
	public void setBackvisibility(int visibility){
		backVisibility =visibility;
	}
	TextView tvTitle;

	public interface DialogListener {
		public void onPositive();

		public void onNegative();
	}

	/**
	 * OK and Cancel call the listener, so it must be set when those buttons are visible. The back
	 * icon only dismisses.
	 */
	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so the dialog is still showing while the callback
		// executes.
		switch (v.getId()) {
		case R.id.btCancel:
			listener.onNegative();
			dismiss();
			break;
		case R.id.btOK:
			listener.onPositive();
			dismiss();
			break;
		case R.id.mycustomdialog_back:
			dismiss();
			break;
		}
	}

}
