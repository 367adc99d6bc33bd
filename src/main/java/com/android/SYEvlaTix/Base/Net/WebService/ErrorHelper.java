/*
 * Turns a request failure into a user-facing message, checking in a fixed order.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import java.net.SocketTimeoutException;

/**
 * The message shown to the user for a failed request.
 */
public class ErrorHelper {

	public static String getMessage(VolleyError error, Context context) {
		// A parse error is reported as such even when it also carries a server response.
		if (error instanceof ParseError)
			return "数据解析错误";
		// Any failure with a server response reports the HTTP status code, ahead of the timeout
		// check.
		if (error != null && error.networkResponse != null)
			return "服务器错误(" + error.networkResponse.statusCode + ")，请稍后重试";
		if (error != null && error.getCause() instanceof SocketTimeoutException)
			return "网络请求超时，请稍后重试";
		// A null error, or any other failure, falls through to the connection-failure message.
		return "网络连接失败，请检查网络设置";
	}
}
