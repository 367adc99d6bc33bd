package com.android.SYEvlaTix.Base.DataBase;

import android.database.Observable;

/**
 * The observers of a database's tables.
 */
public class MessageObservable extends Observable<OnMessageChange> {

	/** Tells every registered observer that the table changed. */
	public void notifyChanged(String table) {
		synchronized (mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--)
				mObservers.get(i).onChanged(table);
		}
	}
}
