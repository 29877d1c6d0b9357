/*
 * Click handler for dialog buttons that acts on the dialog it was built with, picking the action
 * from an int mode fixed at construction. Mode 6 passes the dialog and the clicked view to
 * ActivityEditCategories.openIconStore, mode 13 passes them to ActivityMain.exitApp, and every
 * other value goes to CustomDialog.closeDialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.utils.CustomDialog;

public final  class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        // The dialog is captured once, so every click acts on this same instance, even after it
        // has been closed.
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cases match by exact value; only 6 and 13 differ from the close action, so renumbering
        // either one changes which button opens the icon store or exits the app.
        switch (this.mode) {
            case 0:
                // Modes 0 through 5 close the dialog, handing over the clicked view as well as the
                // dialog.
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 1:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 2:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 3:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 4:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 5:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 6:
                // Mode 6 calls openIconStore instead of closeDialog, so this listener itself makes
                // no closeDialog call for it.
                ActivityEditCategories.openIconStore(this.dialog, view);
                break;
            case 7:
                // Modes 7 through 12 close the dialog in the same way as modes 0 to 5.
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 8:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 9:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 10:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 11:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 12:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 13:
                // Mode 13 routes to exitApp with the same two arguments; this listener makes no
                // closeDialog call for it.
                ActivityMain.exitApp(this.dialog, view);
                break;
            case 14:
                // Modes 14 through 28 make the same close call as the default.
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 15:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 16:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 17:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 18:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 19:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 20:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 21:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 22:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 23:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 24:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 25:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 26:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 27:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            case 28:
                CustomDialog.closeDialog(this.dialog, view);
                break;
            // Mode 29 and every other unlisted value, negative ones included, end up in
            // CustomDialog.closeDialog.
            default:
                CustomDialog.closeDialog(this.dialog, view);
                break;
        }
    }
}
