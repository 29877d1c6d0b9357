/*
 * Packs a call to one of three static runTask methods into a Runnable, with the owning class
 * chosen by the stored code and the stored target cast to that class when run is invoked.
 */
package unnamed;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class TaskDispatcher implements Runnable {
    // Selects which task runs.
    public final int type;
    /**
     * Must be a MenuRecords for code 4, a RadialPickerLayout for code 7 and a RewardedManager for
     * code 8, or run throws ClassCastException.
     */
    public final Object target;

    public TaskDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 4, 7 and 8 select named tasks; any other value does nothing.
        switch (this.type) {
            case 4:
                MenuRecords.runTask((MenuRecords) this.target);
                return;
            case 7:
                RadialPickerLayout.runTask((RadialPickerLayout) this.target);
                return;
            case 8:
                RewardedManager.runTask((RewardedManager) this.target);
                return;
        }
    }
}
