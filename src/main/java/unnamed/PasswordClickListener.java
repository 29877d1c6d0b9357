/*
 * Click listener that forwards a click to the enter or forgot handler of the stored
 * ActivityPassword.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityPassword;

public final class PasswordClickListener implements View.OnClickListener
{
    public final int kind;
    public final ActivityPassword activity;

    public PasswordClickListener(final ActivityPassword activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Kind 0 means enter; any other value means forgot.
        if (this.kind != 0) {
            ActivityPassword.onForgotClick(this.activity, view);
        }
        else {
            ActivityPassword.onEnterClick(this.activity, view);
        }
    }
}
