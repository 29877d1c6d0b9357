/*
 * Stands in for the exchangerate-api.com v6 API (GET /v6/<key>/latest/<code>): keeps a small
 * table of rates against the US dollar and computes the rates from the asked base currency;
 * a code it does not know gets the error-type "unsupported-code".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExchangeRateServer implements HttpHandler {

    private static final Pattern LATEST = Pattern.compile("/v6/([^/]+)/latest/([^/]*)");

    /** Units of each currency per one US dollar. */
    private final Map<String, Double> perDollar = new LinkedHashMap<>();

    public ExchangeRateServer() {
        put("USD", 1);
        put("EUR", 0.92);
        put("GBP", 0.79);
        put("MXN", 17.1);
        put("JPY", 150.0);
        put("CAD", 1.36);
        put("BRL", 4.95);
    }

    /** Sets how many units of a currency one US dollar buys. */
    public synchronized void put(String code, double unitsPerDollar) {
        perDollar.put(code, unitsPerDollar);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Matcher m = LATEST.matcher(exchange.getRequestURI().getPath());
        try {
            JSONObject out = new JSONObject();
            // Any key is accepted here, unlike the v6 API, which answers error-type "invalid-key"
            // for an unknown one.
            if (!m.matches()) {
                out.put("result", "error").put("error-type", "unknown-endpoint");
            } else if (!perDollar.containsKey(m.group(2))) {
                out.put("result", "error").put("error-type", "unsupported-code");
            } else {
                double base = perDollar.get(m.group(2));
                JSONObject rates = new JSONObject();
                for (Map.Entry<String, Double> e : perDollar.entrySet()) rates.put(e.getKey(), e.getValue() / base);
                out.put("result", "success").put("base_code", m.group(2)).put("conversion_rates", rates);
            }
            StandInHttpsServer.send(exchange, 200, out.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
