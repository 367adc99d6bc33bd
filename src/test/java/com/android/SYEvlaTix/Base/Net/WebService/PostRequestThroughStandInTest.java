/*
 * Sends a PostRequest through a real Volley queue to the server rule and checks both ends: what
 * the listeners received and what the server recorded. send builds the request, sets the retry
 * policy and tag, queues it, then waits until a listener has filled result or error. Each test
 * registers a reply for the action URL, or none, before calling send. The four fields hold what
 * the callbacks saw and start null in each test, which is what the wait in send relies on.
 */
package com.android.SYEvlaTix.Base.Net.WebService;

import android.app.Application;
import android.util.Base64;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An action request built as KLApplication.doRequest builds it (PostRequest with the JSON body,
 * the Base64 Signature and MobileParam headers, the retry policy and the action as tag), sent
 * through the app's Volley queue to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostRequestThroughStandInTest {
    /**
     * The action is the URL's last path segment, the request tag and the tag the listeners must
     * report back.
     */
    private static final String ACTION = "PostSysUserLogin";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Each test gets a new queue in setUp, built on the Robolectric application.
     */
    private RequestQueue queue;
    /**
     * Written by whichever listener runs; compared with ACTION in every test.
     */
    private Object deliveredTag;
    private MciResult result;
    private VolleyError error;

    @Before
    public void setUp() {
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    private static String base64(String json) {
        // NO_WRAP keeps the Base64 text on one line, so it equals the header the server records
        // character for character.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    private void send(String jsonParam) throws InterruptedException {
        Request<MciResult> request = new PostRequest<MciResult>(ACTION, jsonParam,
                base64("{\"FUID\":\"u1\"}"), base64("{\"Model\":\"robolectric\"}"), MciResult.class,
                (tag, response) -> {
                    deliveredTag = tag;
                    result = response;
                },
                (tag, volleyError) -> {
                    deliveredTag = tag;
                    error = volleyError;
                });
        // 10000 ms timeout, one retry and the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(ACTION);
        queue.add(request);
        // The reply arrives asynchronously, so this polls until either listener has run; asserting
        // straight after add would see null fields.
        StandInServerRule.idleUntil(() -> result != null || error != null);
    }

    @Test
    public void actionReplyReachesListenerWithTagAndServerSeesBodyAndHeaders() throws Exception {
        // The server matches the full URL: the service base, then /rest/v10/, then the action.
        String url = Constant.getServiceURL() + "/rest/v10/" + ACTION;
        server.put(url, StandInServerRule.envelope(true, "登录成功", "{\"FUID\":\"u1\"}"));

        send("{\"FPhone\":\"13800000000\"}");

        assertNull(error);
        assertEquals(ACTION, deliveredTag);
        assertTrue(result.getSuccess());
        assertEquals("登录成功", result.getMsg());
        // The rule is new for each test, so the first recorded request is the one sent here.
        StandInServer.Recorded request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals(URI.create(url).getHost(), request.host);
        assertEquals("/rest/v10/" + ACTION, request.path);
        assertEquals("{\"FPhone\":\"13800000000\"}", request.body);
        assertEquals(base64("{\"FUID\":\"u1\"}"), request.headers.get("Signature"));
        assertEquals(base64("{\"Model\":\"robolectric\"}"), request.headers.get("MobileParam"));
        assertEquals("application/json;charset=utf-8", request.headers.get("Content-Type"));
    }

    @Test
    public void actionWithoutDataFileReachesErrorListenerWithTag() throws Exception {
        // Nothing is registered for the URL, so the server answers 404, and the error listener
        // gets that status in networkResponse.
        send("{}");

        assertNull(result);
        assertEquals(ACTION, deliveredTag);
        assertEquals(404, error.networkResponse.statusCode);
    }

    @Test
    public void replyThatIsNotJsonReachesErrorListenerAsParseError() throws Exception {
        // The reply is HTML, not JSON, so it cannot become an MciResult, and the error listener
        // receives a ParseError.
        server.put(Constant.getServiceURL() + "/rest/v10/" + ACTION, "<html>gateway</html>");

        send("{}");

        assertNull(result);
        assertEquals(ACTION, deliveredTag);
        assertTrue(error instanceof ParseError);
    }
}
