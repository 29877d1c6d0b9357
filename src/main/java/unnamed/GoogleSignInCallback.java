/*
 * A Volley error listener that forwards a VolleyError, together with its OnResponseServer
 * listener, to ServerDailyExpenses4.onSendDatabaseError.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.ServerDailyExpenses4;

/** Hands a failed database upload to the sync server back to ServerDailyExpenses4. */
public final class GoogleSignInCallback implements Response.ErrorListener {
    public final ServerDailyExpenses4.OnResponseServer listener;
    public final int kind;

    public GoogleSignInCallback(ServerDailyExpenses4.OnResponseServer listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error reaches the static handler unchanged, with the listener given at construction.
        ServerDailyExpenses4.onSendDatabaseError(this.listener, error);
    }
}
