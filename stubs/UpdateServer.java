/*
 * Stand-in for the app's update server, which can't be had here. It serves a folder of release
 * files named PACKAGE-VERSIONCODE.apk: update_one.php?pa=PACKAGE&vc=CODE answers the JSON that
 * UpdateManager.parseUpdateInfo reads for the newest release of PACKAGE newer than CODE, "0" when
 * there is none and "-1" without pa; /files/NAME serves a release file with its length.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {
	private static final Pattern RELEASE = Pattern.compile("(.+)-(\\d+)\\.apk");
	private final HttpServer server;
	private final File releases;

	public UpdateServer(File releases) throws IOException {
		this.releases = releases;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update_one.php", this::check);
		server.createContext("/files/", this::file);
		server.start();
	}

	/** The address the app's update host is pointed at. */
	public String host() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void check(HttpExchange exchange) throws IOException {
		Map query = new HashMap();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String pa = (String) query.get("pa");
		if (pa == null) {
			send(exchange, "-1".getBytes());
			return;
		}
		int local = Integer.parseInt((String) query.getOrDefault("vc", "0"));
		File newest = null;
		int newestCode = local;
		for (File f : releases.listFiles()) {
			Matcher m = RELEASE.matcher(f.getName());
			if (m.matches() && m.group(1).equals(pa) && Integer.parseInt(m.group(2)) > newestCode) {
				newest = f;
				newestCode = Integer.parseInt(m.group(2));
			}
		}
		String answer = newest == null ? "0"
				: "{\"size\":\"" + newest.length() + "\",\"versioncode\":\"" + newestCode
						+ "\",\"file\":\"" + host() + "/files/" + newest.getName() + "\"}";
		send(exchange, answer.getBytes("UTF-8"));
	}

	private void file(HttpExchange exchange) throws IOException {
		File f = new File(releases, exchange.getRequestURI().getPath().substring("/files/".length()));
		if (!f.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		send(exchange, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
