/*
 * Runnable wrapper that hands a SaveDatabaseFromJson instance and a Services.OnProcessEnd listener
 * to one of two static methods when run. The mode and both references are fixed at construction,
 * so running the same object again repeats the same call with the same listener.
 */
package unnamed;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.SaveDatabaseFromJson;

public final  class JsonSaveRunnable implements Runnable {
    public final int mode;
    public final Services.OnProcessEnd endListener;
    public final SaveDatabaseFromJson json;

    public JsonSaveRunnable(SaveDatabaseFromJson json, Services.OnProcessEnd endListener, int mode) {
        this.mode = mode;
        this.json = json;
        this.endListener = endListener;
    }

    @Override
    public final void run() {
        // Mode 0 saves in the background. Any other value reports the end. Both receive the same end listener.
        switch (this.mode) {
            case 0:
                SaveDatabaseFromJson.saveInBackground(this.json, this.endListener);
                break;
            default:
                SaveDatabaseFromJson.onSaveEnd(this.json, this.endListener);
                break;
        }
    }
}
