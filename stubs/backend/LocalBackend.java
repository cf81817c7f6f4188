// Stand-in for the app's backend (the "*.example" API hosts): a local HTTP server answering the app's API paths from BackendStore.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Start with {@code LocalBackend backend = LocalBackend.start(0);} and point the app at it with
 * {@code System.setProperty("backend.url", backend.url());} (BackendHost sends every "*.example"
 * request there). Every answer is computed from the request and the store; nothing is canned.
 */
public final class LocalBackend {
    /** Where the data file lies, relative to the checkout. */
    public static final String DATA_FILE = "stubs/backend/data.json";

    interface Route {
        Object answer(Request request);
    }

    /** One request: its path and its parameters (query, form body or JSON body, first value wins). */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** The body when it is a JSON object (e.g. posted settings), else empty. */
        JsonObject json = new JsonObject();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        long longParam(String key, long def) {
            try {
                return Long.parseLong(param(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int intParam(String key, int def) {
            return (int) longParam(key, def);
        }

        double doubleParam(String key) {
            try {
                return Double.parseDouble(param(key).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
    }

    private final HttpServer server;
    private final BackendStore store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();

    private LocalBackend(HttpServer server, BackendStore store) {
        this.server = server;
        this.store = store;
        store.registerRoutes(this);
    }

    /** Starts the server on 127.0.0.1 at the port given (0: a free one) with the shipped data file. */
    public static LocalBackend start(int port) throws IOException {
        return start(port, Paths.get(DATA_FILE));
    }

    public static LocalBackend start(int port, Path dataFile) throws IOException {
        BackendStore store = BackendStore.load(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalBackend backend = new LocalBackend(server, store);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    /** The server's address, e.g. "http://127.0.0.1:8123": the value for the backend.url property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Route route) {
        routes.put(trim(path), route);
    }

    /** A route for every path that starts with the prefix (ids in the path, e.g. "/pgc/m42/"). */
    void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = read(exchange);
            Route route = routes.get(trim(request.path));
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            Object answer;
            if (route == null) {
                status = 404;
                System.err.println("backend: no route for " + request.method + " " + request.path);
                answer = BackendStore.error("not_found", "no such api: " + request.path);
            } else {
                synchronized (store) {
                    answer = route.answer(request);
                }
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G' ? "image/png" : "application/octet-stream";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = BackendStore.error("server_error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = in.readAllBytes();
            }
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                request.json = json;
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (!request.params.containsKey(e.getKey())) {
                        JsonElement v = e.getValue();
                        request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no body parameters
            }
        } else if (contentType.contains("multipart/form-data") && contentType.contains("boundary=")) {
            parseMultipart(text, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), request.params);
        } else if (!text.isEmpty()) {
            parseForm(text, request.params);
        }
        return request;
    }

    /** Text parts become parameters; a file part gives its file name and its size in bytes ("name:size"). */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                into.putIfAbsent(name.group(1), file.find() ? file.group(1) + ":" + value.length() : value);
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A solid PNG of the colour, w by h: the pictures' stand-in. */
    static byte[] png(int rgb, int w, int h) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
