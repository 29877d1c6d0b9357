/*
 * Wraps a CredentialManagerCallback in a Kotlin Function0 so that invoke later runs one of five
 * static CredentialProviderFrameworkImpl calls on it, chosen by kind.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackTask implements Function0
{
    public final int kind;
    public final CredentialManagerCallback callback;

    public CredentialCallbackTask(final CredentialManagerCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    
    @Override
    public final Object invoke() {
        // Kinds 0 to 3 map to c, a, b and d; the default, reached by 4 or any other value
        // including negatives, maps to e.
        switch (this.kind) {
            default: {
                return CredentialProviderFrameworkImpl.e(this.callback);
            }
            case 3: {
                return CredentialProviderFrameworkImpl.d(this.callback);
            }
            case 2: {
                return CredentialProviderFrameworkImpl.b(this.callback);
            }
            case 1: {
                return CredentialProviderFrameworkImpl.a(this.callback);
            }
            case 0: {
                return CredentialProviderFrameworkImpl.c(this.callback);
            }
        }
    }
}
