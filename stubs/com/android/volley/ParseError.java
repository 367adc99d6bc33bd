// Stand-in for Volley's ParseError (this app's Volley): a reply that the request could not parse.
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
