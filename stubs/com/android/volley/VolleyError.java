// Stand-in for Volley's VolleyError (this app's Volley, see README "Stand-ins in stubs/"):
// the error handed to Response.ErrorListener, with the server's reply when there was one.
package com.android.volley;

public class VolleyError extends Exception {
    /** The reply of a request that the server answered with an error status, else null. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
