/*
 * Supplies a value from a WorkManagerImpl as a Kotlin Function0: invoke passes the stored work
 * manager to CancelWorkRunnable.g for code 0, or to WorkManagerImpl.a for any other code, and
 * returns the result unchanged.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class WorkManagerSupplier implements Function0 {
    public final int type;
    public final WorkManagerImpl workManager;

    public WorkManagerSupplier(WorkManagerImpl workManagerImpl, int i) {
        this.type = i;
        this.workManager = workManagerImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return CancelWorkRunnable.g(this.workManager);
            default:
                return WorkManagerImpl.a(this.workManager);
        }
    }
}
