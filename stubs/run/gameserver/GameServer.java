package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's server, on localhost: takes the ad-count POSTs at /ad/count, counts the
 * views by user, device and type, answers with the count and prints each request.
 */
public class GameServer {
    private final HttpServer server;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    /** Port 0 takes a free one. */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad/count", this::count);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int count(String userId, String imei, int type) {
        return counts.getOrDefault(userId + "/" + imei + "/" + type, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void count(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        System.out.println("game server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
        int status = 200;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "{\"error\":\"POST only\"}";
        } else {
            String key = form.get("user_id") + "/" + form.get("imei") + "/" + form.get("type");
            answer = "{\"count\":" + counts.merge(key, 1, Integer::sum) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
