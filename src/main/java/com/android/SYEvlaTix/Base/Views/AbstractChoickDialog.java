/*
 * Builds a dialog in code: a title, a ListView that the subclass fills from mList, and a row of
 * cancel and OK buttons. Both buttons are handled by this class's onClick. OK first calls the
 * listener set by setOnOKButtonListener, and every button click then closes the dialog.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;

import java.util.List;

/**
 * A dialog with a title, a list to choose from (its adapter is set by the subclass) and cancel and
 * OK buttons; OK tells the listener and closes the dialog.
 */
public abstract class AbstractChoickDialog extends Dialog implements View.OnClickListener {
	protected Context mContext;
	@SuppressWarnings("rawtypes")
	protected List mList;
	protected ListView mListView;
	private final TextView mTitle;
	private final Button mOkButton;
	private DialogInterface.OnClickListener mOkListener;

	public AbstractChoickDialog(Context context, List<?> list) {
		// The base class is given the MyDialog theme.
		super(context, R.style.MyDialog);
		mContext = context;
		mList = list;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		// Keeps the dialog at least 280dp wide, converted to pixels for the screen density.
		root.setMinimumWidth(DensityUtil.fromDPToPix(context, 280));
		mTitle = new TextView(context);
		mTitle.setTextSize(17);
		int padding = DensityUtil.fromDPToPix(context, 12);
		mTitle.setPadding(padding, padding, padding, padding);
		mListView = new ListView(context);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(R.string.app_base_cancel);
		cancel.setOnClickListener(this);
		mOkButton = new Button(context);
		mOkButton.setText(R.string.app_base_ok);
		mOkButton.setOnClickListener(this);
		// Both buttons have zero width and weight 1, so each takes half the row.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mOkButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(mTitle);
		// Zero height with weight 1 gives the list the height that the title and buttons leave.
		root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** The colour resource of the title and the OK button. */
	public void setStyle(int colorId) {
		// The argument is a colour resource id, resolved here to a colour value.
		int color = mContext.getResources().getColor(colorId);
		mTitle.setTextColor(color);
		mOkButton.setTextColor(color);
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOkListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Cancel only dismisses. OK calls the listener, with the positive-button code, before the
		// dialog is dismissed.
		if (v == mOkButton && mOkListener != null)
			mOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		dismiss();
	}
}
