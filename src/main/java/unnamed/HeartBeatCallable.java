/*
 * Runs one of two static DefaultHeartBeatController operations on the stored controller when
 * call() is invoked: mode 0 runs a, and any other mode runs d.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
    public final int mode;
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, int i) {
        this.mode = i;
        this.controller = defaultHeartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        int mode = this.mode;
        DefaultHeartBeatController defaultHeartBeatController = this.controller;
        // IOException and JSONException from either operation are not caught here and leave call()
        // as thrown.
        switch (mode) {
            case 0:
                return DefaultHeartBeatController.a(defaultHeartBeatController);
            default:
                return DefaultHeartBeatController.d(defaultHeartBeatController);
        }
    }
}
