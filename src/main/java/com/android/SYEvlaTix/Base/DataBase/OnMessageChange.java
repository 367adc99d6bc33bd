package com.android.SYEvlaTix.Base.DataBase;

/**
 * Told that rows of a table have changed.
 */
public interface OnMessageChange {
	void onChanged(String table);
}
