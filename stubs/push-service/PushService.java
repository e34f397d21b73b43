// A small stand-in for the push service that the app's Ads asks for its promo notification and tells of
// banner clicks. Run: java stubs/push-service/PushService.java PORT FILE
// POST /getapp answers the notification JSON in FILE; POST /event counts the events by their "event"
// parameter and answers that count.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushService {

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args[1]);
        Map<String, Integer> events = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/getapp", exchange -> {
            log(exchange, "");
            answer(exchange, 200, Files.readString(file));
        });
        server.createContext("/event", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            log(exchange, body);
            String event = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("event=")) {
                    event = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            int count = events.merge(event, 1, Integer::sum);
            answer(exchange, 200, "{\"event\":\"" + event.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"count\":" + count + "}");
        });
        server.start();
        System.out.println("push service on http://127.0.0.1:" + args[0] + "/");
    }

    private static void log(HttpExchange exchange, String body) {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
