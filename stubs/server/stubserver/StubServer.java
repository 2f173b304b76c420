// Stand-in for the app's server (not the real one): a small in-memory replacement of its JSON API,
// for runs and tests on this machine. It also answers the one VK API call the app makes
// (/method/messages.send) and serves the image files it stores.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The server, listening on 127.0.0.1. Start it with {@link #start(int)} and point the app at
 * {@link #url()} (system property {@code mwb.server}). Every JSON reply is HTTP 200 with the envelope
 * {"response":"ok","return":…} or {"response":"error","error_message":[…],"error_field":{…}}.
 */
public final class StubServer {

    /** A failed request: its message, and the form field it is about (or null). */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String field;

        ApiError(String field, String message) {
            super(message);
            this.field = field;
        }
    }

    /** A request to one path: its parameters (query, form or multipart) and the signed-in user. */
    static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Store.StoredFile> files = new LinkedHashMap<>();
        String path;
        Store.User user;
        Json json;

        String get(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? null : value;
        }

        String get(String name, String orElse) {
            String value = get(name);
            return value != null ? value : orElse;
        }

        Long getLong(String name) throws ApiError {
            String value = get(name);
            try {
                return value != null ? Long.valueOf(value.trim()) : null;
            } catch (NumberFormatException e) {
                throw new ApiError(name, "Wrong value of " + name);
            }
        }

        long need(String name) throws ApiError {
            Long value = getLong(name);
            if (value == null) {
                throw new ApiError(name, "Missing " + name);
            }
            return value;
        }

        String needText(String name) throws ApiError {
            String value = get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(name, "Missing " + name);
            }
            return value.trim();
        }

        boolean flag(String name) {
            String value = get(name, "");
            return value.equals("1") || value.equalsIgnoreCase("true") || value.equals("on");
        }

        /** The signed-in user; an error reply when the request carries no valid token. */
        Store.User me() throws ApiError {
            if (user == null) {
                throw new ApiError("token", "Not signed in");
            }
            return user;
        }

        long viewer() {
            return user != null ? user.id : 0;
        }
    }

    interface Route {
        /** The reply's "return" value (JSONObject, JSONArray or null). */
        Object handle(Request request) throws Exception;
    }

    public final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    /** Routes that take the store's lock themselves (they fetch other pages meanwhile). */
    final Map<String, Route> unlockedRoutes = new HashMap<>();
    private final HttpServer server;
    private long vkMessageId;

    private StubServer(int port) throws IOException {
        store.files.put(Json.DEFAULT_IMAGE, new Store.StoredFile(Base64.getDecoder().decode(Json.DEFAULT_IMAGE_PNG), "image/png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        Api.register(this);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free one). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for the app's {@code mwb.server} setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Sends a form POST to one of this server's paths, as the app does, and returns the whole reply:
     * for tests to set up accounts and data through the API itself, e.g.
     * {@code post("/json/user/register", "email", "ann@example.org", "password", "secret", "fname", "Ann")}.
     */
    public JSONObject post(String path, String... namesAndValues) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(namesAndValues[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** For tests, since no request reads them back: the support messages sent, each [user id, text, rating]. */
    public List<String[]> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** For tests, since no request reads them back: the push registration ids received, in order. */
    public List<String> devices() {
        synchronized (store) {
            return new ArrayList<>(store.devices);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Store.StoredFile file = store.files.get(path.substring(7));
                if (file == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.type, file.data);
                }
                return;
            }
            Request request = new Request();
            request.path = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            JSONObject reply;
            if (path.equals("/method/messages.send")) {
                reply = vkSend(request);
            } else {
                reply = answer(request);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(Request request) throws JSONException {
        JSONObject reply = new JSONObject();
        try {
            Route route = routes.get(request.path);
            Route unlocked = unlockedRoutes.get(request.path);
            if (route == null && unlocked == null) {
                throw new ApiError(null, "Unknown method " + request.path);
            }
            Long version = request.getLong("version");
            if (version != null && version < Long.getLong("mwb.minVersion", 0)) {
                reply.put("outdated", true);
                throw new ApiError("version", "This version of the app is outdated");
            }
            Object result;
            if (unlocked != null) {
                synchronized (store) {
                    signIn(request);
                }
                result = unlocked.handle(request);
            } else {
                synchronized (store) {
                    signIn(request);
                    result = route.handle(request);
                }
            }
            reply.put("response", "ok");
            reply.put("return", result != null ? result : new JSONObject());
        } catch (ApiError e) {
            reply.put("response", "error");
            reply.put("error_message", new JSONArray().put(e.getMessage()));
            JSONObject field = new JSONObject();
            field.put(e.field != null ? e.field : "error", e.getMessage());
            reply.put("error_field", field);
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("response", "error");
            reply.put("error_message", new JSONArray().put("Server error: " + e));
        }
        return reply;
    }

    private void signIn(Request request) {
        String token = request.get("token");
        Long id = token != null ? store.tokens.get(token) : null;
        request.user = id != null ? store.users.get(id) : null;
        request.json = new Json(store, "127.0.0.1:" + port(), request.viewer());
    }

    /** VK's messages.send: {"response":<message id>}, or {"error":…} without an access_token. */
    private JSONObject vkSend(Request request) throws JSONException {
        JSONObject reply = new JSONObject();
        // Any non-empty access_token passes here. VK itself checks that the token is valid and
        // answers error 5 when it is not.
        if (request.get("access_token") == null) {
            JSONObject error = new JSONObject();
            error.put("error_code", 5);
            error.put("error_msg", "User authorization failed: no access_token passed.");
            reply.put("error", error);
        } else if (request.get("user_ids") == null && request.get("user_id") == null) {
            JSONObject error = new JSONObject();
            error.put("error_code", 100);
            error.put("error_msg", "One of the parameters specified was missing or invalid: user_ids");
            reply.put("error", error);
        } else {
            // No message is sent anywhere. The id is only this server's own counter, starting at
            // 1, whereas VK returns the id of a message it has actually delivered.
            synchronized (this) {
                reply.put("response", ++vkMessageId);
            }
        }
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            int at = type.indexOf("boundary=");
            String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, boundary, request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8).trim(), request.params);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next;
                if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                }
                byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                if (name != null) {
                    if (filename != null) {
                        String contentType = null;
                        for (String line : headers.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) {
                                contentType = line.substring(13).trim();
                            }
                        }
                        request.files.put(name, new Store.StoredFile(data, contentType));
                    } else {
                        request.params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String piece : headers.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
