// Stand-in for Volley's RetryPolicy (this app's Volley): the timeout of the next attempt, and
// whether a failed attempt is tried again.
package com.android.volley;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Prepares the next attempt, or throws the error when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
