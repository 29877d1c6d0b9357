/*
 * Holds a name and serves as both a Gson ObjectConstructor and a constraint-layout Interpolator.
 * construct passes the name to one of six ConstructorConstructor methods picked by kind.
 * getInterpolation ignores kind and passes the name with the input fraction to Transition.d.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class NamedConstructor implements ObjectConstructor, Interpolator {
    public final String name;
    public final int kind;

    public NamedConstructor(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public Object construct() {
        int kind = this.kind;
        String name = this.name;
        // Kinds 0 to 4 are matched exactly, and any other value uses u.
        switch (kind) {
            case 0:
                return ConstructorConstructor.o(name);
            case 1:
                return ConstructorConstructor.n(name);
            case 2:
                return ConstructorConstructor.k(name);
            case 3:
                return ConstructorConstructor.q(name);
            case 4:
                return ConstructorConstructor.d(name);
            default:
                return ConstructorConstructor.u(name);
        }
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.d(this.name, f);
    }
}
