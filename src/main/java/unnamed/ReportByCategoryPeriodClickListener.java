/*
 * Routes a click on the by-category report's period controls to a static handler on
 * FragmentReportByCategory, passing the stored fragment and the clicked view. The index fixed at
 * construction picks the handler from twelve month buttons, previous and next, a year button and
 * the period-type control.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ReportByCategoryPeriodClickListener implements View.OnClickListener {
    public final int index;

    public final FragmentReportByCategory fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // Months use indices 0 to 11 in calendar order, so a month's listener is built with
            // its month number minus one; e.g. March, month 3, uses index 2.
            case 0:
                FragmentReportByCategory.onJanuaryClick(this.fragment, view);
                return;
            case 1:
                FragmentReportByCategory.onFebruaryClick(this.fragment, view);
                return;
            case 2:
                FragmentReportByCategory.onMarchClick(this.fragment, view);
                return;
            case 3:
                FragmentReportByCategory.onAprilClick(this.fragment, view);
                return;
            case 4:
                FragmentReportByCategory.onMayClick(this.fragment, view);
                return;
            case 5:
                FragmentReportByCategory.onJuneClick(this.fragment, view);
                return;
            case 6:
                FragmentReportByCategory.onJulyClick(this.fragment, view);
                return;
            case 7:
                FragmentReportByCategory.onAugustClick(this.fragment, view);
                return;
            case 8:
                FragmentReportByCategory.onSeptemberClick(this.fragment, view);
                return;
            case 9:
                FragmentReportByCategory.onOctoberClick(this.fragment, view);
                return;
            case 10:
                FragmentReportByCategory.onNovemberClick(this.fragment, view);
                return;
            case 11:
                FragmentReportByCategory.onDecemberClick(this.fragment, view);
                return;
            // Indices 12 to 14 follow the month block: previous, next, then year.
            case 12:
                FragmentReportByCategory.onPreviousClick(this.fragment, view);
                return;
            case 13:
                FragmentReportByCategory.onNextClick(this.fragment, view);
                return;
            case 14:
                FragmentReportByCategory.onYearClick(this.fragment, view);
                return;
            // Index 15, and any value outside 0 through 14 including negatives, reaches the
            // period-type handler.
            default:
                FragmentReportByCategory.onPeriodTypeClick(this.fragment, view);
                return;
        }
    }

    /**
     * Fragment first and index last, the same order the other listeners here use for their
     * fragment or activity.
     */
    public ReportByCategoryPeriodClickListener(FragmentReportByCategory fragmentReportByCategory, int index) {
        this.index = index;
        this.fragment = fragmentReportByCategory;
    }
}
