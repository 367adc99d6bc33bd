// Stand-in for Volley's Response (this app's Volley): a parsed result or an error, and the
// listeners, which here are handed the request's tag along with the result.
package com.android.volley;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(Object tag, T response);
    }

    public interface ErrorListener {
        void onErrorResponse(Object tag, VolleyError error);
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
