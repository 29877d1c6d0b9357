package unnamed

import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

// No-argument function that forwards to one of two companion callbacks, chosen by kind.
class SwitchedSupplier(val function: (Any?) -> Any?, val ref: Ref.ObjectRef<Any?>, val kind: Int) : () -> Any? {
    /**
     * Both kinds pass the same function and holder; only the companion callback differs, and any
     * kind but 0 picks b.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> CredentialProviderController.Companion.a(
                function,
                ref
            )
            else -> CredentialProviderController.Companion.b(function, ref)
        }
    }

}
