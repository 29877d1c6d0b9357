/*
 * Stands in for the Google Drive v3 REST API (www.googleapis.com): folders and files kept in a
 * folder under target/, listed with the q filters the app sends, created and updated by multipart
 * upload, downloaded with alt=media, renamed and deleted. Any bearer token is accepted.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * X-HTTP-Method-Override replaces the HTTP method, and an /upload prefix marks the body as
 * multipart before requests are routed by path and method. Entries stay in memory in creation
 * order with ids f1, f2 and so on, and an entry with no parents goes under root. Media is written
 * to a file named by the id only when a body part carries it, so folders have none. A gzip
 * Content-Encoding body is unpacked first.
 */
public final class DriveServer implements HttpHandler {

    /** A stored folder or file. */
    public static final class Entry {
        public final String id;
        public final String mimeType;
        public final List<String> parents;
        public String name;
        Path content;

        Entry(String id, String name, String mimeType, List<String> parents) {
            this.id = id;
            this.name = name;
            this.mimeType = mimeType;
            this.parents = parents;
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("kind", "drive#file").put("id", id).put("name", name)
                    .put("mimeType", mimeType).put("parents", new JSONArray(parents));
        }
    }

    private static final Pattern CLAUSE = Pattern.compile("(?:(mimeType|name) *(!?=) *'([^']*)'|'([^']*)' in parents|trashed *= *false)");
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Path folder;
    private int last;

    public DriveServer() {
        try {
            folder = StandInHttpsServer.folder("drive");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stored folders and files, oldest first. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries.values());
    }

    public synchronized byte[] content(Entry entry) throws IOException {
        return Files.readAllBytes(entry.content);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(exchange, 401, "Login Required");
            return;
        }
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean upload = path.startsWith("/upload");
        if (upload) path = path.substring("/upload".length());
        String id = path.startsWith("/drive/v3/files/") ? path.substring("/drive/v3/files/".length()) : null;
        try {
            byte[] body = body(exchange);
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(exchange, StandInHttpsServer.query(exchange).get("q"));
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                // Any /upload request is parsed as multipart/related whatever uploadType says, so
                // uploadType=media and resumable uploads, which real Drive accepts, get a 400
                // here.
                byte[][] parts = upload ? multipart(exchange, body) : new byte[][]{body, null};
                JSONObject meta = new JSONObject(new String(parts[0], StandardCharsets.UTF_8));
                JSONArray parents = meta.optJSONArray("parents");
                List<String> list = new ArrayList<>();
                for (int i = 0; parents != null && i < parents.length(); i++) list.add(parents.getString(i));
                if (list.isEmpty()) list.add("root");
                Entry entry = new Entry("f" + ++last, meta.optString("name", "Untitled"),
                        meta.optString("mimeType", "application/octet-stream"), list);
                entries.put(entry.id, entry);
                store(entry, parts[1]);
                StandInHttpsServer.send(exchange, 200, entry.json().toString());
            } else if (id == null || !entries.containsKey(id)) {
                error(exchange, 404, "File not found: " + id);
            } else if (method.equals("GET")) {
                Entry entry = entries.get(id);
                if ("media".equals(StandInHttpsServer.query(exchange).get("alt"))) {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    StandInHttpsServer.send(exchange, 200, content(entry));
                } else {
                    StandInHttpsServer.send(exchange, 200, entry.json().toString());
                }
            } else if (method.equals("PATCH")) {
                Entry entry = entries.get(id);
                byte[][] parts = upload ? multipart(exchange, body) : new byte[][]{body, null};
                entry.name = new JSONObject(new String(parts[0], StandardCharsets.UTF_8)).optString("name", entry.name);
                store(entry, parts[1]);
                StandInHttpsServer.send(exchange, 200, entry.json().toString());
            } else if (method.equals("DELETE")) {
                Entry entry = entries.remove(id);
                if (entry.content != null) Files.delete(entry.content);
                StandInHttpsServer.send(exchange, 204, new byte[0]);
            } else {
                error(exchange, 405, method + " not allowed");
            }
        } catch (JSONException | IllegalArgumentException e) {
            error(exchange, 400, "Invalid Value: " + e.getMessage());
        }
    }

    /** Lists the entries that meet every clause of q (mimeType, name, 'id' in parents, trashed). */
    private void list(HttpExchange exchange, String q) throws IOException, JSONException {
        JSONArray files = new JSONArray();
        for (Entry entry : entries.values()) {
            boolean match = true;
            // Only and-joined clauses of these forms are understood and any other gives 400, while
            // real Drive also takes or, not, contains and more; trashed = false always matches
            // because nothing is ever trashed.
            for (String clause : q == null ? new String[0] : q.split(" and ")) {
                Matcher m = CLAUSE.matcher(clause.trim());
                if (!m.matches()) throw new IllegalArgumentException(clause);
                if (m.group(1) != null) {
                    String value = m.group(1).equals("name") ? entry.name : entry.mimeType;
                    match &= value.equals(m.group(3)) == m.group(2).equals("=");
                } else if (m.group(4) != null) {
                    match &= entry.parents.contains(m.group(4));
                }
            }
            if (match) files.put(entry.json());
        }
        // Every match comes back in one page with no nextPageToken, and pageSize and fields are
        // ignored, whereas real Drive pages its results.
        StandInHttpsServer.send(exchange, 200, new JSONObject().put("kind", "drive#fileList").put("files", files).toString());
    }

    private void store(Entry entry, byte[] data) throws IOException {
        if (data == null) return;
        if (entry.content == null) entry.content = folder.resolve(entry.id);
        Files.write(entry.content, data);
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        byte[] body = StandInHttpsServer.bytes(exchange);
        if (!"gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) return body;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    /** The metadata and the media of a multipart/related upload. */
    private static byte[][] multipart(HttpExchange exchange, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) throw new IllegalArgumentException("no boundary");
        List<byte[]> parts = new ArrayList<>();
        for (String section : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = section.indexOf("\r\n\r\n");
            if (head < 0 || !section.endsWith("\r\n")) continue;
            parts.add(section.substring(head + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        if (parts.size() != 2) throw new IllegalArgumentException("expected metadata and media");
        return parts.toArray(new byte[0][]);
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        StandInHttpsServer.send(exchange, code, "{\"error\":{\"code\":" + code + ",\"message\":" + JSONObject.quote(message)
                + ",\"errors\":[{\"message\":" + JSONObject.quote(message) + "}]}}");
    }
}
