/*
 * Lets the Firebase component container build a component from one stored source object, routing
 * the build to one of two static factories chosen by the int given at construction. Mode 0 expects
 * a CrashlyticsRegistrar as the source; every other mode expects a Qualified and goes to
 * DefaultHeartBeatController.c.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int mode;
    public final Object source;

    public ComponentFactoryAdapter(Object source, int i) {
        this.mode = i;
        this.source = source;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int mode = this.mode;
        Object source = this.source;
        switch (mode) {
            case 0:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) source, componentContainer);
            default:
                return DefaultHeartBeatController.c((Qualified) source, componentContainer);
        }
    }
}
