/*
 * Runs one HTTP request per integer action on a new thread. send asks the subclass for the URL,
 * method, body and byte mode, and builds a Request from them on the caller's thread. On the
 * worker, execute fetches the reply, which is stored in a Response as raw bytes or as UTF-8 text
 * and then passed to handleData. A non-null listener hears onProgress(true) before the request,
 * then onProgress(false) and onResult after it, on the worker thread, even when the request
 * failed.
 */
package com.ad.sdk.http;

import com.ad.sdk.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one request per ACTION on a worker thread. Subclasses say how each action is built and
 * how its reply is handled; the listener hears onProgress around the request, then onResult.
 */
public abstract class HttpManager {
	private static final String TAG = "AdSDKLog-HttpManager";
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds, so a stalled server
	 * is waited on for at most 15 s at each stage.
	 */
	private static final int TIMEOUT = 15000;

	protected abstract String getUrl(int action, Map<String, Object> sendData);

	protected abstract Request.RequestMethod getRequestMethod(int action);

	protected abstract boolean isNeedByte(int action);

	protected abstract String getBody(int action, Map<String, Object> sendData);

	protected abstract Object handleData(int action, Map<String, Object> sendData, Response response);

	public void send(final int action, final Map<String, Object> sendData, final IHttpListener listener) {
		final Request request = new Request(getUrl(action, sendData), getRequestMethod(action),
				getBody(action, sendData), isNeedByte(action));
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onProgress(true);
				Response response = new Response();
				try {
					byte[] reply = execute(request);
					if (request.needByte) {
						response.byteData = reply;
					} else {
						response.data = new String(reply, "UTF-8");
					}
					response.obj = handleData(action, sendData, response);
				} catch (Exception e) {
					Logger.e(TAG, "request failed: " + request.url, e);
				}
				if (listener != null) {
					listener.onProgress(false);
					listener.onResult(action, response);
				}
			}
		}).start();
	}

	private byte[] execute(Request request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(request.method.name());
			if (request.body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(request.body.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; any other status becomes an exception, so the catch in
			// send leaves the Response without data or result.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
