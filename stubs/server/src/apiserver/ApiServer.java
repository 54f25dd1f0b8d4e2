// Stand-in for the app's web API (stubs/server): a small working server on the JDK's HttpServer
// that answers /api/dbcli.php from the data files in stubs/server/data, and serves those files
// and the help and contact pages. Tests start it on a free port; AppStart on the default port.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class ApiServer {
	/** The posted form of each launch, in arrival order. */
	public final List<Map<String, String>> launches = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Path data = Paths.get("stubs/server/data").toAbsolutePath().normalize();
	private final HttpServer http;

	/** Starts serving on localhost; port 0 takes a free one. */
	public ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/api/dbcli.php", this::api);
		http.createContext("/files/", ex -> file(ex, ex.getRequestURI().getPath().substring("/files/".length())));
		http.createContext("/apps/", ex -> file(ex, "pages/" + Paths.get(ex.getRequestURI().getPath()).getFileName().toString().replace(".php", ".html")));
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
		Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
		String what = query.get("cmd") + "/" + query.get("type");
		if (what.equals("launch/tracking")) {
			launches.add(form);
			send(ex, 200, "{\"Message\":" + quote("Launch " + launches.size() + " of " + query.get("app") + " recorded") + "}");
		} else if (what.equals("checkver/version")) {
			Properties latest = new Properties();
			try (InputStream in = Files.newInputStream(data.resolve("version.properties"))) {
				latest.load(in);
			}
			if (Integer.parseInt(latest.getProperty("Code")) > Integer.parseInt(form.getOrDefault("ver_code", "0"))) {
				send(ex, 200, "{\"Notes\":" + quote(latest.getProperty("Notes")) + ",\"Link\":" + quote(latest.getProperty("Link"))
						+ ",\"Force\":" + quote(latest.getProperty("Force")) + "}");
			} else {
				send(ex, 404, "{}");
			}
		} else if (what.equals("getlist/moreapps")) {
			List<String> items = new ArrayList<String>();
			for (String line : Files.readAllLines(data.resolve("apps.tsv"), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (f.length < 6 || line.startsWith("#")) continue;
				items.add("{\"Name\":" + quote(f[0]) + ",\"Type\":" + quote(f[1]) + ",\"Version\":" + quote(f[2]) + ",\"Package\":" + quote(f[3])
						+ ",\"IconUrl\":" + quote(base + "icons/" + f[4]) + ",\"AppUrl\":" + quote(f[5]) + "}");
			}
			send(ex, 200, "[" + String.join(",", items) + "]");
		} else if (what.equals("getlist/frames")) {
			List<String> items = new ArrayList<String>();
			try (var files = Files.list(data.resolve("frames"))) {
				files.map(p -> p.getFileName().toString()).sorted().forEach(name -> items.add("{\"Name\":"
						+ quote(name.replaceFirst("\\.[^.]*$", "")) + ",\"IconUrl\":" + quote(base + "frames/" + name) + "}"));
			}
			send(ex, 200, "[" + String.join(",", items) + "]");
		} else {
			send(ex, 400, "{\"Message\":" + quote("Unknown command " + what) + "}");
		}
	}

	private void file(HttpExchange ex, String relative) throws IOException {
		Path path = data.resolve(relative).normalize();
		if (!path.startsWith(data) || !Files.isRegularFile(path)) {
			send(ex, 404, "Not Found");
			return;
		}
		byte[] body = Files.readAllBytes(path);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
