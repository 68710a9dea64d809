/*
 * Stand-in for the app's servers (not the real backend): a small HTTP server on 127.0.0.1 that serves
 * the LiveApi endpoints the app calls, with real logic over an in-memory store (Store).
 *
 * The app's URLs are absolute, on placeholder hosts (app./pay./img./uc.live.videoapp.example,
 * uc-platform.videoapp.example, ip.taobao.com, api.ip138.com). start() sets the JVM's proxy
 * (http.proxyHost/http.proxyPort) to this server, so OkHttp and HttpURLConnection send every
 * request here with its absolute URL; the server dispatches on the host and the c/m query
 * parameters (or the path, on hosts without them). stop() clears the proxy again.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class LiveBackend {

    /** One endpoint: takes the request, returns what is sent back as JSON (or raw bytes / a String). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** What the app sent: the host, the path, the query and body parameters, and any uploaded files. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The Range header, or null. */
        public String range;
        /** The client's address, e.g. "127.0.0.1". */
        public String remoteAddress = "";

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        /** A parameter from the body or the query, or "" when absent. */
        public String get(String name) {
            String value = params.containsKey(name) ? params.get(name) : query.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int defaultValue) {
            String value = get(name);
            try {
                return value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * The parameters of a user-centre request: its body is a JSON string holding the base64 of
         * "sig=...&key=value&..." (DeviceInfo.signParams, base64Encode), its values percent-encoded.
         */
        public Map<String, String> ucParams() throws IOException {
            String text = bodyText().trim();
            if (text.startsWith("\"")) {
                text = GSON.fromJson(text, String.class);
            }
            String signed = new String(java.util.Base64.getDecoder().decode(text.replaceAll("\\s", "")), StandardCharsets.UTF_8);
            Map<String, String> result = new LinkedHashMap<>();
            for (String pair : signed.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return result;
        }
    }

    /** A raw answer (files, pages). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;
        /** 200, or e.g. 206 for a part of a file. */
        final int status;

        public Raw(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new Gson();

    public final Store store = new Store();
    /** Every request seen, "host path?query", for tests. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;
    private boolean registering;
    private final java.util.Set<String> handedOn = new java.util.HashSet<>();

    public LiveBackend() {
        registering = true;
        Api.registerAll(this);
        registering = false;
    }

    /**
     * Registers an endpoint. key is "c/m" for the app hosts (app., pay., img., uc.live.), and the
     * path for the other hosts, e.g. "uc-platform:member/mobilelogin", "ip.taobao.com:service/getIpInfo2.php".
     */
    public void on(String key, Endpoint endpoint) {
        if (registering && endpoints.containsKey(key) && !handedOn.contains(key)) {
            throw new IllegalStateException("two endpoint groups serve " + key);
        }
        endpoints.put(key, endpoint);
    }

    /** The endpoint registered under key so far, or null (so that a group can hand on what it does not serve). */
    public Endpoint endpoint(String key) {
        handedOn.add(key);
        return endpoints.get(key);
    }

    public synchronized LiveBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
        return this;
    }

    public synchronized void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath().replaceFirst("^/", "");
            Request request = new Request(exchange.getRequestMethod(), host, path);
            request.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            request.range = exchange.getRequestHeaders().getFirst("Range");
            parseForm(uri.getRawQuery(), request.query);
            request.body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.bodyText(), request.params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(contentType, request.body, request.params, request.files);
            }
            log.add(host + " " + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));

            Endpoint endpoint = endpoints.get(keyOf(request));
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + keyOf(request)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            synchronized (store) {
                result = endpoint.handle(request);
            }
            if (result instanceof Raw) {
                send(exchange, ((Raw) result).status, ((Raw) result).contentType, ((Raw) result).bytes);
            } else {
                String json = result instanceof String ? (String) result : GSON.toJson(result);
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("backend: " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String keyOf(Request request) {
        String host = request.host == null ? "" : request.host;
        if (host.endsWith(".live.videoapp.example") && request.query.containsKey("c")) {
            return request.query.get("c") + "/" + request.query.get("m");
        }
        if (host.startsWith("uc-platform.")) {
            return "uc-platform:" + request.path;
        }
        return host + ":" + request.path;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
