/*
 * Volley POST request for the older REST endpoints. It sends a prepared JSON body with signature
 * and device headers, and parses the reply the same way as NewApiRequest: into a class via Gson,
 * or as a raw string when no class is given. The caller supplies the signature and device-info
 * strings already built, and this class only places them in headers.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.util.Log;

import com.android.SYEvlaTix.Constant;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Post请求
 * 
 * @param <T>
 */
public class PostRequest<T> extends Request<T> {
	private String postBody;// post提交数据
	private String signature;
	private String paramPhone;
	private static final String contentType = "application/json;charset=utf-8";
	private Class<T> mClass;

	/**
	 * API version segment placed in every URL this class builds.
	 */
	private static final String POSTVERSION = "v10";

	/**
	 * Static because it runs inside the super(...) call, before the instance exists; path "Login"
	 * becomes the service URL + "/rest/v10/Login".
	 */
	private static String getUrl(String path) {
		return Constant.getServiceURL() + "/rest/" + POSTVERSION + "/" + path;
	}

	private Response.Listener<T> mListener = null;

	public PostRequest(String path, String postBody, String signature,
			String deviceInfo, Class<T> cls, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(com.android.volley.Request.Method.POST, getUrl(path), errorListener);
		this.postBody = postBody;
		this.signature = signature;
		// deviceInfo is kept under this name and later sent as the MobileParam header.
		this.paramPhone = deviceInfo;
		mClass = cls;
		mListener = listener;
	}
	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] data = postBody.getBytes();
		if (data != null) {
	
			return data;
		} else {
			return super.getBody();
		}
	}
	
	@Override
	public String getBodyContentType() {
		return contentType;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Charset", "UTF-8");
		headers.put("Accept","application/json");
		// Both values are added as given; no check for null or empty is made here.
		headers.put("Signature", signature);
		headers.put("MobileParam", paramPhone);
		return headers;
	}
	
	@Override
	protected void deliverResponse(Object tag, T response) {
		if (mListener != null) {
			mListener.onResponse(tag,response);
		}
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser
					.parseCharset(response.headers));
			// A null mClass means the caller gets the JSON text itself, cast to T.
			return (Response<T>) Response.success(
					mClass == null ? jsonString : new Gson().fromJson(
							jsonString, mClass),
					 HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			Log.e("GsonRequest", e.getMessage());
			return Response.error(new ParseError(e));	
		} catch (JsonSyntaxException e) {
			Log.e("GsonRequest", e.getMessage());
			return Response.error(new ParseError(e));
		}
	}
	
}
