/*
 * Asks an exchange-rate web service for the latest rates from one base currency and passes one
 * target currency's rate to a listener. The constructor builds the URL and queues a GET through
 * the inherited sendRequest. Volley later calls either handleResponse or handleError, and each
 * path ends in one listener.onFinish call. Every failure reports the rate as 1 along with an error
 * text.
 */
package mic.app.gastosdiarios.server;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExchangeRate extends Services {

    private static final String TAG = "REQUEST_EXCHANGE_RATE";


    public interface OnFinished {
        /**
         * result is true only when a rate was parsed; errorType is empty in that case.
         */
        void onFinish(Boolean result, String errorType, double rate);
    }

    public RequestExchangeRate(final String currency, final String isoCodePrice,
                               final RequestExchangeRate.OnFinished listener) {
        Log.i(TAG, "RequestExchangeRate()");

        // find exchange rate by currency code
        final String apiKey = "YOUR_API_KEY";
        final String baseUrl = "https://v6.exchangerate-api.com/v6/" + apiKey;
        // The base code is upper-cased into the path, so "usd" requests ".../latest/USD".
        final String url = baseUrl + "/latest/" + currency.toUpperCase();
        // The key is masked before logging so it stays out of the log.
        Log.i(TAG, url.replace(apiKey, "***"));

        // request the latest rates for the base currency
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(isoCodePrice, listener, response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(listener, error);
                }
            }
        );
        // The call is asynchronous: the constructor returns before the listener runs.
        sendRequest(request);
    }

    private static void handleError(final OnFinished listener, final VolleyError error) {
        VolleyLog.d(TAG, "error: " + error.getMessage());
        // The Volley message passed on may be null.
        listener.onFinish(false, error.getMessage(), 1);
    }

    public static void handleResponse(final String isoCodePrice, final OnFinished listener,
                                       final JSONObject response) {
        Log.i(TAG, "response: " + response.toString());

        try {
            JSONObject object = new JSONObject(response.toString());
            String result = object.getString("result");
            double rate;

            // Only a "success" result reads conversion_rates, with the target upper-cased, so
            // "eur" looks up "EUR". A code missing from the map throws JSONException and ends in
            // the catch, reporting false.
            if (result.equals("success")) {
                JSONObject rates = object.getJSONObject("conversion_rates");
                rate = rates.getDouble(isoCodePrice.toUpperCase());
                Log.i(TAG, "rate: " + rate);
                listener.onFinish(true, "", rate);
                return;
            }

            // if the result is not success
            Log.e(TAG, "error: " + result);
            // A non-success body must carry "error-type"; if it doesn't, the catch below reports
            // instead.
            String error = object.getString("error-type");
            listener.onFinish(false, error, 1);
        }
        catch (JSONException e) {
            Log.e(TAG, "error: " + e.getMessage());
            listener.onFinish(false, e.getMessage(), 1);
        }
    }
}
