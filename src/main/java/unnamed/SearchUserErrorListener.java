/*
 * Volley error callback for the backup server's user search: it keeps the search's listener and
 * passes it, with each error, to RequestBackupsS3.onSearchUserError.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

/** Error listener of the backup server's user search. */
public final class SearchUserErrorListener implements Response.ErrorListener {
    /**
     * Callback that RequestBackupsS3.onSearchUserError receives along with the error.
     */
    public final Services.OnSearchFinished listener;
    public final int kind;

    public SearchUserErrorListener(Services.OnSearchFinished listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RequestBackupsS3.onSearchUserError(this.listener, error);
    }
}
