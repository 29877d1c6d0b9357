/*
 * Carries a mode and two untyped objects and, when run, casts them to what the chosen static
 * target needs: 2 plays a Techniques animation on a FragmentTransfer, 8 passes a Boolean array to
 * a RadialPickerLayout, and 16 hands a Runnable to a ViewTapTarget.
 */
package unnamed;

import com.daimajia.androidanimations.library.Techniques;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.taptargetview.ViewTapTarget;

public final class RunnableDispatcher implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public RunnableDispatcher(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each mode maps to a fixed target; any other value does nothing.
        switch (mode) {
            case 2:
                // The casts happen only in run(), so objects of the wrong type for the mode fail
                // with ClassCastException when run, not at construction.
                FragmentTransfer.playAnimation((FragmentTransfer) first, (Techniques) second);
                break;
            case 8:
                RadialPickerLayout.setIs24HourView((RadialPickerLayout) first, (Boolean[]) second);
                break;
            case 16:
                ViewTapTarget.updateBoundsAndRun((ViewTapTarget) first, (Runnable) second);
                break;
        }
    }
}
