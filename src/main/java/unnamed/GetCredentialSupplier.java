/*
 * A zero-argument function that holds an Executor, a credential callback and a
 * GetCredentialResponse. When invoked, it delivers all three to a handler chosen by kind and
 * returns that handler's result.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class GetCredentialSupplier implements Function0 {
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;
    public final int kind;

    /**
     * Kind is the last argument but the first field assigned. Only 0 is told apart; every other
     * value uses the ResponseUtils branch.
     */
    public GetCredentialSupplier(Executor executor, CredentialManagerCallback callback, GetCredentialResponse response, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        GetCredentialResponse response = this.response;
        CredentialManagerCallback callback = this.callback;
        Executor executor = this.executor;
        // Kind 0 sends the executor, callback and response, in that order, to
        // CredentialProviderGetRestoreCredentialController.i.
        switch (kind) {
            case 0:
                return CredentialProviderGetRestoreCredentialController.i(executor, callback, response);
            default:
                return ((ResponseUtils.Companion) null).g(executor, callback, response);
        }
    }
}
