package com.android.SYEvlaTix.Base.DataBase;

/**
 * Told when a database write or load has finished, with where the data came from.
 */
public interface SQLiteCallBack {
	void onComplete(SQLCallBackType type);
}
