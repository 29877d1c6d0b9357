/*
 * A callback for server backup requests that implements two result interfaces and forwards each
 * outcome to ServerBackups, along with the stored request code and OnProcessEnd. The two-argument
 * onFinish reports to onInsertUserResult; the three-argument form, with its extra Boolean, reports
 * to onSendRequestResult.
 */
package unnamed;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.ServerBackups;

public final class SendRequestCallback implements Services.OnSearchFinished, Services.OnFinished {

    public final Services.OnProcessEnd onProcessEnd;
    public final ServerBackups backups;
    public final int code;

    public SendRequestCallback(int code, Services.OnProcessEnd onProcessEnd, ServerBackups backups) {
        this.backups = backups;
        this.code = code;
        this.onProcessEnd = onProcessEnd;
    }

    @Override
    public void onFinish(Boolean result, String message) {
        backups.onInsertUserResult(code, onProcessEnd, result, message);
    }

    @Override
    public void onFinish(Boolean result, String message, Boolean first) {
        backups.onSendRequestResult(code, onProcessEnd, result, message, first);
    }
}
