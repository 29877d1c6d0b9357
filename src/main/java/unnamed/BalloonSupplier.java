/*
 * Supplies a value from a Balloon as a Kotlin Function0: invoke passes the stored Balloon to one
 * of three static Balloon methods chosen by type, and any code other than 0 or 1 takes the last
 * branch.
 */
package unnamed;

import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function0;

public final class BalloonSupplier implements Function0 {
    public final int type;
    public final Balloon balloon;

    public BalloonSupplier(Balloon balloon, int i) {
        this.type = i;
        this.balloon = balloon;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Balloon.h(this.balloon);
            case 1:
                return Balloon.l(this.balloon);
            default:
                return Balloon.p(this.balloon);
        }
    }
}
