/*
 * Exercises ActivityMain, both directly and through the splash: the navigation drawer, the share
 * dialog, the add-expense button, the exit dialog, the one-time add-expense tour and the redirect
 * to the weeks update. Fragments are read from the container after 100 ms of looper time, because
 * transactions are applied on the main looper. Items that open other activities are checked
 * through the intent Robolectric records.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Builds main directly, skipping the splash, and runs 100 ms of looper time so its first
     * fragment is attached.
     */
    private static ActivityMain open() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Screens.idle(100);
        return main;
    }

    /**
     * Runs pending work first so a requested fragment transaction is committed before the
     * container is read; returns null when nothing is attached.
     */
    private static Class<?> shown(ActivityMain main) {
        Screens.idle(100);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? null : fragment.getClass();
    }

    /**
     * The tour is looked for among the decor view's direct children only; null means no tour is
     * showing.
     */
    private static TapTargetView tour(ActivityMain main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void navigationReachesEveryScreenAndTheButtonAddsAnExpense() {
        ActivityMain main = open();
        assertEquals(FragmentHome.class, shown(main));
        NavigationView navigation = main.findViewById(R.id.navigationView);
        // Items and expected fragments are paired by index; navHome comes last, so the loop also
        // proves the way back to home.
        int[] items = {R.id.navMovements, R.id.navReportByDate, R.id.navReportByCategory, R.id.navTrends,
                R.id.navBudgets, R.id.navAccounts, R.id.navFrequentRecords, R.id.navSettings, R.id.navHome};
        Class<?>[] screens = {FragmentMovements.class, FragmentReportByDate.class, FragmentReportByCategory.class,
                FragmentTrends.class, FragmentBudgets.class, FragmentAccounts.class, FragmentFrequentRecords.class,
                FragmentSettings.class, FragmentHome.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], shown(main));
        }
        int[] activities = {R.id.navDatabase, R.id.navHelp, R.id.navDevelopment};
        Class<?>[] opened = {ActivityDatabase.class, ActivityHelp.class, ActivityDevelopment.class};
        for (int i = 0; i < activities.length; i++) {
            navigation.getMenu().performIdentifierAction(activities[i], 0);
            // These three items start activities instead of swapping fragments; each recorded
            // intent is consumed, so the next pass reads its own.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        navigation.getMenu().performIdentifierAction(R.id.navShare, 0);
        android.widget.ListView shareOptions = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Share opens a list dialog whose first option is the share-month text.
        assertEquals(main.getString(R.string.share_month), shareOptions.getAdapter().getItem(0));

        main.findViewById(R.id.floatingButton).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.addExpense, 0);
        assertEquals(FragmentAddExpense.class, shown(main));
        // Back from the add-expense fragment returns to home instead of asking to exit.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(FragmentHome.class, shown(main));
    }

    @Test
    public void exitDialogsOkClosesTheMainWindowReachedFromTheSplash() {
        // Back on main opens the exit dialog, and its OK finishes the activity.
        ActivityMain main = (ActivityMain) Screens.fromSplash();
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void addExpenseTourShowsOnceAndClearsItsFlag() {
        // The flag makes the tour appear once; tapping it removes the view and writes false, so a
        // second ActivityMain shows no tour.
        new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences()
                .edit().putBoolean("tour_add_expense", true).commit();
        ActivityMain main = open();
        TapTargetView tour = tour(main);
        assertNotNull(tour);
        tour.performClick();
        assertNull(tour(main));
        assertFalse(new Functions(main).getSharedPreferences().getBoolean("tour_add_expense", true));
        assertNull(tour(open()));
    }

    @Test
    public void opensTheWeeksUpdateWhenTheDateIndexIsOutdated() {
        // Writing 0 to date_idx_is_updated in table_preferences makes ActivityMain start
        // ActivityUpdateWeeks during setup.
        new mic.app.gastosdiarios.files.Database(RuntimeEnvironment.getApplication())
                .update("table_preferences", "value", "0", "key= 'date_idx_is_updated'");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(ActivityUpdateWeeks.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
