/*
 * Routes a successful backup server response to one of four RequestBackupsS3 dispatchers by kind,
 * passing on the request and the OnFinished listener it holds. The listener is declared raw, so
 * the response arrives as Object and is cast for each kind.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

import org.json.JSONObject;

/**
 * Raw response listener of the backup requests: kind 0 gets the upload's NetworkResponse, the
 * other kinds a JSONObject.
 */
public final class JsonResponseListener implements Response.Listener {
    public final RequestBackupsS3 request;
    public final Services.OnFinished listener;
    public final int kind;

    public JsonResponseListener(RequestBackupsS3 request, Services.OnFinished listener, int kind) {
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object o) {
        switch (this.kind) {
            case 0:
                // The casts assume the response type matches kind: a NetworkResponse for 0 and a
                // JSONObject otherwise. A mismatch throws ClassCastException.
                RequestBackupsS3.dispatchUploadResponse(this.request, this.listener, (NetworkResponse) o);
                return;
            case 1:
                RequestBackupsS3.dispatchDeleteAllResponse(this.request, this.listener, (JSONObject) o);
                return;
            case 2:
                RequestBackupsS3.dispatchGetPublicUrlResponse(this.request, this.listener, (JSONObject) o);
                return;
            default:
                // Kind 3 and any other unlisted value go to the insert user dispatcher.
                RequestBackupsS3.dispatchInsertUserResponse(this.request, this.listener, (JSONObject) o);
        }
    }
}
