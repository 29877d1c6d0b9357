/*
 * Looks up the device's approximate location from a web service and passes back a city name and a
 * three-letter country code. The constructor queues one GET through the inherited sendRequest.
 * Volley then calls handleResponse or handleError, and each calls the listener exactly once. Any
 * failure reports false with two empty strings.
 */
package mic.app.gastosdiarios.server;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLocationV2 extends Services {

    private static final String TAG = "REQUEST_LOCATION";
    private static final String URL_API = "https://api.ipbase.com/v2/info?apikey=YOUR_API_KEY";

    public interface OnFinished {
        /**
         * city and code are upper-cased on success and empty on failure.
         */
        void onFinish(boolean result, String city, String code);
    }

    public RequestLocationV2(final RequestLocationV2.OnFinished listener) {
        Log.i(TAG, "RequestLocationV2()");

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
            URL_API, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    handleResponse(listener, response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    handleError(listener, error);
                }
            }
        );
        // Asynchronous: the listener runs after the constructor has returned.
        sendRequest(request);
    }

    private static void handleResponse(final RequestLocationV2.OnFinished listener,
                                       final JSONObject response) {
        try {
            // The values are read from data.location.country.alpha3 and data.location.city.name.
            // If any level is missing, JSONException is thrown and the failure path runs.
            final JSONObject data = response.getJSONObject("data");
            final JSONObject location = data.getJSONObject("location");
            final JSONObject country = location.getJSONObject("country");
            final JSONObject city = location.getJSONObject("city");
            final String code = country.getString("alpha3");
            final String cityName = city.getString("name");
            // Both values are upper-cased, for example a city "Lima" becomes "LIMA".
            listener.onFinish(true, cityName.toUpperCase(), code.toUpperCase());
        }
        catch (JSONException e) {
            Log.e(TAG, "catch -> RequestLocationV2(): " + e.getMessage());
            listener.onFinish(false, "", "");
        }
    }

    private static void handleError(final RequestLocationV2.OnFinished listener,
                                    final VolleyError error) {
        Log.e(TAG, "error -> RequestLocationV2(): " + error.getMessage());
        listener.onFinish(false, "", "");
    }
}
