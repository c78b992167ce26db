// Stand-in for the language-data server that Conf names (cannot be had): serves a folder of data
// files at the paths of Conf's URLs and takes the bad-translation reports. The app reaches it
// through the JVM's http.proxyHost and http.proxyPort, which start() points at it; Conf keeps its
// URLs.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LanguageDataServer {
	/** Where the app posts its reports, below the served folder's root. */
	private static final String REPORTS_PATH = "/languagedata/incorrect";

	private final HttpServer server;
	private final File root;
	/** The bodies of the reports received. */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

	private LanguageDataServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Serves root (holding languagedata/...) and points the JVM's HTTP proxy at it. */
	public static LanguageDataServer start(File root) throws IOException {
		LanguageDataServer server = new LanguageDataServer(root);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.server.getAddress().getPort()));
		return server;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if ("POST".equals(exchange.getRequestMethod()) && REPORTS_PATH.equals(path)) {
			reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			body = new byte[0];
		} else {
			File file = new File(root, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
						.format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC)));
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
