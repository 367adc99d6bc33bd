// Stand-in for Volley's AuthFailureError (this app's Volley): thrown by a request that cannot
// give its headers or body; the queue reports it to the error listener.
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
