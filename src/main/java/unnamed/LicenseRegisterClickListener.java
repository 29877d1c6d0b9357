/*
 * Routes a click to one of three static handlers on ActivityLicenseRegister, chosen by the stored
 * index, with the stored activity and the clicked view as arguments.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityLicenseRegister;

public final class LicenseRegisterClickListener implements View.OnClickListener {
    public final int index;

    public final ActivityLicenseRegister activity;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ActivityLicenseRegister.onCloseClick(this.activity, view);
                return;
            case 1:
                ActivityLicenseRegister.onRegisterClick(this.activity, view);
                return;
            // Index 2, and any value other than 0 or 1, goes to the Google handler.
            default:
                ActivityLicenseRegister.onGoogleClick(this.activity, view);
                return;
        }
    }

    public LicenseRegisterClickListener(ActivityLicenseRegister activityLicenseRegister, int index) {
        this.index = index;
        this.activity = activityLicenseRegister;
    }
}
