package unnamed;

import android.app.Dialog;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import java.io.File;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import mic.app.gastosdiarios.google.DriveV3;

/**
 * Result handler for several credential controllers and one Drive download. Kind fixes how the
 * four stored objects and the invoke argument are cast.
 */
public final class CredentialCallbackFunction implements Function1 {
    public final Object signal;
    public final Object controller;
    public final Object executor;
    public final Object callback;
    public final int kind;

    /**
     * Typed constructor, used for kinds 0, 1, 2 and 4, where controller is a credential
     * controller, executor an Executor and callback a CredentialManagerCallback.
     */
    public CredentialCallbackFunction(CredentialProviderController credentialProviderController, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int kind) {
        this.kind = kind;
        this.controller = credentialProviderController;
        this.signal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    /**
     * Untyped constructor. Its argument order differs from the typed one: signal comes before
     * controller.
     */
    public CredentialCallbackFunction(int kind, Object signal, Object controller, Object executor, Object callback) {
        this.kind = kind;
        this.signal = signal;
        this.controller = controller;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object callback = this.callback;
        Object executor = this.executor;
        Object controller = this.controller;
        Object signal = this.signal;
        // A stored object of the wrong type for the kind throws ClassCastException when invoked,
        // not when constructed.
        switch (kind) {
            case 0:
                // Kinds 0 and 4 pass the signal first, while kinds 1 and 2 pass the controller
                // first; each target method expects its own order.
                return CreatePublicKeyCredentialController.u((CancellationSignal) signal, (CreatePublicKeyCredentialController) controller, (Executor) executor, (CredentialManagerCallback) callback, (CreateCredentialHandle) obj);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.d((CredentialProviderCreateRestoreCredentialController) controller, (CancellationSignal) signal, (Executor) executor, (CredentialManagerCallback) callback, (CreateRestoreCredentialResponse) obj);
            case 2:
                return CredentialProviderGetRestoreCredentialController.h((CredentialProviderGetRestoreCredentialController) controller, (CancellationSignal) signal, (Executor) executor, (CredentialManagerCallback) callback, (GetRestoreCredentialResponse) obj);
            // For kind 3 the slots are reused: signal holds the DriveV3, controller a Dialog,
            // executor a String and callback a File, and obj is Void.
            case 3:
                return DriveV3.onDownloadFinished((DriveV3) signal, (Dialog) controller, (String) executor, (File) callback, (Void) obj);
            default:
                return GetCredentialController.d((CancellationSignal) signal, (GetCredentialController) controller, (Executor) executor, (CredentialManagerCallback) callback, (PendingGetCredentialHandle) obj);
        }
    }
}
