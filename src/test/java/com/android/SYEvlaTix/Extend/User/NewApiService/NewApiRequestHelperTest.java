/*
 * Sends one request through NewApiRequestHelper the way a screen would, then checks both ends of
 * it. On the client side, the success callback must receive the action name as its tag and a
 * parsed MciResult. On the server side, the rule must have recorded a POST with the expected path,
 * JSON body and Authorization header. QueueApplication provides the addRequest that puts the
 * helper's request on a Volley queue, and the test idles the loopers until a callback has set
 * deliveredTag.
 */
package com.android.SYEvlaTix.Extend.User.NewApiService;

import com.android.SYEvlaTix.Base.BaseApplication;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.testutil.StandInServerRule;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new-api request as the screens send it (url from RequestHelper.appendNewApiUrl, JSON body,
 * stored token, action name), through the application's request queue to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApiRequestHelperTest.QueueApplication.class)
public class NewApiRequestHelperTest {
	private static final String ACTION = "Village/GetHvVillageDetail";

	/** An application with a request queue, as KLApplication has. */
	public static class QueueApplication extends BaseApplication {
		private RequestQueue queue;

		@Override
		public <T> void addRequest(Request<T> request) {
			if (queue == null)
				queue = Volley.newRequestQueue(this);
			queue.add(request);
		}
	}

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/**
	 * Both the success and the error callback set this field, so the wait ends on either outcome;
	 * only the success path also fills result.
	 */
	private Object deliveredTag;
	private MciResult result;

	@Test
	public void postsBodyWithBearerTokenAndDeliversResultUnderActionName() throws Exception {
		String url = RequestHelper.appendNewApiUrl(ACTION);
		// The reply is registered under the same full url that the helper posts to, so the server
		// answers exactly that path.
		server.put(url, StandInServerRule.envelope(true, "ok", "{\"FName\":\"澧县\"}"));

		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, "{\"id\":\"v1\"}", "t0k",
				MciResult.class, (tag, response) -> {
					deliveredTag = tag;
					result = (MciResult) response;
				}, (tag, error) -> deliveredTag = tag);
		helper.setActionName(ACTION);
		helper.doRequest();
		// If the error callback fires instead, result stays null and the getSuccess assertion
		// below throws rather than passing.
		StandInServerRule.idleUntil(() -> deliveredTag != null);

		assertEquals(ACTION, deliveredTag);
		assertTrue(result.getSuccess());
		StandInServer.Recorded request = server.requests().get(0);
		assertEquals("POST", request.method);
		assertEquals(java.net.URI.create(url).getPath(), request.path);
		// With this ACTION, the path must end in "/api/Village/GetHvVillageDetail".
		assertTrue(request.path.endsWith("/api/" + ACTION));
		assertEquals("{\"id\":\"v1\"}", request.body);
		// The token passed as "t0k" must arrive as the header value "Bearer t0k".
		assertEquals("Bearer t0k", request.headers.get("Authorization"));
	}
}
