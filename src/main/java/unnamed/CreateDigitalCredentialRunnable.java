/*
 * Holds a controller, the exception to report and a selector, and on run hands the controller and
 * exception to one of two static controller callbacks. Both values are fixed at construction, so
 * the runnable can be posted to another thread and still report the same failure.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

// Runnable whose selector picks which controller error callback runs.
public final class CreateDigitalCredentialRunnable implements Runnable {
    public final CreateDigitalCredentialController target;
    public final CreateCredentialException exception;
    public final int selector;

    public CreateDigitalCredentialRunnable(CreateDigitalCredentialController controller, CreateCredentialException exception, int i) {
        this.selector = i;
        this.target = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        CreateCredentialException exception = this.exception;
        CreateDigitalCredentialController target = this.target;
        switch (selector) {
            case 0:
                CreateDigitalCredentialController.j(target, exception);
                return;
        }
        // Any selector other than 0 reaches this callback, with the same controller and exception
        // as case 0.
        CreateDigitalCredentialController.l(target, exception);
    }
}
