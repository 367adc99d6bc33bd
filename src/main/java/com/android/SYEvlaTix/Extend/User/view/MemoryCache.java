/*
 * URL-keyed bitmap map backed by a WeakHashMap, so an entry can vanish once its key string is
 * unreachable elsewhere; put skips null or empty keys and null bitmaps.
 */
package com.android.SYEvlaTix.Extend.User.view;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

public class MemoryCache {

	private static final String TAG = "MemoryCache";
	private WeakHashMap<String, Bitmap> mCache = new WeakHashMap<String, Bitmap>();

	public Bitmap get(String url) {
		if (url == null)
			return null;

		return mCache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		if (url == null || "".equals(url))
			return;

		if (bitmap != null)
			mCache.put(url, bitmap);
	}

	public void clear() {
		mCache.clear();
	}

}
