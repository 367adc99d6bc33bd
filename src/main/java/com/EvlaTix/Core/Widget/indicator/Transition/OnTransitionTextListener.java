/*
 * Recolours a tab's text according to whether the tab is selected. Tabs that are not TextViews are
 * left unchanged.
 */
package com.EvlaTix.Core.Widget.indicator.Transition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Colours the text of the selected tab and of the others. */
public class OnTransitionTextListener {
	private int selectColor, unSelectColor;

	public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
		// The colours are resolved once here. Until this is called both stay 0, which is
		// transparent text.
		selectColor = context.getResources().getColor(selectColorId);
		unSelectColor = context.getResources().getColor(unSelectColorId);
		return this;
	}

	public void onTransition(View tab, boolean selected) {
		if (tab instanceof TextView) {
			((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
		}
	}
}
