/*
 * A Volley error listener for the licence server, which sends each failure, with the
 * OnFinishedListener, to one of two RequestLicense handlers chosen by kind.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.RequestLicense;

/** Licence server errors: kind 0 for insert, any other for validate. */
public final class ErrorListener implements Response.ErrorListener {
    public final RequestLicense.OnFinishedListener listener;
    public final int kind;

    public ErrorListener(RequestLicense.OnFinishedListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only 0 selects the insert handler; 1, -1 or any other value goes to validate.
        switch (this.kind) {
            case 0:
                RequestLicense.onInsertError(this.listener, error);
                return;
            default:
                RequestLicense.onValidateError(this.listener, error);
        }
    }
}
