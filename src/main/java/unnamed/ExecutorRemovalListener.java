/*
 * A Guava cache RemovalListener that wraps another listener together with an Executor. Each
 * removal notification is passed, with both of them, to RemovalListeners.a.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class ExecutorRemovalListener implements RemovalListener {
    public final Executor executor;
    public final RemovalListener listener;

    /**
     * The listener comes first and the executor second here, the reverse of their order in the
     * call inside onRemoval.
     */
    public ExecutorRemovalListener(RemovalListener listener, Executor executor) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onRemoval(RemovalNotification removalNotification) {
        RemovalListeners.a(this.executor, this.listener, removalNotification);
    }
}
