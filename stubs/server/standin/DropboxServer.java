/*
 * Stands in for the Dropbox API v2 (api.dropboxapi.com and content.dropboxapi.com, one store for
 * both): files/upload, files/download, files/list_folder and files/delete_v2 on the app folder,
 * files kept in a folder under target/. Any bearer token is accepted.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each request needs a Bearer header. The path from Dropbox-API-Arg or from the JSON body is
 * lower-cased and looked up in one map, and each file's bytes sit in a numbered file under the
 * store folder. rev counts uploads and is shown as nine hex digits.
 */
public final class DropboxServer implements HttpHandler {

    /** A stored file, by its lower-case path. */
    public static final class StoredFile {
        public final String path;
        public final String id;
        public final Path content;
        public String modified;
        int rev;

        StoredFile(String path, String id, Path content) {
            this.path = path;
            this.id = id;
            this.content = content;
        }
    }

    private static DropboxServer latest;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Path folder;
    private int last;

    public DropboxServer() {
        try {
            folder = StandInHttpsServer.folder("dropbox");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        latest = this;
    }

    /** The handler made last, which the content host shares with the API host. */
    static DropboxServer latest() {
        return latest;
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(exchange, 401, "invalid_access_token", null);
            return;
        }
        String endpoint = exchange.getRequestURI().getPath();
        try {
            String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            byte[] body = StandInHttpsServer.bytes(exchange);
            JSONObject in = new JSONObject(arg != null ? arg : new String(body, "UTF-8"));
            String path = in.optString("path").toLowerCase(Locale.ROOT);
            StoredFile file = files.get(path);
            switch (endpoint) {
                case "/2/files/upload":
                    // Every upload overwrites an existing file, whereas real Dropbox's default add
                    // mode reports a conflict unless mode is overwrite.
                    if (file == null) {
                        file = new StoredFile(path, "id:" + ++last, folder.resolve(String.valueOf(last)));
                        files.put(path, file);
                    }
                    Files.write(file.content, body);
                    file.modified = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US) {{
                        setTimeZone(TimeZone.getTimeZone("UTC"));
                    }}.format(new Date());
                    file.rev++;
                    StandInHttpsServer.send(exchange, 200, metadata(file).toString());
                    break;
                case "/2/files/download":
                    if (file == null) {
                        error(exchange, 409, "path", "not_found");
                        break;
                    }
                    exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(file).toString());
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    StandInHttpsServer.send(exchange, 200, Files.readAllBytes(file.content));
                    break;
                case "/2/files/list_folder":
                    JSONArray entries = new JSONArray();
                    // Only files directly under the path are listed, with no folder entries and no
                    // recursive option, unlike real Dropbox.
                    for (StoredFile f : files.values()) {
                        if (f.path.substring(0, f.path.lastIndexOf('/')).equals(path)) entries.put(metadata(f));
                    }
                    StandInHttpsServer.send(exchange, 200, new JSONObject().put("entries", entries)
                            .put("cursor", "cursor" + last).put("has_more", false).toString());
                    break;
                case "/2/files/delete_v2":
                    if (file == null) {
                        error(exchange, 409, "path_lookup", "not_found");
                        break;
                    }
                    JSONObject deleted = new JSONObject().put("metadata", metadata(file));
                    files.remove(path);
                    Files.delete(file.content);
                    StandInHttpsServer.send(exchange, 200, deleted.toString());
                    break;
                default:
                    error(exchange, 404, "not_found", null);
            }
        } catch (JSONException e) {
            error(exchange, 400, "bad_input", null);
        }
    }

    private static JSONObject metadata(StoredFile file) throws JSONException, IOException {
        String name = file.path.substring(file.path.lastIndexOf('/') + 1);
        // path_display is the lower-cased path here, whereas real Dropbox keeps the casing the
        // file was given.
        return new JSONObject().put(".tag", "file").put("name", name).put("id", file.id)
                .put("client_modified", file.modified).put("server_modified", file.modified)
                .put("rev", String.format(Locale.US, "%09x", file.rev)).put("size", Files.size(file.content))
                .put("path_lower", file.path).put("path_display", file.path).put("is_downloadable", true);
    }

    private static void error(HttpExchange exchange, int code, String tag, String reason) throws IOException {
        try {
            JSONObject error = new JSONObject().put(".tag", tag);
            if (reason != null) error.put(tag, new JSONObject().put(".tag", reason));
            StandInHttpsServer.send(exchange, code, new JSONObject().put("error", error)
                    .put("error_summary", tag + "/" + (reason == null ? "" : reason + "/")).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
