// Stand-in for the app's server, which can't be had here. Run it with
//   java stubs/server/CaastServer.java PORT
// It listens on this machine only. POST /url (qr, url) and POST /txt (qr, txt) take form fields
// and keep the item under its QR code, printing it as the computer showing that code would, and
// answer {"success": ..., "message": ...} as the app's StandardRes reads it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaastServer {
    private static final Map<String, List<String>> ITEMS_BY_QR = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/url", exchange -> receive(exchange, "url"));
        server.createContext("/txt", exchange -> receive(exchange, "txt"));
        server.start();
        System.out.println("CaastServer on port " + port);
    }

    private static void receive(HttpExchange exchange, String field) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String qr = form.getOrDefault("qr", "");
        String item = form.getOrDefault(field, "");
        String reply;
        if (qr.isEmpty() || item.isEmpty()) {
            reply = answer(false, "Missing " + (qr.isEmpty() ? "qr" : field));
        } else {
            synchronized (ITEMS_BY_QR) {
                ITEMS_BY_QR.computeIfAbsent(qr, key -> new ArrayList<>()).add(item);
            }
            System.out.println("[" + qr + "] " + field + ": " + item);
            reply = answer(true, "Sent to your computer");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String answer(boolean success, String message) {
        return "{\"success\": " + success + ", \"message\": \"" + message.replace("\"", "\\\"") + "\"}";
    }
}
