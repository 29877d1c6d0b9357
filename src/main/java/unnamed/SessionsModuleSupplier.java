/*
 * Produces a value on demand from an Android Context through Function0, calling the sessions
 * MainModule companion's a for mode 0 and b for any other mode. Each invoke calls the chosen
 * method again.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import kotlin.jvm.functions.Function0;

public final class SessionsModuleSupplier implements Function0 {
    public final int mode;
    public final Context context;

    public SessionsModuleSupplier(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                return FirebaseSessionsComponent.MainModule.Companion.a(context);
            default:
                return FirebaseSessionsComponent.MainModule.Companion.b(context);
        }
    }
}
