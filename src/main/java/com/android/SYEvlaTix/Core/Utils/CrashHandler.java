package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to crash.log in the app's files folder, then
 * hands the exception on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File logFile;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void initCrashHandler(Context context) {
		logFile = new File(context.getFilesDir(), "crash.log");
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
			writer.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(writer);
		} catch (Exception e) {
			LogUtil.e("CrashHandler: " + e.getMessage());
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
