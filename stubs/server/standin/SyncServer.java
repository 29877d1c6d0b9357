/*
 * Stands in for the app's sync server (sync.example): token-default logs a user in by e-mail and
 * password against the users it keeps, and migration stores the tables it receives for that
 * user. Both check the headers the app sends (X-Token, User-id, email, os, JSON body).
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import mic.app.gastosdiarios.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class SyncServer implements HttpHandler {

    private static final class User {
        final int pkUser;
        final int pkSubscription;
        final String password;
        final Map<String, JSONArray> tables = new LinkedHashMap<>();

        User(int pkUser, int pkSubscription, String password) {
            this.pkUser = pkUser;
            this.pkSubscription = pkSubscription;
            this.password = password;
        }
    }

    private final Map<String, User> users = new HashMap<>();

    /** Adds a user who can log in; returns its pk_user. */
    public synchronized int addUser(String email, String password) {
        User user = new User(users.size() + 1, 100 + users.size() + 1, password);
        users.put(email, user);
        return user.pkUser;
    }

    /** The rows of a table last migrated for a user, or null. */
    public synchronized JSONArray table(String email, String table) {
        User user = users.get(email);
        return user == null ? null : user.tables.get(table);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath();
        String email = String.valueOf(headers.getFirst("email"));
        User user = users.get(email);
        try {
            JSONObject in = new JSONObject(StandInHttpsServer.body(exchange));
            JSONObject data = in.getJSONObject("data");
            String refused = !exchange.getRequestMethod().equals("POST") ? "POST only"
                    : !String.valueOf(headers.getFirst("Content-Type")).startsWith("application/json") ? "JSON only"
                    : !RuntimeEnvironment.getApplication().getString(R.string.token_default).equals(headers.getFirst("X-Token")) ? "bad token"
                    : !"android".equals(headers.getFirst("os")) ? "unknown os" : null;
            if (refused != null) {
                StandInHttpsServer.send(exchange, 401, new JSONObject().put("success", false).put("message", refused).toString());
                return;
            }
            JSONObject out = new JSONObject().put("success", true);
            if (path.equals("/token-default") && in.optString("event").equals("user-login")
                    && "0".equals(headers.getFirst("User-id")) && email.equals(data.optString("email"))) {
                if (user == null || !user.password.equals(data.optString("password"))) {
                    out.put("found", 0).put("message", user == null ? "user not found" : "wrong password");
                } else {
                    out.put("found", 1).put("message", "user found").put("data", new JSONObject()
                            .put("user_accounts", new JSONObject().put("pk_user", user.pkUser).put("email", email))
                            .put("user_subscriptions", new JSONObject().put("pk_subscription", user.pkSubscription))
                            .put("token", UUID.randomUUID().toString()));
                }
            } else if (path.equals("/migration") && in.optString("event").equals("migration") && user != null
                    && String.valueOf(user.pkUser).equals(headers.getFirst("User-id"))
                    && data.getJSONObject("user").optInt("fk_user") == user.pkUser
                    && email.equals(data.getJSONObject("user").optString("email"))) {
                if (data.optBoolean("reset")) user.tables.clear();
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (key.startsWith("table_")) user.tables.put(key, data.getJSONArray(key));
                }
                out.put("message", user.tables.size() + " tables saved");
            } else {
                out.put("success", false).put("message", "request not valid for " + email);
            }
            StandInHttpsServer.send(exchange, 200, out.toString());
        } catch (JSONException e) {
            StandInHttpsServer.send(exchange, 400, "{\"success\":false,\"message\":\"bad JSON\"}");
        }
    }
}
