package com.android.SYEvlaTix.Base.LocalBean;

import com.android.SYEvlaTix.Base.Views.WheelView;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
