/*
 * Stands in for the app's licence server (licensing.example/request_licenses.php): it always
 * refuses. A search finds no licence and an insert does not register the purchase.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

public final class LicensingServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttpsServer.query(exchange);
        try {
            JSONObject in = new JSONObject(StandInHttpsServer.body(exchange));
            JSONObject out = new JSONObject();
            if (in.optString("email").isEmpty()) {
                out.put("success", false).put("message", "email missing");
            } else if ("search".equals(query.get("function"))) {
                out.put("success", true).put("found", 0).put("message", "no licence for " + in.getString("email"));
            } else if ("insert".equals(query.get("function"))) {
                out.put("success", false).put("message", "the purchase could not be registered");
            } else {
                out.put("success", false).put("message", "unknown function");
            }
            StandInHttpsServer.send(exchange, 200, out.toString());
        } catch (JSONException e) {
            StandInHttpsServer.send(exchange, 400, "{\"success\":false,\"message\":\"bad JSON\"}");
        }
    }
}
