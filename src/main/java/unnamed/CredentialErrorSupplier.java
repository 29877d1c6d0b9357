/*
 * Defers handling of a JSONException raised inside the public key credential controller, producing
 * a value on demand through a no-argument function. The int chosen at construction sends the
 * controller and the exception to the static s when it is 0, and to y for any other value.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class CredentialErrorSupplier implements Function0 {
    public final int mode;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final JSONException exception;

    public CredentialErrorSupplier(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, JSONException jSONException, int i) {
        this.mode = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = jSONException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        JSONException jSONException = this.exception;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        // Both fields are fixed at construction, so invoking more than once passes the same
        // controller and exception each time; this class keeps no result of its own.
        switch (mode) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.s(credentialProviderCreatePublicKeyCredentialController, jSONException);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.y(credentialProviderCreatePublicKeyCredentialController, jSONException);
        }
    }
}
