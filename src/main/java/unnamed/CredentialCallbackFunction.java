/*
 * A one-argument function that, when invoked, reports a finished Drive download by passing its
 * four stored objects to DriveV3.onDownloadFinished.
 */
package unnamed;

import android.app.Dialog;

import java.io.File;

import kotlin.jvm.functions.Function1;

import mic.app.gastosdiarios.google.DriveV3;

public final class CredentialCallbackFunction implements Function1 {
    public final Object signal;
    public final Object controller;
    public final Object executor;
    public final Object callback;
    public final int kind;

    public CredentialCallbackFunction(int kind, Object signal, Object controller, Object executor, Object callback) {
        this.kind = kind;
        this.signal = signal;
        this.controller = controller;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The switch has only a default branch, so kind has no effect. The fields are cast by
        // position: signal to DriveV3, controller to Dialog, executor to String and callback to
        // File. The argument must be null, the only value a cast to Void accepts.
        switch (kind) {
            default:
                return DriveV3.onDownloadFinished((DriveV3) signal, (Dialog) controller, (String) executor, (File) callback, (Void) obj);
        }
    }
}
