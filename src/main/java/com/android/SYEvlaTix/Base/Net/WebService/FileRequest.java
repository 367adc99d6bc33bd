/*
 * Volley request whose result is the raw response body as bytes, handed unchanged to the listener.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class FileRequest extends Request<byte[]>{
    private final Response.Listener<byte[]> mListener;

    public FileRequest(int method, String url, Response.Listener<byte[]> listener,
   Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Shortcut for a GET download.
     */
    public FileRequest(String url, Response.Listener<byte[]> listener,
   Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(Object tag, byte[] response) {
        if (mListener != null) {
            // The listener gets the request tag along with the bytes; with a null listener the
            // result is dropped.
            mListener.onResponse(tag, response);
        }
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // No decoding happens: the byte array is delivered as is, and the response headers decide
        // how Volley may cache it.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

}
