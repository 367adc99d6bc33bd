package com.android.SYEvlaTix.Base.Views.widget.dialog;

import android.content.Context;

import com.android.SYEvlaTix.Extend.User.view.JoinSiteSingleChoiceDialog;

import java.util.List;

/**
 * The single choice of a joining member's group right, shown as JoinSiteSingleChoiceDialog.
 */
public class JoinIsGroupSiteSingleChoiceDialog extends JoinSiteSingleChoiceDialog {

	public JoinIsGroupSiteSingleChoiceDialog(Context context, List<String> list) {
		super(context, list);
	}
}
