/*
 * Handles the OK and Cancel clicks of a FragmentReportByDate dialog. The fragment and the dialog
 * are stored together, so the chosen static handler receives both along with the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportDateClickListener implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final FragmentReportByDate fragment;
    public final Dialog dialog;

    public ReportDateClickListener(FragmentReportByDate fragmentReportByDate, Dialog dialog, int type) {
        this.type = type;
        this.fragment = fragmentReportByDate;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FragmentReportByDate.onAccountsOkClick(this.fragment, this.dialog, view);
                return;
            // Any code other than 0 is treated as cancel, not only 1.
            default:
                FragmentReportByDate.onAccountsCancelClick(this.fragment, this.dialog, view);
                return;
        }
    }
}
