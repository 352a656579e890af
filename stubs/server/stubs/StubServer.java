// Stand-in for the app's servers, which can't be had here: the wallpaper service and the push
// server in one program on this machine, at the addresses of res/values/strings.xml.
//   java stubs/server/stubs/StubServer.java FOLDER [PORT]   (PORT 8089 by default)
// GET /wallpapers/list.php answers {"images": [...]} with the paths of the image files under
// FOLDER that lie at least two folders deep (the gallery reads a path's third segment as the
// file name); GET /wallpapers/PATH serves that file. POST /push/registerGCM.php and
// /push/registerPosition.php keep each form posted to them in records and print it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {

	/** Each form posted to the push server, as "SCRIPT name=value&..." decoded. */
	public final List<String> records = new CopyOnWriteArrayList<>();

	private final Path root;
	private final HttpServer server;

	public StubServer(Path root, int port) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wallpapers/", this::wallpapers);
		server.createContext("/push/", this::push);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void wallpapers(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/wallpapers/".length());
		if (path.equals("list.php")) {
			List<String> images;
			try (Stream<Path> files = Files.walk(root)) {
				images = files.filter(Files::isRegularFile).map(root::relativize).filter(p -> p.getNameCount() >= 3)
						.map(p -> "\"" + p.toString().replace('\\', '/').replace("\"", "\\\"") + "\"").sorted()
						.collect(Collectors.toList());
			}
			send(exchange, 200, ("{\"images\":[" + String.join(",", images) + "]}").getBytes(StandardCharsets.UTF_8));
			return;
		}
		Path file = root.resolve(path).normalize();
		if (file.startsWith(root) && Files.isRegularFile(file))
			send(exchange, 200, Files.readAllBytes(file));
		else
			send(exchange, 404, new byte[0]);
	}

	private void push(HttpExchange exchange) throws IOException {
		String script = exchange.getRequestURI().getPath().substring("/push/".length());
		if (!exchange.getRequestMethod().equals("POST")
				|| !(script.equals("registerGCM.php") || script.equals("registerPosition.php"))) {
			send(exchange, 404, new byte[0]);
			return;
		}
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String record = script + " " + URLDecoder.decode(form, StandardCharsets.UTF_8);
		records.add(record);
		System.out.println(record);
		send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		new StubServer(Paths.get(args[0]), port);
		System.out.println("Serving " + args[0] + " at http://localhost:" + port + "/");
	}
}
