package com.android.SYEvlaTix.Base.Views;

/**
 * Told the area chosen in AreaWheel: its full name and the ids of province, city and county.
 */
public interface OnSelectAreaDialogListener {
	void onSubmit(String name, String provID, String cityID, String countyID);
}
