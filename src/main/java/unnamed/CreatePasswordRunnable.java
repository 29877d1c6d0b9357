/*
 * Packages a CreatePasswordCredentialController as a Runnable. run passes the stored controller to
 * one of two static controller methods: code 0 chooses the first and any other code the second.
 * Both fields are final, so each instance makes the same call every time it runs.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordRunnable implements Runnable {
    public final int type;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordRunnable(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.type = i;
        this.controller = createPasswordCredentialController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CreatePasswordCredentialController.l(this.controller);
                return;
            default:
                CreatePasswordCredentialController.o(this.controller);
                return;
        }
    }
}
