/*
 * Defers one of two static CreatePasswordCredentialController calls on a stored controller until
 * invoke, as a Kotlin Function0.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreatePasswordTask implements Function0
{
    public final int kind;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordTask(final CreatePasswordCredentialController controller, final int kind) {
        this.kind = kind;
        this.controller = controller;
    }
    
    @Override
    public final Object invoke() {
        // Zero selects d; any nonzero kind, not just 1, selects i.
        if (this.kind != 0) {
            return CreatePasswordCredentialController.i(this.controller);
        }
        return CreatePasswordCredentialController.d(this.controller);
    }
}
