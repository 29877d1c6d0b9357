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
                FragmentReportByCategory.onFirstViewClick(fragmentReportByCategory, view);
                return;
            case 1:
                FragmentReportByCategory.onSecondViewClick(fragmentReportByCategory, view);
                return;
            case 2:
                FragmentReportByCategory.onThirdViewClick(fragmentReportByCategory, view);
                return;
            case 3:
                FragmentReportByCategory.onFourthViewClick(fragmentReportByCategory, view);
                return;
            case 4:
                FragmentReportByCategory.onFifthViewClick(fragmentReportByCategory, view);
                return;
            case 5:
                FragmentReportByCategory.onSixthViewClick(fragmentReportByCategory, view);
                return;
            case 6:
                FragmentReportByCategory.onSeventhViewClick(fragmentReportByCategory, view);
                return;
            case 7:
                FragmentReportByCategory.onEighthViewClick(fragmentReportByCategory, view);
                return;
            case 8:
                FragmentReportByCategory.onNinthViewClick(fragmentReportByCategory, view);
                return;
            case 9:
                FragmentReportByCategory.onTenthViewClick(fragmentReportByCategory, view);
                return;
            case 10:
                FragmentReportByCategory.onEleventhViewClick(fragmentReportByCategory, view);
                return;
            case 11:
                FragmentReportByCategory.onTwelfthViewClick(fragmentReportByCategory, view);
                return;
            case 12:
                FragmentReportByCategory.onThirteenthViewClick(fragmentReportByCategory, view);
                return;
            case 13:
                FragmentReportByCategory.onFourteenthViewClick(fragmentReportByCategory, view);
                return;
            case 14:
                FragmentReportByCategory.onFifteenthViewClick(fragmentReportByCategory, view);
                return;
            // Every index other than 0 to 14 lands here, so 15, 99 or -1 all run the sixteenth
            // handler rather than failing.
            default:
                FragmentReportByCategory.onSixteenthViewClick(fragmentReportByCategory, view);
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
