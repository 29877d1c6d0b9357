/*
 * Runs one of three activity tasks, passing the stored activity to the static method the selector
 * picks.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityMain;

// Runnable whose selector picks which activity task runs.
public final class MainActivityRunnable implements Runnable {
    public final int selector;
    public final ActivityMain target;

    public MainActivityRunnable(ActivityMain main, int selector) {
        this.selector = selector;
        target = main;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                ActivityMain.showBannerTask(target);
                return;
            case 1:
                ActivityMain.requestConsentTask(target);
                return;
        }
        // Every selector other than 0 and 1, for example 2, runs the tour task.
        ActivityMain.showTourTask(target);
    }
}
