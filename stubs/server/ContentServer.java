/*
 * Stand-in for the app's remote content server (the database tree, remote config values, template
 * thumbnails and ZIPs, fonts and artwork PDFs), which cannot be reached here. A small HTTP server on
 * 127.0.0.1 that serves the sample files kept in stubs/content/. In every .json file the text
 * @BASE_URL@ is replaced by the server's own base URL, so the database's BaseURL entries point back
 * at it. start() sets the system property storymaker.server to that base URL, which the Firebase
 * stand-ins read.
 *
 * Run on its own (port 8089, the stand-ins' default):  java stubs/server/ContentServer.java [root] [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

    public static final String PROPERTY = "storymaker.server";
    public static final String BASE_URL_MARK = "@BASE_URL@";

    private final File root;
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves the files under root on 127.0.0.1:port (0 = any free port). */
    public ContentServer(File root, int port) {
        this.root = root;
        this.port = port;
    }

    /** Starts serving, sets the storymaker.server property and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.setProperty(PROPERTY, getBaseUrl());
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
            File file = new File(root, path).getCanonicalFile();
            boolean inside = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
            if (!exchange.getRequestMethod().equals("GET") || !inside || !file.isFile()) {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace(BASE_URL_MARK, getBaseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, contentType(name), body);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "zip": return "application/zip";
            case "pdf": return "application/pdf";
            case "ttf": return "font/ttf";
            default: return "application/octet-stream";
        }
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/content");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        ContentServer server = new ContentServer(root, port);
        System.out.println("Serving " + root + " at " + server.start());
    }
}
