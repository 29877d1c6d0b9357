/*
 * Kotlin Function0 that, when invoked, passes the stored controller and credential exception to
 * one of two static controller callbacks and returns that callback's result. The selector picks
 * the callback; every field is set once in the constructor.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

// Function0 whose selector picks which controller error callback runs.
public final class CreatePublicKeyCredentialFunction0 implements Function0 {
    public final CredentialProviderCreatePublicKeyCredentialController target;
    public final CreateCredentialException exception;
    public final int selector;

    public CreatePublicKeyCredentialFunction0(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialException exception, int i) {
        this.selector = i;
        this.target = controller;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        CreateCredentialException exception = this.exception;
        CredentialProviderCreatePublicKeyCredentialController target = this.target;
        switch (selector) {
            case 0:
                // The callback's return value becomes invoke's result, so callers get whatever the
                // chosen controller method produces.
                return CredentialProviderCreatePublicKeyCredentialController.q(target, exception);
        }
        // Any selector other than 0, for example 1 or 5, reaches this branch with the same
        // controller and exception.
        return CredentialProviderCreatePublicKeyCredentialController.d(target, exception);
    }
}
