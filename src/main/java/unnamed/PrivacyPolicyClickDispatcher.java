/*
 * Sends clicks on ActivityPrivacyPolicy views to one of four static handlers of that activity,
 * picked by the code given at construction.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityPrivacyPolicy;

public final class PrivacyPolicyClickDispatcher implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final ActivityPrivacyPolicy target;

    public PrivacyPolicyClickDispatcher(ActivityPrivacyPolicy activityPrivacyPolicy, int type) {
        this.type = type;
        this.target = activityPrivacyPolicy;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivityPrivacyPolicy.onCloseClick(this.target, view);
                return;
            case 1:
                ActivityPrivacyPolicy.onWebClick(this.target, view);
                return;
            case 2:
                ActivityPrivacyPolicy.onMailClick(this.target, view);
                return;
            // Every code other than 0, 1 and 2 lands here, so an unexpected code still triggers
            // this handler instead of being ignored.
            default:
                ActivityPrivacyPolicy.onOtherTextClick(this.target, view);
                return;
        }
    }
}
