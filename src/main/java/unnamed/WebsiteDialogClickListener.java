/*
 * Handles the two button clicks of a FragmentDevelopment dialog. Code 0 calls the open-website
 * handler and any other code calls the cancel handler, and each receives the fragment, the dialog
 * and the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentDevelopment;

public final class WebsiteDialogClickListener implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final FragmentDevelopment fragment;
    public final Dialog dialog;

    public WebsiteDialogClickListener(FragmentDevelopment fragmentDevelopment, Dialog dialog, int type) {
        this.type = type;
        this.fragment = fragmentDevelopment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FragmentDevelopment.onOpenWebsiteClick(this.fragment, this.dialog, view);
                return;
            default:
                FragmentDevelopment.onCancelWebsiteClick(this.fragment, this.dialog, view);
                return;
        }
    }
}
