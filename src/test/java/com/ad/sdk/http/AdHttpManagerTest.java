/*
 * Checks AdHttpManager's per-action choices directly, without a network: the URL each action gets
 * under the adsdk.server property, the method and byte mode, the report body, and how each reply
 * becomes a result. The last test points the server at a local address where the request fails and
 * checks that the listener still gets a Response with no data.
 */
package com.ad.sdk.http;

import static org.junit.Assert.*;

import com.ad.sdk.model.AdInfoRespBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** How each action is built and answered. */
@RunWith(RobolectricTestRunner.class)
public class AdHttpManagerTest {
	AdHttpManager http = new AdHttpManager();

	@After
	public void clearServer() {
		// Clears the property after each test, so the next test sees the default server URL.
		System.clearProperty("adsdk.server");
	}

	/**
	 * Builds a map from alternating key and value arguments; for example, data("appKey", "k1")
	 * gives {appKey=k1}. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	Map<String, Object> data(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	@Test
	public void urlsFollowTheServerSettingAndDefaultToTheNamedServer() {
		// Without the property, the built-in server is used. Action 1 takes the URL given under
		// adUrl, and an unknown action gives null.
		assertEquals("http://203.0.113.10:8080/ad/adserver/list", http.getUrl(2, data()));
		System.setProperty("adsdk.server", "http://127.0.0.1:9");
		assertEquals("http://127.0.0.1:9/ad/adserver/list", http.getUrl(2, data()));
		assertEquals("http://127.0.0.1:9/ad/adserver/report", http.getUrl(3, data()));
		assertEquals("http://127.0.0.1:9/ad/adserver/appInfo?appKey=k1", http.getUrl(4, data("appKey", "k1")));
		assertEquals("http://cdn/a.png", http.getUrl(1, data("adUrl", "http://cdn/a.png")));
		assertNull(http.getUrl(9, data()));
	}

	@Test
	public void onlyReportsArePostedWithABodyAndOnlyResourcesAreBytes() throws Exception {
		// Over actions 0 to 4, only 3 is POST and only 1 keeps bytes.
		for (int action = 0; action <= 4; action++) {
			assertEquals(action == 3 ? Request.RequestMethod.POST : Request.RequestMethod.GET, http.getRequestMethod(action));
			assertEquals(action == 1, http.isNeedByte(action));
		}
		assertNull(http.getBody(2, data("appKey", "k")));
		assertNull(http.getBody(3, null));
		// The report body must hold exactly the six fields given, with their values.
		JSONObject body = new JSONObject(http.getBody(3, data("adId", 5, "appKey", "k", "deviceId", "d", "type", 1, "isDownload", 0, "count", 2)));
		assertEquals(6, body.length());
		assertEquals(5, body.getInt("adId"));
		assertEquals("d", body.getString("deviceId"));
		assertEquals(2, body.getInt("count"));
	}

	@Test
	public void theListIsParsedResourcesStayBytesOthersText() {
		Response response = new Response();
		response.data = "{\"ADInfos\":[{\"adId\":3}]}";
		response.byteData = new byte[] { 1 };
		assertEquals(3, ((AdInfoRespBean) http.handleData(2, data(), response)).getAdList().get(0).getAdId());
		// assertSame shows that action 1 hands back the same byte array and action 4 the same
		// string, with no copy.
		assertSame(response.byteData, http.handleData(1, data(), response));
		assertSame(response.data, http.handleData(4, data(), response));
	}

	@Test
	public void aFailedRequestStillAnswersWithNoData() throws Exception {
		System.setProperty("adsdk.server", "http://127.0.0.1:9");
		final Response[] result = new Response[1];
		final CountDownLatch done = new CountDownLatch(1);
		http.getAdSwitch("k", new IHttpListener() {
			public void onProgress(boolean isProgress) {
			}

			public void onResult(int action, Response response) {
				result[0] = response;
				done.countDown();
			}
		});
		// The listener is called on the worker thread, so the test waits up to 10 s on the latch.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertNull(result[0].getData());
		assertNull(result[0].getObj());
	}
}
