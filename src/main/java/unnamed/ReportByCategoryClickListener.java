/*
 * Click listener that hands the fragment, a TextView captured at construction and the clicked view
 * to one of two static handlers.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

// Click listener whose selector picks which fragment handler runs.
public final class ReportByCategoryClickListener implements View.OnClickListener {
    public final int selector;
    public final FragmentReportByCategory target;
    public final TextView view;

    public ReportByCategoryClickListener(FragmentReportByCategory category, TextView view, int selector) {
        this.selector = selector;
        target = category;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // this.view is the captured TextView while the parameter view is the clicked view,
                // so the handler receives both, which may be different widgets.
                FragmentReportByCategory.onSignClick(target, this.view, view);
                return;
        }
        // Any selector other than 0 reaches the account handler with the same pair of views.
        FragmentReportByCategory.onAccountClick(target, this.view, view);
    }
}
