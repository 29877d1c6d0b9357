/*
 * Stores only a kind and, on invoke, returns the result of one of 24 argument-free static calls
 * spread across AndroidX, Firebase, Kotlin, kotlinx and Balloon classes. No other state is
 * captured, so the outcome depends only on kind and on what the called method returns.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.internal.SavedStateRegistryImpl;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.sessions.SessionData;
import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonElementSerializer;

public final class NoArgDispatcher implements Function0
{
    /**
     * Values 0 to 22 each pick a listed call; anything else, including negatives, runs
     * ViewModelLazy.a.
     */
    public final int kind;

    public NoArgDispatcher(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        // Cases are grouped by owning class in descending order: TriggerBasedInvalidationTracker
        // owns 18 to 22, JsonElementSerializer 10 to 14, FrameworkSQLiteDatabase 8 and 9,
        // CrashlyticsWorkers.Companion 4 to 6, and Balloon 0 to 2. For example, kind 19 returns
        // TriggerBasedInvalidationTracker.b() and kind 5 returns CrashlyticsWorkers.Companion.a().
        switch (this.kind) {
            default: {
                return ViewModelLazy.a();
            }
            case 22: {
                return TriggerBasedInvalidationTracker.d();
            }
            case 21: {
                return TriggerBasedInvalidationTracker.f();
            }
            case 20: {
                return TriggerBasedInvalidationTracker.a();
            }
            case 19: {
                return TriggerBasedInvalidationTracker.b();
            }
            case 18: {
                return TriggerBasedInvalidationTracker.e();
            }
            case 17: {
                return SessionData.a();
            }
            case 16: {
                return SavedStateRegistryImpl.b();
            }
            case 15: {
                return ProduceKt.a();
            }
            case 14: {
                return JsonElementSerializer.f();
            }
            case 13: {
                return JsonElementSerializer.e();
            }
            case 12: {
                return JsonElementSerializer.d();
            }
            case 11: {
                return JsonElementSerializer.c();
            }
            case 10: {
                return JsonElementSerializer.b();
            }
            case 9: {
                return FrameworkSQLiteDatabase.a();
            }
            case 8: {
                return FrameworkSQLiteDatabase.d();
            }
            case 7: {
                return DebugProbesImpl.a();
            }
            case 6: {
                return CrashlyticsWorkers.Companion.b();
            }
            case 5: {
                return CrashlyticsWorkers.Companion.a();
            }
            case 4: {
                return CrashlyticsWorkers.Companion.c();
            }
            case 3: {
                return CharDirectionality.a();
            }
            case 2: {
                return Balloon.j();
            }
            case 1: {
                return Balloon.f();
            }
            case 0: {
                return Balloon.n();
            }
        }
    }
}
