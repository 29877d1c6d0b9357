package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityLicenseRegister;

/**
 * Index 0 and 1 pick the first two handlers; every other value runs the third.
 */
public final class LicenseRegisterClickListener implements View.OnClickListener {
    public final int index;

    public final ActivityLicenseRegister activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        ActivityLicenseRegister activityLicenseRegister = this.activity;
        switch (i) {
            case 0:
                ActivityLicenseRegister.onCloseClick(activityLicenseRegister, view);
                return;
            case 1:
                ActivityLicenseRegister.onRegisterClick(activityLicenseRegister, view);
                return;
            // Out-of-range indices, including negatives, fall back to the third handler rather
            // than failing.
            default:
                ActivityLicenseRegister.onGoogleClick(activityLicenseRegister, view);
                return;
        }
    }

    public LicenseRegisterClickListener(ActivityLicenseRegister activityLicenseRegister, int i) {
        this.index = i;
        this.activity = activityLicenseRegister;
    }
}
