// Stand-in for the maker's web service (the PHP backend behind WebHosts.apiBase and
// WebHosts.backendBase), for tests on this machine: the endpoints of app.api.WebApi and the
// file transfer scripts backupFile.php / imageFile.php and the picture streams (WebHosts.streamBase), in memory, on the JDK's HTTP server.
// It keeps what is uploaded and serves it back; version and help come from data it is given.
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Start with {@code new WebServiceStub().start()} (or {@code main}, which takes an optional data
 * folder holding version.json and help.json), then point the app at {@link #apiBase()} through
 * the system properties that app.api.WebHosts reads ({@link #pointAppHere()}).
 */
public class WebServiceStub {
    private static final int PAGE = 20;

    /** Uploaded content that files are attached to: the password and the files it waits for. */
    public static class Content {
        public final String id;
        public final String password;
        public final List<String> expected = new ArrayList<>();
        public final LinkedHashSet<String> received = new LinkedHashSet<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, Map<String, String>> fields = new LinkedHashMap<>();

        Content(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, JsonObject> recipes = new LinkedHashMap<>();
    private final Map<String, JsonObject> paintSets = new LinkedHashMap<>();
    private final Map<String, JsonObject> kits = new LinkedHashMap<>();
    private final Map<String, JsonObject> payloads = new LinkedHashMap<>();
    private final Map<String, Content> contents = new LinkedHashMap<>();
    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final List<String> crashReports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> streams = new LinkedHashMap<>();
    private HttpServer server;

    /** Binds 127.0.0.1 on a free port. */
    public WebServiceStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String apiBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    /** Sets the system properties app.api.WebHosts reads, so the app's client calls this server. */
    public void pointAppHere() {
        System.setProperty("trackmytime.web.api", apiBase());
        System.setProperty("trackmytime.web.backend", apiBase());
        System.setProperty("trackmytime.web.stream", apiBase() + "stream/");
    }

    /** Data the server answers with: "version" (version.php) and "help" (help.php), as JSON. */
    public synchronized void setData(String name, String json) {
        data.put(name, JsonParser.parseString(json));
    }

    /** Reads every NAME.json of a folder as data NAME. */
    public void loadData(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        for (File f : files) {
            setData(f.getName().substring(0, f.getName().length() - 5),
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    public List<String> crashReports() {
        return new ArrayList<>(crashReports);
    }

    public synchronized Content content(String id) {
        return contents.get(id);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            String password = ex.getRequestHeaders().getFirst("password");
            if (path.startsWith("/app/files/")) {
                files(ex, path.substring("/app/files/".length()));
                return;
            }
            if (path.startsWith("/app/stream/")) {
                stream(ex, method, path.substring("/app/stream/".length()), body, ex.getRequestHeaders().getFirst("Content-Type"));
                return;
            }
            String script = path.startsWith("/app/") ? path.substring(5) : path;
            synchronized (this) {
                switch (script) {
                    case "version": dataAnswer(ex, "version"); return;
                    case "help.php": dataAnswer(ex, "help"); return;
                    case "recipe.php": recipe(ex, method, q, body, password); return;
                    case "paintset.php": paintSet(ex, method, q, body); return;
                    case "kit.php": kit(ex, method, q, body); return;
                    case "backup.php": backup(ex, method, q, body, password); return;
                    case "payload.php": payload(ex, method, q, body, password); return;
                    case "crash.php":
                        crashReports.add(gson.fromJson(new String(body, StandardCharsets.UTF_8), String.class));
                        json(ex, 200, new JsonObject());
                        return;
                    case "backupFile.php":
                    case "imageFile.php":
                        if (method.equals("POST")) fileUpload(ex, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
                        else fileDownload(ex, q, password);
                        return;
                    default: json(ex, 404, error("unknown script " + script));
                }
            }
        } catch (Exception e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void dataAnswer(HttpExchange ex, String name) throws IOException {
        JsonElement d = data.get(name);
        if (d == null) json(ex, 404, error("no " + name + " data"));
        else json(ex, 200, d);
    }

    // ---------------------------------------------------------------- content scripts

    private void recipe(HttpExchange ex, String method, Map<String, String> q, byte[] body, String password) throws IOException {
        if (method.equals("GET")) {
            if (q.containsKey("id")) {
                JsonObject r = recipes.get(q.get("id"));
                json(ex, 200, r == null ? error("not found") : served(r));
            } else {
                json(ex, 200, page(recipes, intParam(q, "offset"), false));
            }
        } else if ("true".equals(q.get("edit"))) {
            JsonObject r = recipes.get(q.get("id"));
            if (r == null) json(ex, 200, error("not found"));
            else if (!stringOf(r, "password").equals(password)) json(ex, 200, error("wrong password"));
            else json(ex, 200, uploadResponse(contents.get(q.get("id"))));
        } else {
            JsonObject r = parse(body).getAsJsonObject();
            String id;
            if (method.equals("PUT")) {
                id = stringOf(r, "uuid").replace("_", "");
                JsonObject old = recipes.get(id);
                if (old == null) { json(ex, 200, error("not found")); return; }
                if (!stringOf(old, "password").equals(stringOf(r, "password"))) { json(ex, 200, error("wrong password")); return; }
            } else {
                id = newId();
            }
            String pw = r.has("password") && !r.get("password").isJsonNull() ? r.get("password").getAsString() : newId();
            r.addProperty("uuid", id);
            r.addProperty("password", pw);
            recipes.put(id, r);
            // the pictures are announced under temporary names (NAME.tmp); the uploads come as NAME
            List<String> expected = new ArrayList<>();
            addString(expected, withoutTmp(r.get("previewName")));
            if (r.has("steps") && r.get("steps").isJsonArray())
                for (JsonElement s : r.getAsJsonArray("steps")) addString(expected, withoutTmp(s.getAsJsonObject().get("previewName")));
            json(ex, 200, uploadResponse(newContent(id, pw, expected)));
        }
    }

    private void paintSet(HttpExchange ex, String method, Map<String, String> q, byte[] body) throws IOException {
        if (method.equals("GET")) {
            json(ex, 200, page(paintSets, intParam(q, "offset"), false));
            return;
        }
        JsonObject s = parse(body).getAsJsonObject();
        String id = newId();
        String pw = newId();
        s.addProperty("uuid", id);
        paintSets.put(id, s);
        List<String> expected = new ArrayList<>();
        if (s.has("previewUrls") && s.get("previewUrls").isJsonArray())
            for (JsonElement e : s.getAsJsonArray("previewUrls")) addString(expected, e);
        json(ex, 200, uploadResponse(newContent(id, pw, expected)));
    }

    private void kit(HttpExchange ex, String method, Map<String, String> q, byte[] body) throws IOException {
        if (method.equals("GET")) {
            if ("true".equals(q.get("headers"))) {
                json(ex, 200, page(kits, intParam(q, "offset"), true));
            } else {
                JsonObject k = kits.get(q.get("id"));
                json(ex, k == null ? 404 : 200, k == null ? error("not found") : served(k));
            }
            return;
        }
        JsonObject k = parse(body).getAsJsonObject();
        String id = newId();
        String pw = k.has("password") && !k.get("password").isJsonNull() ? k.get("password").getAsString() : "";
        k.addProperty("uuid", id);
        k.remove("password");
        kits.put(id, k);
        List<String> expected = new ArrayList<>();
        collectImages(k, expected);
        json(ex, 200, uploadResponse(newContent(id, pw, expected)));
    }

    private void backup(HttpExchange ex, String method, Map<String, String> q, byte[] body, String password) throws IOException {
        if (method.equals("POST")) {
            List<String> expected = new ArrayList<>();
            for (JsonElement e : parse(body).getAsJsonArray()) addString(expected, e);
            json(ex, 200, uploadResponse(newContent(newId(), password == null ? "" : password, expected)));
            return;
        }
        Content c = contents.get(q.get("id"));
        if (c == null) { json(ex, 200, error("not found")); return; }
        if (!c.password.equals(password)) { json(ex, 200, error("bad password")); return; }
        JsonObject r = new JsonObject();
        r.add("files", gson.toJsonTree(new ArrayList<>(c.files.keySet())));
        json(ex, 200, r);
    }

    private void payload(HttpExchange ex, String method, Map<String, String> q, byte[] body, String password) throws IOException {
        String pw = password == null ? "" : password;
        if (method.equals("POST")) {
            String id = newId();
            JsonObject stored = new JsonObject();
            stored.addProperty("password", pw);
            stored.add("payload", parse(body));
            payloads.put(id, stored);
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            json(ex, 200, r);
            return;
        }
        JsonObject stored = payloads.get(q.get("id"));
        if (stored == null) { json(ex, 200, error("not found")); return; }
        if (!stringOf(stored, "password").equals(pw)) { json(ex, 200, error("bad password")); return; }
        JsonObject r = new JsonObject();
        r.addProperty("id", q.get("id"));
        r.add("payload", stored.get("payload"));
        json(ex, 200, r);
    }

    // ---------------------------------------------------------------- files

    private void fileUpload(HttpExchange ex, Map<String, String> q, byte[] body, String contentType) throws IOException {
        Content c = contents.get(q.get("id"));
        if (c == null) { json(ex, 200, error("unknown content")); return; }
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (byte[] part : split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headEnd < 0) continue;
            String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
            int end = part.length;
            if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') end -= 2;
            byte[] value = java.util.Arrays.copyOfRange(part, headEnd + 4, end);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) file = value;
            else fields.put(name, new String(value, StandardCharsets.UTF_8));
        }
        if (!c.password.equals(fields.get("password"))) { json(ex, 200, error("bad password")); return; }
        String db = fields.get("db");
        if (db == null || file == null) { json(ex, 200, error("no file")); return; }
        c.files.put(new File(db).getName(), file);
        c.received.add(db);
        fields.remove("db");
        fields.remove("password");
        if (!fields.isEmpty()) c.fields.put(db, fields);
        json(ex, 200, uploadResponse(c));
    }

    /** A stream: the picture last sent to it (multipart POST, as the file scripts), served by GET. */
    private void stream(HttpExchange ex, String method, String key, byte[] body, String contentType) throws IOException {
        if (!method.equals("POST")) {
            byte[] picture;
            synchronized (this) { picture = streams.get(key); }
            raw(ex, picture);
            return;
        }
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (byte[] part : split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headEnd < 0 || !new String(part, 0, headEnd, StandardCharsets.UTF_8).contains("filename=")) continue;
            int end = part.length;
            if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') end -= 2;
            synchronized (this) { streams.put(key, java.util.Arrays.copyOfRange(part, headEnd + 4, end)); }
            JsonObject r = new JsonObject();
            r.addProperty("filesReceivedTotal", 1);
            r.addProperty("filesExpectedTotal", 1);
            json(ex, 200, r);
            return;
        }
        json(ex, 200, error("no file"));
    }

    private void fileDownload(HttpExchange ex, Map<String, String> q, String password) throws IOException {
        Content c = contents.get(q.get("id"));
        byte[] bytes = c == null ? null : c.files.get(q.get("filename"));
        if (c != null && password != null && !c.password.equals(password)) { json(ex, 403, error("bad password")); return; }
        raw(ex, bytes);
    }

    private void files(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        Content c;
        synchronized (this) { c = slash < 0 ? null : contents.get(rest.substring(0, slash)); }
        raw(ex, c == null ? null : c.files.get(URLDecoder.decode(rest.substring(slash + 1), "UTF-8")));
    }

    // ---------------------------------------------------------------- helpers

    private Content newContent(String id, String password, List<String> expected) {
        Content c = new Content(id, password);
        c.expected.addAll(expected);
        contents.put(id, c);
        return c;
    }

    private JsonObject uploadResponse(Content c) {
        JsonObject r = new JsonObject();
        if (c == null) return r;
        r.addProperty("contentId", c.id);
        r.addProperty("password", c.password);
        String next = null;
        for (String e : c.expected) if (!c.received.contains(e)) { next = e; break; }
        r.add("nextFile", next == null ? JsonNull.INSTANCE : new JsonPrimitive(next));
        r.addProperty("filesReceivedTotal", c.received.size());
        r.addProperty("filesExpectedTotal", c.expected.size());
        return r;
    }

    /** A stored object as served: passwords left out, received local paths turned into file URLs. */
    private JsonElement served(JsonObject stored) {
        JsonObject copy = stored.deepCopy();
        copy.remove("password");
        Content c = contents.get(stringOf(stored, "uuid"));
        return c == null ? copy : rewrite(copy, c);
    }

    private JsonElement rewrite(JsonElement e, Content c) {
        if (e.isJsonObject()) {
            // a recipe's or step's picture, announced as previewName, is served as previewUrl
            JsonElement name = withoutTmp(e.getAsJsonObject().get("previewName"));
            if (name != null && name.isJsonPrimitive() && c.received.contains(name.getAsString()))
                e.getAsJsonObject().addProperty("previewUrl", name.getAsString());
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(rewrite(m.getValue(), c));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, rewrite(a.get(i), c));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && c.received.contains(e.getAsString())) {
            return new JsonPrimitive(apiBase() + "files/" + c.id + "/" + new File(e.getAsString()).getName());
        }
        return e;
    }

    private JsonArray page(Map<String, JsonObject> items, int offset, boolean headersOnly) {
        JsonArray a = new JsonArray();
        List<JsonObject> list = new ArrayList<>(items.values());
        for (int i = Math.max(0, offset); i < list.size() && a.size() < PAGE; i++) {
            JsonElement s = served(list.get(i));
            if (headersOnly) {
                JsonObject h = new JsonObject();
                for (String k : new String[]{"uuid", "name", "manufacturer", "releaseYear", "images", "imageSizes", "tags", "lastUpdated", "bits", "assemblies", "sprueCollection", "comments"})
                    if (s.getAsJsonObject().has(k)) h.add(k, s.getAsJsonObject().get(k));
                s = h;
            }
            a.add(s);
        }
        return a;
    }

    private static void collectImages(JsonElement e, List<String> out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectImages(x, out);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getKey().equals("images") && m.getValue().isJsonArray()) {
                    for (JsonElement x : m.getValue().getAsJsonArray()) addString(out, x);
                } else collectImages(m.getValue(), out);
            }
        }
    }

    private static void addString(List<String> out, JsonElement e) {
        if (e != null && e.isJsonPrimitive() && !out.contains(e.getAsString())) out.add(e.getAsString());
    }

    private static JsonElement withoutTmp(JsonElement e) {
        if (e == null || !e.isJsonPrimitive() || !e.getAsString().endsWith(".tmp")) return e;
        String name = e.getAsString();
        return new JsonPrimitive(name.substring(0, name.length() - 4));
    }

    private static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static int intParam(Map<String, String> q, String key) {
        try { return Integer.parseInt(q.get(key)); } catch (Exception e) { return 0; }
    }

    private static JsonElement parse(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq < 0) q.put(URLDecoder.decode(p, "UTF-8"), "");
            else q.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private void raw(HttpExchange ex, byte[] bytes) throws IOException {
        if (bytes == null) { json(ex, 404, error("not found")); return; }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static List<byte[]> split(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, start, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        WebServiceStub stub = new WebServiceStub().start();
        if (args.length > 0) stub.loadData(new File(args[0]));
        System.out.println("web service stand-in at " + stub.apiBase());
    }
}
