/*
 * Volley request that decodes a response body as text and, when given a class, turns that JSON
 * into an object with Gson. The path is used as the full URL. PostNewApiRequest builds on it for
 * POST calls with a JSON body and a bearer token.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Google Gson实现的
 *
 * @param <T>
 */
public class NewApiRequest<T> extends Request<T> {

    private Response.Listener<T> mListener;
    /**
     * Target type for Gson; null means the caller wants the raw JSON string, which is then
     * returned as T.
     */
    private Class<T> mClass;

    public NewApiRequest(int method, String path, Class<T> cls,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, path, errorListener);
        mListener = listener;
        mClass = cls;
    }

    @Override
    protected void deliverResponse(Object tag, T response) {
        if (mListener != null) {
            mListener.onResponse(tag, response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            return (Response<T>) Response.success(mClass == null ? jsonString : new Gson().fromJson(jsonString, mClass),  HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.e("GsonRequest", e.getMessage());
            // A bad charset or malformed JSON becomes a ParseError, which Volley passes to the
            // error listener instead of the success listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.e("GsonRequest", e.getMessage());
            return Response.error(new ParseError(e));
        }
    }
}
