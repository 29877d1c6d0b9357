/*
 * Adapts the static l23.e() call into a stateless Callable that returns its result unchanged.
 */
package unnamed;

import ads_mobile_sdk.l23;

import java.util.concurrent.Callable;

public final class ComputeCallable implements Callable {
    @Override
    public final Object call() {
        return l23.e();
    }
}
