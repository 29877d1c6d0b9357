package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

/**
 * A single listener type multiplexes sixteen fragment click handlers, chosen by the index passed
 * to the constructor.
 */
public final class ReportByCategoryClickListener2 implements View.OnClickListener {
    public final int index;

    public final FragmentReportByCategory fragment;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        final FragmentReportByCategory fragmentReportByCategory = this.fragment;
        // Each case must stay aligned with the index used where the listener is created;
        // renumbering a case silently rewires a view to another handler.
        switch (i) {
            case 0:
                FragmentReportByCategory.onJanuaryClick(fragmentReportByCategory, view);
                return;
            case 1:
                FragmentReportByCategory.onFebruaryClick(fragmentReportByCategory, view);
                return;
            case 2:
                FragmentReportByCategory.onMarchClick(fragmentReportByCategory, view);
                return;
            case 3:
                FragmentReportByCategory.onAprilClick(fragmentReportByCategory, view);
                return;
            case 4:
                FragmentReportByCategory.onMayClick(fragmentReportByCategory, view);
                return;
            case 5:
                FragmentReportByCategory.onJuneClick(fragmentReportByCategory, view);
                return;
            case 6:
                FragmentReportByCategory.onJulyClick(fragmentReportByCategory, view);
                return;
            case 7:
                FragmentReportByCategory.onAugustClick(fragmentReportByCategory, view);
                return;
            case 8:
                FragmentReportByCategory.onSeptemberClick(fragmentReportByCategory, view);
                return;
            case 9:
                FragmentReportByCategory.onOctoberClick(fragmentReportByCategory, view);
                return;
            case 10:
                FragmentReportByCategory.onNovemberClick(fragmentReportByCategory, view);
                return;
            case 11:
                FragmentReportByCategory.onDecemberClick(fragmentReportByCategory, view);
                return;
            case 12:
                FragmentReportByCategory.onPreviousClick(fragmentReportByCategory, view);
                return;
            case 13:
                FragmentReportByCategory.onNextClick(fragmentReportByCategory, view);
                return;
            case 14:
                FragmentReportByCategory.onYearClick(fragmentReportByCategory, view);
                return;
            // Every index other than 0 to 14 lands here, so 15, 99 or -1 all run the sixteenth
            // handler rather than failing.
            default:
                FragmentReportByCategory.onPeriodTypeClick(fragmentReportByCategory, view);
                return;
        }
    }

    /**
     * The fragment reference is held strongly for as long as the view keeps this listener.
     */
    public ReportByCategoryClickListener2(FragmentReportByCategory fragmentReportByCategory, int i) {
        this.index = i;
        this.fragment = fragmentReportByCategory;
    }
}
