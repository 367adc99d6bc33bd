package com.android.SYEvlaTix.Extend.User.NewApiService;

import com.android.SYEvlaTix.Base.Net.WebService.PostNewApiRequest;
import com.android.SYEvlaTix.Base.BaseApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

/**
 * Sends one POST to the new api (a URL from RequestHelper.appendNewApiUrl or getNewApiTokenUrl)
 * with a JSON body and the bearer token, through the application's request queue. The action
 * name is the request's tag, which the listeners get back (WebService passes it on as the method
 * name) and by which KLApplication.cancelRequest cancels it. The queue is the application's
 * (KLApplication.addRequest).
 */
public class NewApiRequestHelper<T> {
	private final String url;
	private final String body;
	private final String token;
	private final Class<?> cls;
	private final Response.Listener<?> listener;
	private final Response.ErrorListener errorListener;
	private String actionName;
	private int TIMEOUT = 30 * 1000;
	private int DEFAULT_MAX_RETRIES = 1;

	/** cls is the type the reply is read as (null for the raw text), which the listener gets. */
	public NewApiRequestHelper(String url, String body, String token, Class<?> cls,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		this.url = url;
		this.body = body;
		this.token = token;
		this.cls = cls;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/** Milliseconds to wait for each try. */
	public void setTIMEOUT(int timeout) {
		this.TIMEOUT = timeout;
	}

	/** Tries after the first; 0 sends the request once. */
	public void setDEFAULT_MAX_RETRIES(int maxRetries) {
		this.DEFAULT_MAX_RETRIES = maxRetries;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void doRequest() {
		PostNewApiRequest request = new PostNewApiRequest(url, body, token, cls, (Response.Listener) listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag(actionName);
		BaseApplication.instance.addRequest(request);
	}
}
