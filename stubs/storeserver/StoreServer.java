/*
 * Stand-in for the store server that HomeActivityTwo's loaders and image loaders call
 * (its catalogue "youtube_song", its banner "banner" and the images they name).
 * A small HTTP server that serves what a folder holds: GET /name answers the file folder/name.
 * Point the store host at this machine with a hosts file (-Djdk.net.hosts.file), not in the code.
 */
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StoreServer {

    private final HttpServer server;

    public StoreServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = file.getName().endsWith(".png") ? "image/png" : "application/json";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: StoreServer FOLDER [PORT], port 80 by default. */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/store");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new StoreServer(folder, port);
        System.out.println("Store server on 127.0.0.1:" + port + " serving " + folder);
    }
}
