// Stand-in for the JSON content service the app synchronizes from (plain JDK, serves a data file).
package contentservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves GET /api/Data (links to the parts), /api/Data/LastUpdate and /api/Data/KEY for the array
 * parts. The data file is read again on every request.
 */
public final class ContentService {

    private static final String PREFIX = "/api/Data";
    private static final List<String> ARRAY_KEYS =
            List.of("AssistanceLevels", "Sites", "Equipment", "HazardousMaterial", "Locations");

    private ContentService() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java ContentService.java PORT DATAFILE");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println(baseUrl(server) + PREFIX);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port); stop it with server.stop(0). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, server, dataFile);
            }
        });
        server.start();
        return server;
    }

    private static String baseUrl(HttpServer server) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private static void handle(HttpExchange exchange, HttpServer server, Path dataFile) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(PREFIX)) {
            StringBuilder body = new StringBuilder("{");
            for (String key : ARRAY_KEYS) {
                body.append('"').append(key).append("\": \"").append(baseUrl(server)).append(PREFIX)
                        .append('/').append(key).append("\", ");
            }
            body.append("\"LastUpdate\": \"").append(baseUrl(server)).append(PREFIX).append("/LastUpdate\"}");
            send(exchange, 200, body.toString());
            return;
        }
        String key = path.startsWith(PREFIX + "/") ? path.substring(PREFIX.length() + 1) : "";
        if (!key.equals("LastUpdate") && !ARRAY_KEYS.contains(key)) {
            send(exchange, 404, "{\"error\": \"not found\"}");
            return;
        }
        Map<String, String> values;
        try {
            values = topLevelValues(Files.readString(dataFile, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "{\"error\": \"data file unreadable\"}");
            return;
        }
        String value = values.get(key);
        if (value == null) {
            send(exchange, 404, "{\"error\": \"no " + key + " in data\"}");
        } else if (key.equals("LastUpdate")) {
            send(exchange, 200, "{\"LastUpdate\": " + value + "}");
        } else {
            send(exchange, 200, value);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Maps each key of the outer JSON object to the raw text of its value. Only as much of the
     * JSON grammar is checked as is needed to find the spans; malformed input throws.
     */
    static Map<String, String> topLevelValues(String json) {
        Map<String, String> values = new LinkedHashMap<>();
        int i = skipSpace(json, 0);
        expect(json, i, '{');
        i = skipSpace(json, i + 1);
        if (json.charAt(i) == '}') {
            return values;
        }
        while (true) {
            expect(json, i, '"');
            int keyEnd = skipString(json, i);
            String key = json.substring(i + 1, keyEnd - 1);
            i = skipSpace(json, keyEnd);
            expect(json, i, ':');
            int start = skipSpace(json, i + 1);
            int end = skipValue(json, start);
            if (end == start) {
                throw new IllegalArgumentException("missing value at " + start);
            }
            values.put(key, json.substring(start, end).strip());
            i = skipSpace(json, end);
            if (json.charAt(i) == '}') {
                return values;
            }
            expect(json, i, ',');
            i = skipSpace(json, i + 1);
        }
    }

    /** Returns the index just past the value starting at i (a scalar ends before ',' or '}'). */
    private static int skipValue(String json, int i) {
        int depth = 0;
        while (true) {
            char c = json.charAt(i);
            if (c == '"') {
                i = skipString(json, i);
                if (depth == 0) {
                    return i;
                }
                continue;
            }
            if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                if (--depth == 0) {
                    return i + 1;
                }
            } else if (c == ',' && depth == 0) {
                return i;
            }
            i++;
        }
    }

    /** Given the index of an opening quote, returns the index just past the closing quote. */
    private static int skipString(String json, int i) {
        i++;
        while (true) {
            char c = json.charAt(i);
            if (c == '\\') {
                i += 2;
            } else if (c == '"') {
                return i + 1;
            } else {
                i++;
            }
        }
    }

    private static int skipSpace(String json, int i) {
        while (i < json.length() && Character.isWhitespace(json.charAt(i))) {
            i++;
        }
        return i;
    }

    private static void expect(String json, int i, char c) {
        if (i >= json.length() || json.charAt(i) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + i);
        }
    }
}
