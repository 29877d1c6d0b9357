/*
 * Stands in for the app's backup server (backups.example): the legacy PHP API
 * (request_backups.php?function=..., JSON records) and the S3-style REST API (user/, backup/,
 * SQLite files uploaded as multipart and downloaded from a public URL). Users, backups and
 * records are kept in memory; uploaded files are stored in a folder under target/.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All handling is synchronized, so requests run one at a time over maps kept in insertion order.
 * Users and backups get ids from counters, as strings "1", "2" and so on; an e-mail registers
 * once, and later inserts return its first id and keep its first profile. A backup holds either
 * legacy records or an uploaded file: legacy listing shows only record backups, while REST
 * listing, public URL and download handle only file backups. REST calls find the user by the email
 * query value, and upload, listing and deletion also require id_user to match it.
 */
public final class BackupsServer implements HttpHandler {

    /** A stored backup: legacy ones hold the records sent, S3 ones an uploaded file. */
    public static final class Backup {
        public final String id;
        public final String idUser;
        public final String createdIn;
        public final String automatic;
        public final String dateCreation = StandInHttpsServer.now();
        public Object content;
        public Path file;

        Backup(String id, String idUser, String createdIn, String automatic) {
            this.id = id;
            this.idUser = idUser;
            this.createdIn = createdIn;
            this.automatic = automatic;
        }
    }

    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> profiles = new LinkedHashMap<>();
    private final Map<String, Backup> backups = new LinkedHashMap<>();
    private final Path folder;
    private int lastUser;
    private int lastBackup;

    public BackupsServer() {
        try {
            folder = StandInHttpsServer.folder("backups");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The id of the user with this e-mail, or null. */
    public synchronized String user(String email) {
        return users.get(email);
    }

    /** What insert_user sent for the user with this e-mail (city, country_code...), or null. */
    public synchronized JSONObject profile(String email) {
        return profiles.get(email);
    }

    /** The backups stored for a user id, oldest first. */
    public synchronized List<Backup> backups(String idUser) {
        List<Backup> list = new ArrayList<>();
        for (Backup backup : backups.values()) if (backup.idUser.equals(idUser)) list.add(backup);
        return list;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = StandInHttpsServer.query(exchange);
        try {
            if (path.equals("/request_backups.php") && method.equals("POST")) {
                legacy(exchange, query.get("function"), new JSONObject(StandInHttpsServer.body(exchange)));
            } else if (path.startsWith("/public/") && method.equals("GET")) {
                download(exchange, path.substring("/public/".length()));
            } else {
                StandInHttpsServer.send(exchange, 200, rest(exchange, method + " " + path, query).toString());
            }
        } catch (JSONException e) {
            StandInHttpsServer.send(exchange, 400, "{\"success\":false,\"status\":0,\"message\":\"bad JSON\"}");
        }
    }

    /** Registers the user with what the app sent, once an e-mail; returns its id. */
    private String addUser(JSONObject in) throws JSONException {
        String email = in.getString("email");
        String id = users.get(email);
        if (id == null) {
            id = String.valueOf(++lastUser);
            users.put(email, id);
            profiles.put(email, in);
        }
        return id;
    }

    private Backup addBackup(String idUser, String createdIn, String automatic) {
        Backup backup = new Backup(String.valueOf(++lastBackup), idUser, createdIn, automatic);
        backups.put(backup.id, backup);
        return backup;
    }

    /* Legacy API: POST JSON, answers success plus content / id_user / id_backup. */

    private void legacy(HttpExchange exchange, String function, JSONObject in) throws IOException, JSONException {
        JSONObject out = new JSONObject().put("success", true);
        String email = in.optString("email");
        switch (String.valueOf(function)) {
            case "search_user":
            case "insert_user":
                if (email.isEmpty() || function.equals("insert_user") && !email.contains("@")) {
                    out = fail("success", email.isEmpty() ? "email missing" : "email not valid");
                    break;
                }
                String idUser = users.get(email);
                if (function.equals("insert_user")) {
                    out.put("id_user", addUser(in));
                } else {
                    // an e-mail not registered yet is not found: no rows
                    out.put("content", idUser == null ? new JSONArray()
                            : new JSONArray().put(new JSONObject().put("id_user", idUser).put("email", email)));
                }
                break;
            case "insert_backup":
                if (!users.containsValue(in.optString("id_user"))) {
                    out = fail("success", "user not found");
                    break;
                }
                out.put("id_backup", addBackup(in.getString("id_user"), in.optString("created_in"), in.optString("automatic", "0")).id);
                break;
            case "insert_all_records":
                Backup backup = backups.get(in.optString("id_backup"));
                if (backup == null || backup.file != null || !in.has("content")) {
                    out = fail("success", "backup not found");
                    break;
                }
                backup.content = in.get("content");
                out.put("message", "");
                break;
            case "get_backups_from_user":
                if (!users.containsKey(email)) {
                    out = fail("success", "user not found");
                    break;
                }
                JSONArray list = new JSONArray();
                for (Backup b : backups(String.valueOf(users.get(email)))) {
                    if (b.file == null) list.put(new JSONObject().put("id_backup", b.id)
                            .put("date_creation", b.dateCreation).put("created_in", b.createdIn));
                }
                out.put("content", list);
                break;
            case "get_all_records":
                Backup stored = backups.get(in.optString("id_backup"));
                if (stored == null || stored.content == null) {
                    out = fail("success", "backup not found");
                    break;
                }
                out.put("message", "").put("id_backup", stored.id).put("content", stored.content);
                break;
            case "delete_backups":
                JSONArray ids = in.optJSONArray("content");
                int deleted = 0;
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    if (backups.remove(ids.getString(i)) != null) deleted++;
                }
                out = ids != null && deleted == ids.length() ? out.put("deleted", deleted) : fail("success", "backup not found");
                break;
            default:
                out = fail("success", "unknown function");
        }
        StandInHttpsServer.send(exchange, 200, out.toString());
    }

    /* S3-style REST API: answers status 1/0 plus data. */

    private JSONObject rest(HttpExchange exchange, String call, Map<String, String> query) throws IOException, JSONException {
        String email = query.getOrDefault("email", "");
        String idUser = users.get(email);
        switch (call) {
            case "GET /user/find":
                return new JSONObject().put("status", 1).put("found", idUser == null ? 0 : 1)
                        .put("message", idUser == null ? "user not found" : "")
                        .put("data", idUser == null ? JSONObject.NULL : new JSONObject().put("id_user", idUser).put("email", email));
            case "POST /user/insert":
                JSONObject in = new JSONObject(StandInHttpsServer.body(exchange));
                if (in.optString("email").isEmpty()) return fail("status", "email missing");
                return new JSONObject().put("status", 1)
                        .put("data", new JSONObject().put("id_user", addUser(in)));
            case "POST /backup/upload":
                Map<String, StandInHttpsServer.Part> parts = StandInHttpsServer.parts(exchange);
                StandInHttpsServer.Part file = parts.get("file");
                if (idUser == null || !idUser.equals(query.get("id_user"))) return fail("status", "user not found");
                if (file == null || file.fileName == null) return fail("status", "file missing");
                Backup backup = addBackup(idUser, text(parts, "created_in"), text(parts, "automatic"));
                backup.file = Files.write(folder.resolve(backup.id + ".sqlite"), file.data);
                return new JSONObject().put("status", 1).put("data", new JSONObject().put("id_backup", backup.id));
            case "GET /backup/get-backups-sqlite":
                JSONArray list = new JSONArray();
                if (idUser != null && idUser.equals(query.get("id_user"))) {
                    for (Backup b : backups(idUser)) {
                        if (b.file != null) list.put(new JSONObject().put("id_backup", b.id).put("date_time", b.dateCreation)
                                .put("backup", new JSONObject().put("created_in", b.createdIn)
                                        .put("date_creation", b.dateCreation).put("is_file", 1)));
                    }
                }
                return new JSONObject().put("status", 1).put("data", list);
            case "GET /backup/get-public-url":
                String name = query.getOrDefault("name", "");
                Backup named = backups.get(name.replaceFirst("\\.sqlite$", ""));
                if (named == null || named.file == null || !named.idUser.equals(idUser)) return fail("status", "file not found");
                return new JSONObject().put("status", 1).put("data", "https://backups.example/public/" + name);
            case "DELETE /backup/delete-backups":
                int deleted = 0;
                if (idUser != null && idUser.equals(query.get("id_user"))) {
                    for (Backup b : backups(idUser)) {
                        if (b.file == null) continue;
                        backups.remove(b.id);
                        Files.deleteIfExists(b.file);
                        deleted++;
                    }
                }
                return new JSONObject().put("status", 1).put("message", deleted + " deleted");
            default:
                return fail("status", "unknown call " + call);
        }
    }

    private void download(HttpExchange exchange, String name) throws IOException {
        Backup backup = backups.get(name.replaceFirst("\\.sqlite$", ""));
        if (backup == null || backup.file == null) {
            StandInHttpsServer.send(exchange, 404, "{\"message\":\"not found\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        StandInHttpsServer.send(exchange, 200, Files.readAllBytes(backup.file));
    }

    private static String text(Map<String, StandInHttpsServer.Part> parts, String name) {
        StandInHttpsServer.Part part = parts.get(name);
        return part == null ? "" : part.text();
    }

    private static JSONObject fail(String flag, String message) throws JSONException {
        return new JSONObject().put(flag, flag.equals("status") ? (Object) 0 : (Object) false).put("message", message);
    }
}
