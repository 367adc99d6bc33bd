// Stand-in for Volley's RequestQueue (this app's Volley, see README "Stand-ins in stubs/"): runs
// each request over HttpURLConnection on a worker thread (method, headers, body content type,
// body, the retry policy's timeout; a timed-out attempt is tried again while the policy allows),
// parses the reply with the request's parseNetworkResponse there, and delivers the result or the
// error with the request's tag on the main looper. It keeps no cache.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestQueue {
    private static final int NETWORK_THREADS = 4;

    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor mNetwork;

    /**
     * Workers start here, without the cache, the network or the start() call that Volley's queue
     * needs.
     */
    public RequestQueue() {
        mNetwork = new ThreadPoolExecutor(NETWORK_THREADS, NETWORK_THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "Volley-network");
                    thread.setDaemon(true);
                    return thread;
                });
        mNetwork.allowCoreThreadTimeOut(true);
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mNetwork.execute(() -> process(request));
        return request;
    }

    /** Cancels every request in flight whose tag equals the given one. */
    public void cancelAll(Object tag) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                // A null tag cancels nothing, where Volley's cancelAll throws
                // IllegalArgumentException.
                if (tag != null && tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void process(final Request<T> request) {
        Response<T> response;
        if (request.isCanceled()) {
            response = null;
        } else {
            try {
                response = request.parseNetworkResponse(performWithRetries(request));
            } catch (VolleyError e) {
                response = Response.error(e);
            } catch (RuntimeException e) {
                response = Response.error(new VolleyError(e));
            }
        }
        final Response<T> result = response;
        mMainHandler.post(() -> {
            synchronized (mCurrentRequests) {
                mCurrentRequests.remove(request);
            }
            if (result == null || request.isCanceled()) {
                return;
            }
            if (result.isSuccess()) {
                request.deliverResponse(request.getTag(), result.result);
            } else {
                request.deliverError(result.error);
            }
        });
    }

    private static NetworkResponse performWithRetries(Request<?> request) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                NetworkResponse response = perform(request, policy.getCurrentTimeout());
                // Any status outside 2xx fails at once as a plain VolleyError that carries the
                // reply, with no retry; Volley gives ServerError, ClientError or AuthFailureError
                // and retries 401 and 403.
                if (response.statusCode < 200 || response.statusCode > 299) {
                    throw new VolleyError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                // When the retries run out, the caller gets a plain VolleyError, where Volley
                // gives TimeoutError.
                policy.retry(new VolleyError(e));
            } catch (IOException e) {
                // Volley reports an IOException with no reply as NoConnectionError; here every
                // IOException becomes a plain VolleyError.
                throw new VolleyError(e);
            }
        }
    }

    private static NetworkResponse perform(Request<?> request, int timeoutMs)
            throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            } else {
                // Every method but POST is sent as GET, unlike Volley, which also sends PUT,
                // DELETE and the others.
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            if (status == -1) {
                throw new IOException("no valid HTTP reply from " + request.getUrl());
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(status, readAll(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
            }
        }
        return bytes.toByteArray();
    }
}
