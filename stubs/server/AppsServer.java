// Stand-in for the maker's apps-list server: serves a list of apps (JSON) over HTTP on this machine.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves a JSON file at /apps.json on localhost, read anew for each request (404 while it cannot
 * be read). Run from the project root: {@code java stubs/server/AppsServer.java [port] [file]}
 * (defaults 8765 and stubs/server/apps.json), which is where the apps_url setting points.
 */
public final class AppsServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/server/apps.json").toAbsolutePath();
        start(port, file);
        System.out.println("Serving " + file + " at http://localhost:" + port + "/apps.json");
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps.json", exchange -> {
            int status = 200;
            byte[] body;
            try {
                body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } catch (IOException e) {
                status = 404;
                body = ("No apps list: " + e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
