/*
 * Defers a work-cancellation call on a stored WorkManagerImpl and name until invoke, for use as a
 * Kotlin Function0. The constructor chosen fixes which CancelWorkRunnable helper runs.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class CancelWorkTask implements Function0
{
    public final int kind;
    public final WorkManagerImpl manager;
    public final String name;
    
    /**
     * Argument order alone tells the two constructors apart: manager first gives kind 0 (helper
     * h), and name first gives kind 1 (helper a).
     */
    public CancelWorkTask(final WorkManagerImpl manager, final String name) {
        this.kind = 0;
        this.manager = manager;
        this.name = name;
    }
    
    public CancelWorkTask(final String name, final WorkManagerImpl manager) {
        this.kind = 1;
        this.name = name;
        this.manager = manager;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return CancelWorkRunnable.h(this.manager, this.name);
            }
            default: {
                return CancelWorkRunnable.a(this.manager, this.name);
            }
        }
    }
}
