/*
 * Runs one of three argument-free static tasks, picked by the selector given at construction; the
 * instance keeps no other state.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.common.util.concurrent.Runnables;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

// Runnable whose selector picks which library task runs.
public final class BackgroundTaskRunnable implements Runnable {
    public final int selector;

    public BackgroundTaskRunnable(int i) {
        selector = i;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        switch (selector) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 1:
                CrashlyticsWorker.c();
                return;
        }
        // Every selector other than 0 and 1, for example 2 or 7, falls through to this call.
        Runnables.a();
    }
}
