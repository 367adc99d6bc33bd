package com.android.SYEvlaTix.Extend.Media;

import android.os.Looper;

import com.android.SYEvlaTix.Base.DataBase.DBOperation;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.testutil.StandInServerRule;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Addresses, the signed-in user and waiting, as the media tests share them. */
public final class MediaTestData {
	private MediaTestData() {
	}

	/** The address of a call of the newer API (/api/name on the Extend root). */
	public static String api(String name) {
		return RequestHelper.appendNewApiUrl(name);
	}

	/**
	 * Signs the user in and opens the app's database, which other tests may have released (as
	 * logging out does); constructing a manager opens it again.
	 */
	public static void signIn(String fuid) {
		SharedPreferencesUtil.setFuidValueByKey("userId", fuid);
		new DBOperation();
	}

	/**
	 * Lets the main looper and its clock run until the condition holds (the lists post their
	 * redraw for a second later).
	 */
	public static void runUntil(BooleanSupplier condition) throws InterruptedException {
		StandInServerRule.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return condition.getAsBoolean();
		});
	}

	/** The body of the last request to the given path, or null. */
	public static String lastBody(StandInServerRule server, String path) {
		String body = null;
		for (StandInServer.Recorded request : server.requests()) {
			if (request.path.endsWith(path)) {
				body = request.body;
			}
		}
		return body;
	}
}
