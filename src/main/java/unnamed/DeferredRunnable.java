/*
 * Defers work for screens, an adapter, an ad view and the banner manager behind one Runnable type.
 * The constructor stores an untyped target and an index, and run() casts the target to the type
 * that index names and calls its method. Since target is an Object, the cast in each case is the
 * only type check. A target that does not match its index fails with ClassCastException when run()
 * executes, not when the runnable is built.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;

public final class DeferredRunnable implements Runnable {
    public final int index;
    public final Object target;

    @Override
    public final void run() {
        // Indices with no case here (0, 7, 10 to 21 and anything past 26) match nothing, so run()
        // returns without touching the target.
        switch (this.index) {
            case 1:
                ActivityDailyExpenses4Login.runPostedAction((ActivityDailyExpenses4Login) this.target);
                return;
            case 2:
                ActivityEditCategories.runPostedAction((ActivityEditCategories) this.target);
                return;
            case 3:
                ActivityEditRecords.runPostedAction((ActivityEditRecords) this.target);
                return;
            case 4:
                ActivitySplash.navigateFromSplash((ActivitySplash) this.target);
                return;
            case 5:
                ActivityUpdateWeeks.runPostedAction((ActivityUpdateWeeks) this.target);
                return;
            case 6:
                AdapterCardViews.runPostedAction((AdapterCardViews) this.target);
                return;
            // requestLayout only flags the view for a new layout pass; the pass itself happens on
            // a later frame.
            case 8:
                ((AdView) this.target).requestLayout();
                return;
            case 9:
                ((BannerManager) this.target).updateFloatingButton();
                return;
            // Numbering jumps from 9 to 22, so check an index against this switch rather than
            // assume the cases are contiguous.
            case 22:
                FragmentAddIncome.runPostedAction((FragmentAddIncome) this.target);
                return;
            case 23:
                FragmentCurrencyFormat.runPostedAction((FragmentCurrencyFormat) this.target);
                return;
            case 24:
                FragmentFrequentRecords.runPostedAction((FragmentFrequentRecords) this.target);
                return;
            case 25:
                FragmentIntro01.openMainActivity((FragmentIntro01) this.target);
                return;
            case 26:
                FragmentIntro03.openMainActivity((FragmentIntro03) this.target);
                return;
        }
    }

    public DeferredRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}
