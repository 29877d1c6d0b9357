/*
 * A Guava AsyncFunction that turns an input into a ListenableFuture by handing it to one of two
 * delegates.
 */
package unnamed;

import ads_mobile_sdk.oc2;
import ads_mobile_sdk.yu2;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingAsyncFunction implements AsyncFunction {

    public final int kind;
    public final Object target;

    public DelegatingAsyncFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 expects target to be an oc2 and the input an Integer. Any other kind expects a
        // yu2 and a Boolean. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return ((oc2) target).a((Integer) obj);
            default:
                return ((yu2) target).a((Boolean) obj);
        }
    }
}
