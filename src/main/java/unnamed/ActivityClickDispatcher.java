/*
 * Routes a View click to one of several screen or component handlers, chosen by an integer code
 * fixed at construction. Each instance holds a target object and that code. When the view is
 * clicked, onClick casts the target to the class that matches the code and passes it, with the
 * clicked view, to that class's static handler. The creator must pair each code with a target of
 * the matching class, because the cast happens only when a click arrives, not when the listener is
 * built.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDevelopment;
import mic.app.gastosdiarios.activities.ActivityHelp;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.activities.ActivityStore;
import mic.app.gastosdiarios.activities.ActivityWelcome;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.fragments.FragmentHelp;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.taptargetview.TapTargetView;

public final class ActivityClickDispatcher implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int type;
    /**
     * Held as Object so one listener class can serve every handler; its real class must match the
     * code in type.
     */
    public final Object target;

    public ActivityClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each case forwards the clicked view unchanged and returns at once, so at most one handler
     * runs per click. A target of the wrong class for its code fails with ClassCastException here
     * rather than at construction.
     */
    @Override
    public final void onClick(View view) {
        // Codes 0 to 11 and 14 select a handler; any other value does nothing.
        switch (this.type) {
            case 0:
                ActivityDatabase.onViewClick((ActivityDatabase) this.target, view);
                return;
            case 1:
                ActivityDevelopment.onViewClick((ActivityDevelopment) this.target, view);
                return;
            case 2:
                ActivityDropboxAuth.onViewClick((ActivityDropboxAuth) this.target, view);
                return;
            case 3:
                ActivityHelp.onViewClick((ActivityHelp) this.target, view);
                return;
            case 4:
                ActivityShowPhotos.onViewClick((ActivityShowPhotos) this.target, view);
                return;
            case 5:
                ActivityStore.closeOnClick((ActivityStore) this.target, view);
                return;
            case 6:
                ActivityWelcome.onViewClick((ActivityWelcome) this.target, view);
                return;
            // Code 7 is the only case whose target is a view holder rather than an instance of the
            // class that owns the handler: the HolderChartPie is passed to a static method of
            // AdapterCardViews.
            case 7:
                AdapterCardViews.onChartPieClick((HolderChartPie) this.target, view);
                return;
            case 8:
                DialogLoading.onViewClick((DialogLoading) this.target, view);
                return;
            case 9:
                DriveV3.onCloseClick((DriveV3) this.target, view);
                return;
            case 10:
                DropboxV7.onViewClick((DropboxV7) this.target, view);
                return;
            case 11:
                FragmentHelp.onViewClick((FragmentHelp) this.target, view);
                return;
            case 14:
                TapTargetView.onViewClick((TapTargetView) this.target, view);
                return;
        }
    }
}
