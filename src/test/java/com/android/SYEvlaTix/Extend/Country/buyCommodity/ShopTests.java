package com.android.SYEvlaTix.Extend.Country.buyCommodity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryTests;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.lang.reflect.Field;

import server.StandInServer;

/** What the village product, shop, finance, refuse-sorting and song tests share. */
public final class ShopTests {
	private ShopTests() {
	}

	/**
	 * SharedPreferencesUtil keeps the first test's preferences in static fields: each test starts
	 * with its own (signed out, nothing stored).
	 */
	public static void freshPreferences() throws Exception {
		for (String name : new String[] { "mSharedPreferences", "editor" }) {
			Field field = SharedPreferencesUtil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** The first request the stand-in received for an action (its path ends with it), or null. */
	public static StandInServer.Recorded request(StandInServerRule server, String action) {
		for (StandInServer.Recorded r : server.requests())
			if (r.path.endsWith("/" + action))
				return r;
		return null;
	}

	/** The row of the list that shows this text. */
	public static View rowShowing(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			for (TextView view : CountryTests.views(list.getChildAt(i), TextView.class))
				if (text.equals(view.getText().toString()))
					return list.getChildAt(i);
		throw new AssertionError("no row shows " + text);
	}
}
