// Stand-in for the app's backend: a small loopback HTTP server. It serves version.json, answers the
// data the app sends at start with the action of its settings, and redirects email links.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppServer {
    /** version, apk, action, payload, preservSettings, resetSettings, landing; raw: an answer sent as it is. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** The data each start sent, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final HttpServer http;
    public final String base;

    public AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        defaults();
        http.createContext("/", this::handle);
        http.start();
    }

    public void defaults() {
        settings.clear();
        settings.put("version", "1.0.0");
        settings.put("apk", base + "/app.apk");
        settings.put("action", "redirect");
        settings.put("payload", base + "/home");
        settings.put("landing", base + "/www.brand.com/welcome");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        try {
            if (path.contains("e.customeriomail.com")) {
                exchange.getResponseHeaders().add("Location", settings.get("landing"));
                send(exchange, 302, "");
            } else if (path.equals("/version.json") && settings.containsKey("version")) {
                send(exchange, 200, new JSONObject().put("version", settings.get("version")).put("apk", settings.get("apk")).toString());
            } else if (path.equals("/api")) {
                received.add(body);
                send(exchange, 200, settings.containsKey("raw") ? settings.get("raw") : answer().toString());
            } else {
                send(exchange, path.endsWith(".json") ? 404 : 200, "<html><body>" + path + "</body></html>");
            }
        } catch (JSONException e) {
            send(exchange, 500, e.getMessage());
        }
    }

    private JSONObject answer() throws JSONException {
        JSONObject answer = new JSONObject().put("action", settings.get("action")).put("payload", settings.get("payload"));
        for (String flag : new String[] {"preservSettings", "resetSettings"}) {
            if (settings.containsKey(flag)) {
                answer.put(flag, Boolean.parseBoolean(settings.get(flag)));
            }
        }
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
