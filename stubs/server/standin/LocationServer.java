/*
 * Stands in for the ipbase.com IP location API (GET /v2/info?apikey=...): answers the city and
 * country of the caller from a small table keyed by the connection's remote address.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class LocationServer implements HttpHandler {

    private final Map<String, String[]> places = new HashMap<>();

    public LocationServer() {
        put("127.0.0.1", "Madrid", "ES", "ESP", "Spain");
        put("::1", "Lisbon", "PT", "PRT", "Portugal");
    }

    /** Sets the place an address is located in. */
    public synchronized void put(String address, String city, String alpha2, String alpha3, String country) {
        places.put(address, new String[]{city, alpha2, alpha3, country});
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // Any non-empty apikey is accepted here, unlike ipbase.com, which checks the key against
        // an account; an ip query parameter is ignored, so only the connection's own address is
        // looked up.
        if (!exchange.getRequestURI().getPath().equals("/v2/info")
                || StandInHttpsServer.query(exchange).getOrDefault("apikey", "").isEmpty()) {
            StandInHttpsServer.send(exchange, 401, "{\"message\":\"an API key is needed\"}");
            return;
        }
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = places.get(address);
        try {
            JSONObject data = new JSONObject().put("ip", address);
            if (place != null) {
                data.put("location", new JSONObject()
                        .put("city", new JSONObject().put("name", place[0]))
                        .put("country", new JSONObject().put("alpha2", place[1]).put("alpha3", place[2]).put("name", place[3])));
            }
            StandInHttpsServer.send(exchange, 200, new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
