/*
 * Runs one of six static callbacks when the q53 method a() is called, chosen by an index fixed at
 * construction. The owner, typed as g21, and the target, typed as na, are narrowed by cast to the
 * pair of types that index expects. Indices 0, 2 and 3 cast the owner to dp2, while 1, 4 and the
 * default cast it to zi1.
 */
package unnamed;

import ads_mobile_sdk.dg;
import ads_mobile_sdk.dp2;
import ads_mobile_sdk.g21;
import ads_mobile_sdk.gn2;
import ads_mobile_sdk.ko2;
import ads_mobile_sdk.nd1;
import ads_mobile_sdk.q53;
import ads_mobile_sdk.tc1;
import ads_mobile_sdk.zi1;

public final class AdCallbackRunner implements q53 {
    public final int index;

    public final g21 owner;
    public final ads_mobile_sdk.na target;

    @Override
    public final void a() {
        int i = this.index;
        ads_mobile_sdk.na target = this.target;
        g21 owner = this.owner;
        switch (i) {
            case 0:
                dg.a((dp2) owner, (dg) target);
                return;
            case 1:
                gn2.a((zi1) owner, (gn2) target);
                return;
            case 2:
                ko2.a((dp2) owner, (ko2) target);
                return;
            case 3:
                nd1.a((dp2) owner, (nd1) target);
                return;
            case 4:
                ads_mobile_sdk.nf.a((zi1) owner, (ads_mobile_sdk.nf) target);
                return;
            // Any index other than 0 through 4, negative ones included, lands here. A target whose
            // runtime type does not match its index fails at the cast with ClassCastException.
            default:
                tc1.a((zi1) owner, (tc1) target);
                return;
        }
    }

    public AdCallbackRunner(g21 owner, ads_mobile_sdk.na target, int i) {
        this.index = i;
        this.owner = owner;
        this.target = target;
    }
}
