/*
 * Routes clicks on FragmentTrends controls to one of ten static FragmentTrends handlers. The
 * fragment is stored once, and the code fixed at construction decides which handler receives it
 * along with the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsClickDispatcher implements View.OnClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final FragmentTrends target;

    public TrendsClickDispatcher(FragmentTrends fragmentTrends, int type) {
        this.type = type;
        this.target = fragmentTrends;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 8 each map onto one named handler; any other value, for example 9 or -1,
        // reaches onAccountsCancelClick.
        switch (this.type) {
            case 0:
                FragmentTrends.onPeriodClick(this.target, view);
                return;
            case 1:
                FragmentTrends.onAccountsClick(this.target, view);
                return;
            case 2:
                FragmentTrends.onValueClick(this.target, view);
                return;
            case 3:
                FragmentTrends.onCategoryClick(this.target, view);
                return;
            case 4:
                FragmentTrends.onRangeClick(this.target, view);
                return;
            case 5:
                FragmentTrends.onTransfersClick(this.target, view);
                return;
            case 6:
                FragmentTrends.onOrderClick(this.target, view);
                return;
            case 7:
                FragmentTrends.onResetClick(this.target, view);
                return;
            // Code 8 and the default form the OK and Cancel pair for the accounts choice; unlike
            // ReportDateClickListener, they receive no Dialog, only the fragment and the view.
            case 8:
                FragmentTrends.onAccountsOkClick(this.target, view);
                return;
            default:
                FragmentTrends.onAccountsCancelClick(this.target, view);
                return;
        }
    }
}
