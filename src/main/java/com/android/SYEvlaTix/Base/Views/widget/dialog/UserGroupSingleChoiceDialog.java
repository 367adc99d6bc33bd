package com.android.SYEvlaTix.Base.Views.widget.dialog;

import android.content.Context;

import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteUserGroup;
import com.android.SYEvlaTix.Extend.User.view.JoinSiteSingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The single choice of a user group by its name; getSelectItem gives its index in the list.
 */
public class UserGroupSingleChoiceDialog extends JoinSiteSingleChoiceDialog {

	public UserGroupSingleChoiceDialog(Context context, List<MciSiteUserGroup> groups) {
		super(context, names(groups));
	}

	private static List<String> names(List<MciSiteUserGroup> groups) {
		List<String> names = new ArrayList<String>();
		// a site without user groups sends none (JoinSiteVerifyUserInfoActivity hides the row)
		if (groups != null)
			for (MciSiteUserGroup group : groups)
				names.add(group.getFName());
		return names;
	}
}
