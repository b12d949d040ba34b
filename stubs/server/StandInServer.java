/*
 * Stands in for the app's backend (its HTTP API), which cannot be had: a small HTTP server on this
 * machine that keeps its state in memory, seeded from stubs/server/data.json, and computes each
 * answer from that state and the request. Plain JDK 17 (com.sun.net.httpserver) plus Gson. It also
 * answers over TLS, with the self-signed certificate for 127.0.0.1 in stubs/server/standin.p12.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routing is table-driven: {@link #action} maps an "api" name of /index.php/App/index to a
 * handler, {@link #route} maps a REST path (such as /auth/auth_auto_login, query ignored) to one.
 * Each area of the backend lives in its own class that registers its handlers in the constructor
 * (see {@link Users}). Requests are handled one at a time, so handlers need no locking.
 */
public class StandInServer {
    static final String APP_INDEX = "/index.php/App/index";
    static final String DEFAULT_DATA = "stubs/server/data.json";
    /** The keystore of the TLS listener, beside the data file, and its password. */
    static final String KEYSTORE = "standin.p12";
    static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    /** One request: the caller's params map (the JSON of the "data" field) and its file parts. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        /** The param's value, "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String field;
        final String filename;
        final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A handler: computes the whole reply object from the state and the request. */
    interface Action {
        JsonObject handle(Req req);
    }

    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Action> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final int requestedPort;
    private final Path filesDir;
    /** The data file as read; each area takes its own section from it. */
    final JsonObject seed;
    final Users users;
    private volatile String mode;
    /** Set by a test: each file's second half waits for it to open. */
    private volatile CountDownLatch heldFiles;
    private HttpServer http;
    private HttpsServer https;

    public StandInServer(int port) {
        this(port, DEFAULT_DATA);
    }

    public StandInServer(int port, String dataFile) {
        this.requestedPort = port;
        Path data = Paths.get(dataFile).toAbsolutePath();
        this.filesDir = data.getParent().resolve("files");
        try {
            this.seed = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + data, e);
        }
        this.mode = seed.has("mode") ? seed.get("mode").getAsString() : "";
        this.users = new Users(this);
        new AuditHome(this);
        new Reviews(this);
        new Games(this, data.getParent().resolve("games.json"));
        new Trade(this, data.getParent().resolve("trade.json"));
        new Aop(this, data.getParent().resolve("aop.json"));
        new Start(this, data.getParent().resolve("start.json"));
        new Community(this, data.getParent().resolve("community.json"));
        new Home(this, data.getParent().resolve("home.json"));
        new Member(this, data.getParent().resolve("member.json"));
    }

    // ---- set-up and life cycle ----

    void action(String api, Action handler) {
        actions.put(api, handler);
    }

    /** The handler of an "api" action, or null; lets an area build on another area's answer. */
    Action actionFor(String api) {
        return actions.get(api);
    }

    void route(String path, Action handler) {
        routes.put(path, handler);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", this::handle);
        https.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            https.stop(0);
            https = null;
        }
    }

    private SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(filesDir.resolveSibling(KEYSTORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot use " + KEYSTORE, e);
        }
    }

    public int getPort() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The start-up mode the app is told about (top-level "mode" of the data file). */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** Sends files in two halves, the second once gate opens (null: at once): a download a test sees in progress. */
    public void holdFiles(CountDownLatch gate) {
        heldFiles = gate;
    }

    /** The last code the stand-in "sent" by SMS to this mobile, or null. */
    public String getLastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Args: port (0 = a free one), optional mode name. Starts the server and blocks. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            server.setMode(args[1]);
        }
        server.start();
        System.out.println("Stand-in server on " + server.getBaseUrl() + " (mode " + server.getMode() + ")");
        Thread.currentThread().join();
    }

    // ---- helpers for handlers ----

    static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "ok");
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "error");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject noLogin() {
        JsonObject o = new JsonObject();
        o.addProperty("state", "no_login");
        o.addProperty("msg", "请先登录");
        return o;
    }

    /** URL of a file under files/ (or of an upload); a full URL is returned as it is. */
    String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return getBaseUrl() + "/files/" + name;
    }

    /** URL of a file under files/ on the TLS listener (the picture wall's pictures, which the app asks over https). */
    String secureFileUrl(String name) {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/files/" + name;
    }

    /** Keeps an uploaded file in memory and answers the URL it is served at. */
    String saveUpload(Upload upload) {
        String name = "up" + (uploads.size() + 1) + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, upload.bytes);
        return fileUrl(name);
    }

    /** "Sends" a new 6-digit code: keeps it for checking and for getLastSmsCode, and prints it. */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": code " + code);
        return code;
    }

    boolean checkSmsCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.startsWith("/files/") ? path.substring("/files/".length()) : null);
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Req req = parseBody(ex);
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(path, query, req);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    error(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String path, Map<String, String> query, Req req) {
        String name;
        Action action;
        if (APP_INDEX.equals(path)) {
            name = query.containsKey("api") ? query.get("api") : req.get("api");
            action = actions.get(name);
        } else {
            name = path;
            action = routes.get(path);
        }
        return action == null ? error("unknown api " + name) : action.handle(req);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = null;
        if (name != null && !name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            bytes = uploads.get(name);
            Path file = filesDir.resolve(name);
            if (bytes == null && Files.isRegularFile(file)) {
                bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        CountDownLatch gate = heldFiles;
        if (gate == null) {
            send(ex, 200, type, bytes);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes, 0, bytes.length / 2);
        out.flush();
        try {
            gate.await(10, TimeUnit.SECONDS); // the requests after this one wait too
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the "data" field (form or multipart) into params, and the multipart file parts. */
    private static Req parseBody(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Req req = new Req();
        String data;
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Map<String, String> fields = new HashMap<>();
            parseMultipart(body, param(type, "boundary"), fields, req.files);
            data = fields.get("data");
        } else {
            data = parseForm(new String(body, StandardCharsets.UTF_8)).get("data");
        }
        if (data != null && !data.isBlank()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) {
                    req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return req;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2); // drop CRLF before delimiter
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (filename != null) {
                files.add(new Upload(name, filename, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** A key=value or key="value" parameter of a header line. */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE).matcher(header);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
