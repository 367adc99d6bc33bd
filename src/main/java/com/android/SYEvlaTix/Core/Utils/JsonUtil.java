/*
 * Wraps one shared Gson instance that turns objects into JSON and parses JSON into a class or a
 * generic Type.
 */
package com.android.SYEvlaTix.Core.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson.
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T json2Obj(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * A Type lets generic targets such as lists keep their element type.
	 */
	public static <T> T json2Any(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
