/*
 * Maps a DynamicScheme to one color from MaterialDynamicColors, with the selector fixed at
 * construction deciding which static accessor is used. The same instance can be applied to any
 * number of schemes, and the result is returned as a plain Object.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

// Function whose selector picks which dynamic color is resolved for a scheme.
public final class DynamicColorFunction implements Function {
    /**
     * Valid choices are 0 to 28 for the explicit cases; 29 or any other value, negative included,
     * uses the final accessor.
     */
    public final int selector;

    public DynamicColorFunction(int i) {
        selector = i;
    }

    @Override
    public final Object apply(Object input) {
        int selector = this.selector;
        // The input must be a DynamicScheme; any other type throws ClassCastException before the
        // switch runs.
        DynamicScheme scheme = (DynamicScheme) input;
        switch (selector) {
            case 0:
                return MaterialDynamicColors.O0(scheme);
            case 1:
                return MaterialDynamicColors.U0(scheme);
            case 2:
                return MaterialDynamicColors.T(scheme);
            case 3:
                return MaterialDynamicColors.U1(scheme);
            case 4:
                return MaterialDynamicColors.W(scheme);
            case 5:
                return MaterialDynamicColors.q(scheme);
            case 6:
                return MaterialDynamicColors.C1(scheme);
            case 7:
                return MaterialDynamicColors.e0(scheme);
            case 8:
                return MaterialDynamicColors.l0(scheme);
            case 9:
                return MaterialDynamicColors.v0(scheme);
            case 10:
                return MaterialDynamicColors.N(scheme);
            case 11:
                return MaterialDynamicColors.y0(scheme);
            case 12:
                return MaterialDynamicColors.r0(scheme);
            case 13:
                return MaterialDynamicColors.b1(scheme);
            case 14:
                return MaterialDynamicColors.K0(scheme);
            case 15:
                return MaterialDynamicColors.D(scheme);
            case 16:
                return MaterialDynamicColors.w1(scheme);
            case 17:
                return MaterialDynamicColors.f2(scheme);
            case 18:
                return MaterialDynamicColors.O1(scheme);
            case 19:
                return MaterialDynamicColors.c1(scheme);
            case 20:
                return MaterialDynamicColors.H0(scheme);
            case 21:
                return MaterialDynamicColors.j(scheme);
            case 22:
                return MaterialDynamicColors.r1(scheme);
            case 23:
                return MaterialDynamicColors.c2(scheme);
            case 24:
                return MaterialDynamicColors.u(scheme);
            case 25:
                return MaterialDynamicColors.Z(scheme);
            case 26:
                return MaterialDynamicColors.n0(scheme);
            case 27:
                return MaterialDynamicColors.F1(scheme);
            case 28:
                return MaterialDynamicColors.q1(scheme);
        }
        // Reached for selector 29 and for every value outside 0 to 28, so an out-of-range selector
        // silently returns this color rather than failing.
        return MaterialDynamicColors.V1(scheme);
    }
}
