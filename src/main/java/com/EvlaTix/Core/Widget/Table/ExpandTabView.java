/*
 * setValue builds one equal-width ToggleButton per panel, and a tap runs toggle, which either
 * shows that panel in a PopupWindow below the bar or closes it. selected holds the open tab's
 * index, or -1 when none is open. Every close passes through onDismiss, which unchecks the tab and
 * calls hide, so each panel must implement ViewBaseAction.
 */
package com.EvlaTix.Core.Widget.Table;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of filter tabs: a tab opens its panel below the bar, a second tap or onPressBack closes it.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private List<View> panels = new ArrayList<View>();
	private PopupWindow popup;
	private int selected = -1;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One tab for each text, opening the panel at the same position (a ViewBaseAction). */
	public void setValue(ArrayList<String> texts, ArrayList<View> views) {
		removeAllViews();
		buttons.clear();
		// The caller's list is kept as given; texts needs at least views.size() entries, and any
		// extra ones are ignored.
		panels = views;
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			ToggleButton button = new ToggleButton(getContext());
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			buttons.add(button);
			// A width of 0 with weight 1 gives every tab an equal share.
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			setTitle(texts.get(i), i);
		}
	}

	public void setTitle(String title, int position) {
		ToggleButton button = buttons.get(position);
		// The same text is used for on and off, so checking a tab keeps its label.
		button.setTextOn(title);
		button.setTextOff(title);
		button.setText(title);
	}

	public String getTitle(int position) {
		return buttons.get(position).getText().toString();
	}

	/** Closes the open panel; false when none was open. */
	public boolean onPressBack() {
		if (popup == null || !popup.isShowing()) return false;
		popup.dismiss();
		return true;
	}

	private void toggle(int position) {
		// A tap on the open tab closes it; a tap on any other tab, or with none open, opens that
		// one.
		boolean open = position != selected;
		// Dismissing runs onDismiss, which unchecks and hides the old panel and resets selected,
		// so this must come before selected is set.
		onPressBack();
		// Overrides the check state that the button's own click just flipped.
		buttons.get(position).setChecked(open);
		if (!open) return;
		selected = position;
		View panel = panels.get(position);
		// A panel still in an earlier parent, such as a previous popup, is detached first, because
		// a view may have only one parent.
		if (panel.getParent() != null) ((ViewGroup) panel.getParent()).removeView(panel);
		popup = new PopupWindow(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popup.setOnDismissListener(this);
		popup.showAsDropDown(this);
		((ViewBaseAction) panel).show();
	}

	@Override
	public void onDismiss() {
		// -1 means the close has already been handled.
		if (selected < 0) return;
		buttons.get(selected).setChecked(false);
		((ViewBaseAction) panels.get(selected)).hide();
		selected = -1;
	}
}
