/*
 * Stand-in for the app's PHP REST server, which can't be had: the JDK's own HTTP server on the
 * loopback interface, records kept in memory (Db), seeded from seed.json. Each endpoint reads the
 * request's query, form or multipart fields under the names of the app's RestInterfaces and
 * computes its answer from the stored records. A failure is answered with a non-2xx status and
 * {"code": int, "message": string}, which the app's RestClient turns into a RestException.
 * Uploaded files are served back at the addresses the answers give them (Db.keep), and the web
 * pages the app opens (page/*.php) as plain HTML (Pages).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** One endpoint: its answer (serialized as JSON) or an ApiError. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Db db;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private StandInServer(HttpServer http, Db db) {
        this.http = http;
        this.db = db;
    }

    /** Starts on the loopback interface; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, Db.seeded());
        server.db.baseUrl = server.baseUrl();
        Endpoints.registerAll(server);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public void on(String path, Endpoint endpoint) {
        if (endpoints.put(path, endpoint) != null) {
            throw new IllegalStateException("Two endpoints for " + path);
        }
    }

    public Db db() {
        return db;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (AppConfig.setBASE_URL). */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] file = path.startsWith("page/") ? Pages.html(path) : db.upload(path);
            if (file != null) {
                String type = path.startsWith("page/") ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(path);
                send(exchange, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new ApiError(404, "Not found: " + path);
            }
            Request request = Request.read(exchange);
            synchronized (db) {
                answer = endpoint.handle(request);
            }
        } catch (ApiError e) {
            status = e.status;
            Map<String, Object> error = new HashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            Map<String, Object> error = new HashMap<>();
            error.put("code", 500);
            error.put("message", String.valueOf(e));
            answer = error;
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in until the process ends: java stubs.server.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
