/*
 * Receives the raw bytes of a downloaded backup from Volley and forwards them to
 * RequestBackupsS3.dispatchDownloadResponse, along with the target file name, the request and its
 * OnFinished listener.
 */
package unnamed;

import com.android.volley.Response;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

/** Hands the downloaded backup bytes to the backup request with the file name they go to. */
public final class BinaryResponseListener implements Response.Listener<byte[]> {
    public final int kind;
    public final String filename;
    public final RequestBackupsS3 request;
    public final Services.OnFinished listener;

    public BinaryResponseListener(int kind, String filename, RequestBackupsS3 request, Services.OnFinished listener) {
        this.kind = kind;
        this.filename = filename;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponse(byte[] response) {
        // Everything the dispatcher needs is captured at construction; the response adds only the
        // bytes.
        RequestBackupsS3.dispatchDownloadResponse(this.request, this.filename, this.listener, response);
    }
}
