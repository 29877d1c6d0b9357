/*
 * A Volley error listener for the backup list request, which passes the VolleyError, together with
 * the OnBackupFinished listener it was built with, to RequestBackupsS3.onGetListError.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

/** Error listener of the backup server's list request. */
public final class BackupListErrorListener implements Response.ErrorListener {
    public final Services.OnBackupFinished listener;
    public final int kind;

    public BackupListErrorListener(Services.OnBackupFinished listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RequestBackupsS3.onGetListError(this.listener, error);
    }
}
