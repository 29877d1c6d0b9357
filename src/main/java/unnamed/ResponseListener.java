/*
 * A Volley success listener for the licence server, which routes the JSON answer to
 * RequestLicense's insert or validate handler, with its listener and request.
 */
package unnamed;

import com.android.volley.Response;

import mic.app.gastosdiarios.server.RequestLicense;

import org.json.JSONObject;

/**
 * Licence server answers; the constructor's argument order picks the request: (listener, request)
 * for insert, (request, listener) for validate.
 */
public final class ResponseListener implements Response.Listener<JSONObject> {
    public final boolean insert;
    public final RequestLicense request;
    public final RequestLicense.OnFinishedListener listener;

    /**
     * Both constructors take the same two types, so which one runs depends only on the static
     * types in the argument list. Swapping the arguments switches the request from insert to
     * validate.
     */
    public ResponseListener(RequestLicense.OnFinishedListener listener, RequestLicense request) {
        this.insert = true;
        this.request = request;
        this.listener = listener;
    }

    public ResponseListener(RequestLicense request, RequestLicense.OnFinishedListener listener) {
        this.insert = false;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.insert) {
            RequestLicense.onInsertResponse(this.listener, this.request, response);
        } else {
            RequestLicense.onValidateResponse(this.listener, this.request, response);
        }
    }
}
