package com.android.SYEvlaTix.Base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's base: its instance, the list of open activities and the current context (the
 * last resumed activity). It sets up the image loader that the screens display images with.
 */
public class BaseApplication extends Application {
	public static BaseApplication instance;
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static Context currentContext;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Removes the open activities of the given class name. */
	public static void removeActivity(String className) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().getName().equals(className))
				activities.remove(i);
		}
	}

	/** Finishes every open activity and empties the list. */
	public static void closeActivities() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activities.clear();
	}

	public static void setContext(Context context) {
		currentContext = context;
	}

	/** Queues a request on the app's request queue, which the application (KLApplication) holds. */
	public <T> void addRequest(Request<T> request) {
		throw new UnsupportedOperationException("this application has no request queue");
	}

	/** The last resumed activity, or the application before any. */
	public Context getContext() {
		return currentContext != null ? currentContext : this;
	}
}
