/*
 * Passes a VolleyError from a backup request, with the OnFinished listener, to the matching
 * RequestBackupsS3 error handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

/** Error listener of the backup requests; kind picks the request whose error handler runs. */
public final class RequestErrorListener implements Response.ErrorListener {
    public final Services.OnFinished listener;
    public final int kind;

    public RequestErrorListener(Services.OnFinished listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The numbering differs from JsonResponseListener: here upload is 4 rather than 0, and
        // delete all, public URL and download follow as 5, 6 and 7.
        switch (this.kind) {
            case 4:
                RequestBackupsS3.onUploadError(this.listener, error);
                return;
            case 5:
                RequestBackupsS3.onDeleteAllError(this.listener, error);
                return;
            case 6:
                RequestBackupsS3.onGetPublicUrlError(this.listener, error);
                return;
            case 7:
                RequestBackupsS3.onDownloadError(this.listener, error);
                return;
            default:
                // Every kind outside 4 to 7, such as 0 or 8, goes to the insert user handler.
                RequestBackupsS3.onInsertUserError(this.listener, error);
        }
    }
}
