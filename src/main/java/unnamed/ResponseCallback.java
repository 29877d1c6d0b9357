/*
 * Carries the user key pkUser given at construction, so the static upload handler receives it
 * along with the server object, the listener and the JSON answer.
 */
package unnamed;

import com.android.volley.Response;

import mic.app.gastosdiarios.server.ServerDailyExpenses4;

import org.json.JSONObject;

/** Hands the sync server's answer to a database upload back to ServerDailyExpenses4. */
public final class ResponseCallback implements Response.Listener<JSONObject> {
    public final int pkUser;
    public final ServerDailyExpenses4 server;
    public final int kind;
    public final ServerDailyExpenses4.OnResponseServer listener;

    public ResponseCallback(int pkUser, ServerDailyExpenses4 server, int kind, ServerDailyExpenses4.OnResponseServer listener) {
        this.pkUser = pkUser;
        this.server = server;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The argument order differs from the constructor: server, listener, pkUser, then the
        // response.
        ServerDailyExpenses4.onSendDatabaseResponse(this.server, this.listener, this.pkUser, response);
    }
}
