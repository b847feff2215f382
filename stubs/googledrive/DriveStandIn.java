// Stand-in for Google Drive (the Drive v3 REST service behind www.googleapis.com), for tests on this
// machine: the calls DriveServiceHelper makes (files list, create, get with alt=media, update of
// metadata and resumable media upload, delete), in memory, on the JDK's HTTP server at 127.0.0.1.
// Point the app at it with the system property trackmytime.drive.root = rootUrl().
package googledrive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Serves the Drive v3 file calls from an in-memory map on a loopback port picked when the server
 * binds. Unlike Drive, it checks no Authorization header and ignores the fields parameter, so
 * every answer carries the whole stored metadata rather than only the fields asked for.
 */
public final class DriveStandIn implements AutoCloseable {
    /** A stored file: its metadata (id, name, mimeType, parents, size) and content. */
    public static final class Entry {
        public final JsonObject meta;
        public byte[] content = new byte[0];

        Entry(JsonObject meta) {
            this.meta = meta;
        }
    }

    private final HttpServer server;
    public final Map<String, Entry> files = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, ByteArrayOutputStream> sessionData = new LinkedHashMap<>();

    public DriveStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            String method = override != null ? override : ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            boolean gzip = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body = readAll(gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
            if (path.startsWith("/upload/session/")) {
                upload(ex, path.substring("/upload/session/".length()), body);
            } else if (path.startsWith("/upload/drive/v3/files")) {
                // Every request here opens a resumable session and reads its body only as metadata
                // JSON. Drive takes the body as file content for uploadType=media or multipart,
                // but this stub ignores uploadType.
                String id = idOf(path, "/upload/drive/v3/files");
                if (id == null) id = create(metaOf(body)).get("id").getAsString();
                else if (!files.containsKey(id)) { send(ex, 404, error(404, "notFound")); return; }
                else update(id, metaOf(body));
                String session = UUID.randomUUID().toString();
                sessions.put(session, id);
                sessionData.put(session, new ByteArrayOutputStream());
                ex.getResponseHeaders().add("Location", rootUrl() + "upload/session/" + session);
                send(ex, 200, "");
            } else if (path.startsWith("/drive/v3/files")) {
                String id = idOf(path, "/drive/v3/files");
                Entry entry = id == null ? null : files.get(id);
                if (id != null && entry == null) {
                    send(ex, 404, error(404, "notFound"));
                } else if (id == null && method.equals("GET")) {
                    // Lists every stored file in one answer. Unlike Drive, the q and pageSize
                    // parameters are ignored, so no file is filtered out, and no nextPageToken is
                    // ever given.
                    JsonArray list = new JsonArray();
                    for (Entry e : files.values()) list.add(e.meta);
                    JsonObject result = new JsonObject();
                    result.add("files", list);
                    send(ex, 200, result.toString());
                } else if (id == null && method.equals("POST")) {
                    send(ex, 200, create(metaOf(body)).toString());
                } else if (method.equals("GET") && query.contains("alt=media")) {
                    ex.sendResponseHeaders(200, entry.content.length == 0 ? -1 : entry.content.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(entry.content);
                    }
                } else if (method.equals("GET")) {
                    send(ex, 200, entry.meta.toString());
                } else if (method.equals("PATCH")) {
                    send(ex, 200, update(id, metaOf(body)).toString());
                } else if (method.equals("DELETE")) {
                    files.remove(id);
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                } else {
                    send(ex, 405, error(405, "methodNotAllowed"));
                }
            } else {
                send(ex, 404, error(404, "notFound"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e)));
        }
    }

    /** A chunk of a resumable upload; Content-Range "bytes a-b/total" or "bytes * /total". */
    private void upload(HttpExchange ex, String session, byte[] body) throws IOException {
        String id = sessions.get(session);
        if (id == null) { send(ex, 404, error(404, "notFound")); return; }
        ByteArrayOutputStream data = sessionData.get(session);
        data.write(body);
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? null : range.substring(range.indexOf('/') + 1);
        if (total != null && (total.equals("*") || Long.parseLong(total) > data.size())) {
            if (data.size() > 0) ex.getResponseHeaders().add("Range", "bytes=0-" + (data.size() - 1));
            ex.sendResponseHeaders(308, -1);
            ex.close();
            return;
        }
        Entry entry = files.get(id);
        entry.content = data.toByteArray();
        entry.meta.addProperty("size", String.valueOf(entry.content.length));
        sessions.remove(session);
        sessionData.remove(session);
        send(ex, 200, entry.meta.toString());
    }

    private JsonObject create(JsonObject meta) {
        String id = UUID.randomUUID().toString().replace("-", "");
        meta.addProperty("id", id);
        if (!meta.has("name")) meta.addProperty("name", "Untitled");
        if (!meta.has("mimeType")) meta.addProperty("mimeType", "application/octet-stream");
        meta.addProperty("size", "0");
        files.put(id, new Entry(meta));
        return meta;
    }

    private JsonObject update(String id, JsonObject changes) {
        JsonObject meta = files.get(id).meta;
        for (String key : changes.keySet()) {
            if (!key.equals("id") && !key.equals("size")) meta.add(key, changes.get(key));
        }
        return meta;
    }

    private static String idOf(String path, String prefix) {
        String rest = path.substring(prefix.length());
        if (rest.startsWith("/")) rest = rest.substring(1);
        return rest.isEmpty() ? null : rest;
    }

    private static JsonObject metaOf(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String error(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", reason);
        JsonObject result = new JsonObject();
        result.add("error", error);
        return new Gson().toJson(result);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes.length > 0) out.write(bytes);
        }
    }
}
