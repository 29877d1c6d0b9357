package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.activities.ActivityStore;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.utils.CustomDialog;

/**
 * Routes a click on a dialog control to one of thirty static handlers in different screens. Each
 * handler receives the dialog and the clicked view.
 */
public final  class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode numbers 0 to 28 are tied to specific handlers in the order listed. Renumbering a
        // case changes which handler existing listeners reach.
        switch (this.mode) {
            case 0:
                ActivityCardViews.closeDialog(this.dialog, view);
                break;
            case 1:
                ActivityDailyExpenses4.closeDialog(this.dialog, view);
                break;
            case 2:
                ActivityDailyExpenses4Login.closeDialog(this.dialog, view);
                break;
            case 3:
                ActivityEditCategories.closeDialog(this.dialog, view);
                break;
            case 4:
                ActivityEditCategories.closeDialog(this.dialog, view);
                break;
            case 5:
                ActivityEditCategories.closeDialog(this.dialog, view);
                break;
            case 6:
                ActivityEditCategories.openIconStore(this.dialog, view);
                break;
            case 7:
                ActivityEditCategories.closeDialog(this.dialog, view);
                break;
            case 8:
                ActivityLicensePurchase.closeDialog(this.dialog, view);
                break;
            case 9:
                ActivityLicensePurchase.closeDialog(this.dialog, view);
                break;
            case 10:
                ActivityLicensePurchase.closeDialog(this.dialog, view);
                break;
            case 11:
                ActivityLicenseRegister.closeDialog(this.dialog, view);
                break;
            case 12:
                ActivityMain.closeDialog(this.dialog, view);
                break;
            case 13:
                ActivityMain.exitApp(this.dialog, view);
                break;
            case 14:
                ActivityPassword.closeDialog(this.dialog, view);
                break;
            case 15:
                ActivityStore.closeThanksDialog(this.dialog, view);
                break;
            case 16:
                ActivityStore.closeInformationDialog(this.dialog, view);
                break;
            case 17:
                CapturePhotos.closeVideoOffer(this.dialog, view);
                break;
            case 18:
                CapturePhotos.closeSourceChoice(this.dialog, view);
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
                DialogBackups.closeDialog(this.dialog, view);
                break;
            case 25:
                DialogShare.closeDialog(this.dialog, view);
                break;
            case 26:
                DriveV3.closeDownloadDialog(this.dialog, view);
                break;
            case 27:
                DriveV3.cancelRestoreDialog(this.dialog, view);
                break;
            case 28:
                DropboxV7.closeDialog(this.dialog, view);
                break;
            // Mode 29 and every other unlisted value, negative ones included, end up in
            // FragmentAccounts.closeDialog.
            default:
                FragmentAccounts.closeDialog(this.dialog, view);
                break;
        }
    }
}
