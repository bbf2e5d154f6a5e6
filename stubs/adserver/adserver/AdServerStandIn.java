/*
 * Stand-in for the ad server that com.ad.sdk talks to (stubs/adserver, see README): an ad service,
 * not rebuilt. A small HTTP server on 127.0.0.1 serving the switch, the ad list and the ad images
 * from its data folder, and keeping each report it receives. Runs alone with
 * `mvn -q compile exec:java -Dexec.mainClass=adserver.AdServerStandIn -Dexec.classpathScope=compile`
 * (org.json comes from android-all).
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServerStandIn {
	private final HttpServer server;
	private final File dataDir;
	private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	/** Port 0 takes a free one. */
	public AdServerStandIn(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serve("/ad/adserver/appInfo", e -> new JSONObject().put("isOpen", data().getBoolean("isOpen")).toString());
		serve("/ad/adserver/list", e -> list());
		serve("/ad/images/", e -> Files.readAllBytes(new File(dataDir, new File(e.getRequestURI().getPath()).getName()).toPath()));
		serve("/ad/adserver/report", e -> {
			reports.add(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			return "{\"result\":0}";
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The JSON bodies of the reports received so far. */
	public List<String> reports() {
		return new ArrayList<String>(reports);
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject data() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File(dataDir, "ads.json").toPath()), StandardCharsets.UTF_8));
	}

	/** The ads of the data file, their image paths turned into URLs on this server. */
	private String list() throws Exception {
		JSONArray ads = data().getJSONArray("ADInfos");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			for (String key : new String[] { "adIconURL", "adItemImageURL", "adFullImageURL", "adAction" })
				if (ad.optString(key).startsWith("/")) ad.put(key, url() + ad.getString(key));
		}
		return new JSONObject().put("ADInfos", ads).toString();
	}

	private interface Reply {
		Object body(HttpExchange exchange) throws Exception;
	}

	/** Answers with the text or bytes that the reply gives, or 404 when it fails. */
	private void serve(String path, Reply reply) {
		server.createContext(path, exchange -> {
			try {
				Object body = reply.body(exchange);
				byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			} catch (Exception e) {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
	}

	public static void main(String[] args) throws IOException {
		AdServerStandIn server = new AdServerStandIn(new File("stubs/adserver/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Ad server stand-in at " + server.url());
	}
}
