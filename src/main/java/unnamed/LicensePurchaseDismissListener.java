/*
 * Forwards a dialog's dismissal to ActivityLicensePurchase.finishOnDismiss, along with the
 * activity given at construction. Both switch branches make that same call, so the mode value does
 * not change what happens on dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import mic.app.gastosdiarios.activities.ActivityLicensePurchase;

public final  class LicensePurchaseDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final ActivityLicensePurchase purchase;

    public LicensePurchaseDismissListener(ActivityLicensePurchase purchase, int mode) {
        this.mode = mode;
        this.purchase = purchase;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                ActivityLicensePurchase.finishOnDismiss(this.purchase, dialogInterface);
                break;
            default:
                ActivityLicensePurchase.finishOnDismiss(this.purchase, dialogInterface);
                break;
        }
    }
}
