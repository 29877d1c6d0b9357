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

/**
 * A single Runnable that dispatches to one of thirty deferred actions, letting callers post work
 * to a handler or executor without a class per action.
 */
public final class DeferredRunnable implements Runnable {
    public final int index;
    /**
     * The target type depends on the index; a mismatched pair fails only when run, with a
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        // Cases must keep the same index-to-target mapping as the code that constructs these
        // runnables, since nothing checks it at construction.
        switch (i) {
            case 1:
                ActivityDailyExpenses4Login.runPostedAction((ActivityDailyExpenses4Login) obj);
                return;
            case 2:
                ActivityEditCategories.runPostedAction((ActivityEditCategories) obj);
                return;
            case 3:
                ActivityEditRecords.runPostedAction((ActivityEditRecords) obj);
                return;
            case 4:
                ActivitySplash.navigateFromSplash((ActivitySplash) obj);
                return;
            case 5:
                ActivityUpdateWeeks.runPostedAction((ActivityUpdateWeeks) obj);
                return;
            case 6:
                AdapterCardViews.runPostedAction((AdapterCardViews) obj);
                return;
            case 8:
                ((AdView) obj).requestLayout();
                return;
            case 9:
                ((BannerManager) obj).updateFloatingButton();
                return;
            case 22:
                FragmentAddIncome.runPostedAction((FragmentAddIncome) obj);
                return;
            case 23:
                FragmentCurrencyFormat.runPostedAction((FragmentCurrencyFormat) obj);
                return;
            case 24:
                FragmentFrequentRecords.runPostedAction((FragmentFrequentRecords) obj);
                return;
            case 25:
                FragmentIntro01.openMainActivity((FragmentIntro01) obj);
                return;
            case 26:
                FragmentIntro03.openMainActivity((FragmentIntro03) obj);
                return;
        }
    }

    /**
     * Argument order is target then index, the reverse of the listener constructors in this
     * package.
     */
    public DeferredRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
