/*
 * Stand-in for the catalogue server at MainActivity's cUrl, which can't be had: serves a folder on
 * 127.0.0.1. One subfolder a channel: the folder's name is the id, its name.txt the name (UTF-8),
 * its other files the pictures. GET /cat/ gives [{"id","name"}] in id order, GET /cat/<id> gives
 * {"imgs": [absolute URLs of its pictures]}, and GET /img/<id>/<file> serves a picture.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CatalogServer {

	private final File root;
	private final HttpServer server;

	public CatalogServer(File root) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/cat/", this::catalog);
		server.createContext("/img/", this::picture);
		server.start();
	}

	/** The catalogue's address, for MainActivity's cUrl. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/cat/";
	}

	public void stop() {
		server.stop(0);
	}

	private void catalog(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/cat/".length());
		StringBuilder json = new StringBuilder();
		if (id.isEmpty()) {
			File[] channels = root.listFiles(f -> new File(f, "name.txt").isFile());
			Arrays.sort(channels, Comparator.comparing((File f) -> f.getName().length()).thenComparing(File::getName));
			for (File channel : channels) {
				String name = new String(Files.readAllBytes(new File(channel, "name.txt").toPath()), UTF_8).trim();
				json.append(json.length() == 0 ? "[" : ",").append("{\"id\":").append(quote(channel.getName()))
						.append(",\"name\":").append(quote(name)).append('}');
			}
			json.append(json.length() == 0 ? "[]" : "]");
		} else {
			File channel = new File(root, id);
			if (id.contains("/") || !new File(channel, "name.txt").isFile()) {
				send(exchange, 404, "text/plain", "no such channel".getBytes(UTF_8));
				return;
			}
			String[] pictures = channel.list((dir, name) -> !name.equals("name.txt"));
			Arrays.sort(pictures);
			for (String picture : pictures) {
				json.append(json.length() == 0 ? "{\"imgs\":[" : ",")
						.append(quote("http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + id + "/" + picture));
			}
			json.append(json.length() == 0 ? "{\"imgs\":[]}" : "]}");
		}
		send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(UTF_8));
	}

	private void picture(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath().substring("/img/".length())).getCanonicalFile();
		if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator) || file.getName().equals("name.txt")) {
			send(exchange, 404, "text/plain", "no such picture".getBytes(UTF_8));
			return;
		}
		send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
