/*
 * Fetches a predefined Tink parameter set through a ThrowingSupplier, with the constructor's index
 * picking which static accessor get() calls. Indices run in blocks: 0 to 4 read
 * PredefinedMacParameters, 5 to 8 PredefinedPrfParameters, 9 to 23 PredefinedSignatureParameters
 * and 24 onward PredefinedStreamingAeadParameters. get() returns a plain Object, so callers cast
 * it to the parameters type they expect. It may throw GeneralSecurityException, which the
 * interface passes on to the caller.
 */
package unnamed;

import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;

import java.security.GeneralSecurityException;

public final class PredefinedParametersSupplier implements TinkBugException.ThrowingSupplier {
    /**
     * The only state, so one instance always calls the same accessor.
     */
    public final int index;

    @Override
    public final Object get() throws GeneralSecurityException {
        switch (this.index) {
            case 0:
                return PredefinedMacParameters.c();
            case 1:
                return PredefinedMacParameters.d();
            case 2:
                return PredefinedMacParameters.b();
            case 3:
                return PredefinedMacParameters.e();
            case 4:
                return PredefinedMacParameters.a();
            case 5:
                // Accessor letters do not follow index order; e.g. index 7 calls
                // PredefinedPrfParameters.b and index 8 calls d, so read this table before reusing
                // a number.
                return PredefinedPrfParameters.c();
            case 6:
                return PredefinedPrfParameters.a();
            case 7:
                return PredefinedPrfParameters.b();
            case 8:
                return PredefinedPrfParameters.d();
            case 9:
                return PredefinedSignatureParameters.l();
            case 10:
                return PredefinedSignatureParameters.d();
            case 11:
                return PredefinedSignatureParameters.k();
            case 12:
                return PredefinedSignatureParameters.g();
            case 13:
                return PredefinedSignatureParameters.c();
            case 14:
                return PredefinedSignatureParameters.i();
            case 15:
                return PredefinedSignatureParameters.n();
            case 16:
                return PredefinedSignatureParameters.j();
            case 17:
                return PredefinedSignatureParameters.h();
            case 18:
                return PredefinedSignatureParameters.m();
            case 19:
                return PredefinedSignatureParameters.e();
            case 20:
                return PredefinedSignatureParameters.f();
            case 21:
                return PredefinedSignatureParameters.b();
            case 22:
                return PredefinedSignatureParameters.a();
            case 23:
                return PredefinedSignatureParameters.o();
            case 24:
                return PredefinedStreamingAeadParameters.d();
            case 25:
                return PredefinedStreamingAeadParameters.e();
            case 26:
                return PredefinedStreamingAeadParameters.h();
            case 27:
                return PredefinedStreamingAeadParameters.g();
            case 28:
                return PredefinedStreamingAeadParameters.c();
            // Index 29 lands here, as do negative indices and any value above 29, all returning
            // PredefinedStreamingAeadParameters.a.
            default:
                return PredefinedStreamingAeadParameters.a();
        }
    }

    public PredefinedParametersSupplier(int i) {
        this.index = i;
    }
}
