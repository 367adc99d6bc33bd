/*
 * POST variant of NewApiRequest for the newer API. It sends a prepared JSON string as the body,
 * declares it JSON in UTF-8 and adds a bearer token when one is given. Response parsing stays in
 * the parent.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定Api  Post请求方式
 *
 */
public class PostNewApiRequest<T> extends NewApiRequest<T> {

    private String contentType = "application/json;charset=utf-8";
    private String postBody;
    private String authorization;

    /**
     * path is the full URL, such as one built by RequestHelper.appendNewApiUrl; authorization is
     * the bare token without the Bearer prefix.
     */
    public PostNewApiRequest(String path, String postBody, String authorization, Class<T> cls,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, path, cls, listener, errorListener);
        this.postBody = postBody;
        this.authorization = authorization;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body string is encoded with the platform default charset.
        byte[] data = postBody.getBytes();
        if (data != null) {
            return data;
        } else {
            return super.getBody();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("Accept", "application/json");
        // A null or empty token leaves the Authorization header out; token "abc" gives "Bearer
        // abc".
        if (!StringUtils.isEmpty(authorization)) {
            headers.put("Authorization", "Bearer " + authorization);
        }
        return headers;
    }

}
