/*
 * Firebase Provider whose get runs one of three static factories chosen by kind, with extra and
 * target as arguments. Nothing is cached, so each get repeats the call.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ProviderDispatcher implements Provider
{
    public final int kind;
    public final Object extra;
    public final Object target;

    public ProviderDispatcher(final int kind, final Object extra, final Object target) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }
    
    @Override
    public final Object get() {
        // Kind 0 passes the arguments in swapped order, with the Component from target first. Kind
        // 1 expects a Context and a String, and any other kind expects a FirebaseApp and a
        // Context.
        switch (this.kind) {
            case 0: {
                final ComponentRuntime runtime = (ComponentRuntime)this.extra;
                return ComponentRuntime.a((Component)this.target, runtime);
            }
            case 1:
                return DefaultHeartBeatController.b((Context)this.extra, (String)this.target);
            default:
                return FirebaseApp.b((FirebaseApp)this.extra, (Context)this.target);
        }
    }
}
