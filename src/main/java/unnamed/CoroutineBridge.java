/*
 * A two-argument Kotlin function that forwards its arguments to one of two coroutine helpers. Kind
 * 0 passes a CompletableDeferred, a value and a Throwable to FutureKt.c. Any other kind passes a
 * SafeCollector, an Integer and a context element to SafeCollector_commonKt.a.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class CoroutineBridge implements Function2 {

    public final Object target;
    public final int kind;

    public CoroutineBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast according to kind, so for kind 0 the second one must be a
        // Throwable or null.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return FutureKt.c(((CompletableDeferred) target), obj, (Throwable) obj2);
            default:
                return SafeCollector_commonKt.a(((SafeCollector) target), (Integer) obj, (CoroutineContext.Element) obj2);
        }
    }
}
