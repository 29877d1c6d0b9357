/*
 * Exposes two static int-valued helpers as one ToIntFunction: index 0 applies ImmutableMultiset.e
 * to the argument, any other index applies ImmutableSortedMultiset.j, and the int is returned
 * unchanged.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class MultisetCountFunction implements ToIntFunction {
    public final int index;

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.index) {
            case 0:
                return ImmutableMultiset.e(obj);
            default:
                return ImmutableSortedMultiset.j(obj);
        }
    }

    public MultisetCountFunction(int i) {
        this.index = i;
    }
}
