/*
 * Click listener that hands a development fragment, its text field, a dialog and the clicked view
 * to one of two static FragmentDevelopment handlers, chosen by kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import mic.app.gastosdiarios.fragments.FragmentDevelopment;

public final class DevelopmentClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final FragmentDevelopment development;
    public final int kind;
    public final EditText text;

    public DevelopmentClickListener(final FragmentDevelopment development, final EditText text, final Dialog dialog, final int kind) {
        this.kind = kind;
        this.development = development;
        this.text = text;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // Kind 0 runs the send handler; every other value runs the cancel handler, so an
        // unexpected kind cancels rather than sends.
        switch (this.kind) {
            default: {
                FragmentDevelopment.onCancelMessageClick(this.development, this.text, this.dialog, view);
                break;
            }
            case 0: {
                FragmentDevelopment.onSendMessageClick(this.development, this.text, this.dialog, view);
                break;
            }
        }
    }
}
