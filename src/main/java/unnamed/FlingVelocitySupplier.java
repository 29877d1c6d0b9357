/*
 * Supplies one of two fling velocity limits from a ViewConfiguration on demand: mode 0 gives the
 * scaled maximum, and any other mode gives the scaled minimum. Each get() reads the configuration
 * again instead of caching.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int mode;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int mode) {
        this.mode = mode;
        this.configuration = viewConfiguration;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        int scaledMinimumFlingVelocity;
        switch (mode) {
            case 0:
                scaledMinimumFlingVelocity = this.configuration.getScaledMaximumFlingVelocity();
                break;
            default:
                scaledMinimumFlingVelocity = this.configuration.getScaledMinimumFlingVelocity();
                break;
        }
        // The int is boxed to an Integer because Supplier returns an Object.
        return scaledMinimumFlingVelocity;
    }
}
