package bookindex;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Replacement for the book-index server that the splash screen downloads from (stubs/): serves
 * the JSON file it is given at /bookindex on localhost. JDK only; tests and the start run it.
 */
public class BookIndexServer {

	private final HttpServer server;

	public BookIndexServer(int port, Path index) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/bookindex", exchange -> {
			byte[] body = Files.readAllBytes(index);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The index file that ships beside this class. */
	public static BookIndexServer start(int port) throws IOException {
		return new BookIndexServer(port, Path.of("stubs/server/bookindex/bookindex.json"));
	}

	public void stop() {
		server.stop(0);
	}
}
