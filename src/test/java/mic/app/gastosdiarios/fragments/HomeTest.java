/*
 * Robolectric tests of the home screen's cards: totals of incomes, expenses and balance, a pie
 * chart, the period popup, the card choice made in ActivityCardViews, and the offer to restore the
 * newest backup when no records exist. Records are written with MovementsTest.insert before
 * FragmentHome is hosted, since the cards show what the database holds when the screen opens.
 * Values are read from the flat list of texts Screens.texts returns, taking the text that follows
 * a label.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Database database = new Database(RuntimeEnvironment.getApplication());
    /**
     * Today in the stored date form, so the seeded records fall within the default period.
     */
    private final String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());

    private FragmentActivity hostHome() {
        return MovementsTest.host(Robolectric.buildActivity(FragmentActivity.class), new FragmentHome());
    }

    /**
     * An income of 100 and expenses of 30 and 20, all today: incomes $100.00, expenses $50.00,
     * balance 100 − 50 = $50.00.
     */
    private void recordIncomeAndTwoExpenses() {
        MovementsTest.insert(database, "+", "Salary", 100, today, "08:00:00");
        MovementsTest.insert(database, "-", "Food", 30, today, "09:00:00");
        MovementsTest.insert(database, "-", "Transport", 20, today, "10:00:00");
    }

    /**
     * Depth-first search of the view tree for the first ChartPie; returns null when there is none.
     */
    private static HolderChartPie.ChartPie findPie(View view) {
        if (view instanceof HolderChartPie.ChartPie) return (HolderChartPie.ChartPie) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            HolderChartPie.ChartPie pie = findPie(((ViewGroup) view).getChildAt(i));
            if (pie != null) return pie;
        }
        return null;
    }

    /** The value shown beside a label of a card. */
    private static String valueOf(List<String> texts, String label) {
        // Takes the last occurrence of the label, so an earlier text with the same words does not
        // hide the card's value; a missing label gives −1 + 1 = 0, the first text.
        return texts.get(texts.lastIndexOf(label) + 1);
    }

    @Test
    public void homeShowsBalanceIncomesExpensesAndAPieOfTwoSlices() {
        recordIncomeAndTwoExpenses();
        FragmentActivity activity = hostHome();
        List<String> texts = Screens.texts(activity);
        assertEquals("$100.00", valueOf(texts, "Incomes"));
        assertEquals("$50.00", valueOf(texts, "Expenses"));
        assertEquals("$50.00", valueOf(texts, "Balance"));
        HolderChartPie.ChartPie pie = findPie(activity.getWindow().getDecorView());
        // The pie has two slices for this data; after a click the pie found again has one.
        assertEquals(2, pie.getSlices());
        pie.performClick();
        Screens.idle(100);
        assertEquals(1, findPie(activity.getWindow().getDecorView()).getSlices());
    }

    @Test
    public void periodPopupWidensTheCardsToAllDates() {
        recordIncomeAndTwoExpenses();
        // An expense of 70 from 2001 lies outside the default period, so expenses stay $50.00
        // until item 4 of the period popup takes in all dates: 50 + 70 = $120.00.
        MovementsTest.insert(database, "-", "Food", 70, "2001-01-01", "09:00:00");
        FragmentActivity activity = hostHome();
        assertEquals("$50.00", valueOf(Screens.texts(activity), "Expenses"));
        activity.findViewById(R.id.buttonPeriod).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 4, 4);
        Screens.idle(100);
        assertFalse(popup.isShowing());
        assertEquals("$120.00", valueOf(Screens.texts(activity), "Expenses"));
    }

    @Test
    public void withNoRecordsTheCardsShowZeroAndNoRestoreIsOffered() {
        FragmentActivity activity = hostHome();
        List<String> texts = Screens.texts(activity);
        assertEquals("$0.00", valueOf(texts, "Incomes"));
        assertEquals("$0.00", valueOf(texts, "Balance"));
        assertEquals(0, findPie(activity.getWindow().getDecorView()).getSlices());
        // Without records and without any backup file, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void hidingACardInActivityCardViewsRemovesItFromHome() {
        ActivityCardViews cards = Robolectric.buildActivity(ActivityCardViews.class).setup().get();
        ListView list = cards.findViewById(R.id.listCards);
        // The assertions below expect unticking the first card to hide Incomes, and moving the
        // third card up to bring the pie first among the four left.
        list.getChildAt(0).findViewById(R.id.checkShow).performClick();
        list.getChildAt(2).findViewById(R.id.buttonUp).performClick();
        Screens.idle(100);
        FragmentActivity activity = hostHome();
        assertFalse(Screens.texts(activity).contains("Incomes"));
        RecyclerView recycler = activity.findViewById(R.id.recyclerCards);
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertTrue(recycler.getChildViewHolder(recycler.getChildAt(0)) instanceof HolderChartPie);
    }

    @Test
    public void withNoRecordsHomeOffersTheNewestBackupAndRestoresIt() throws Exception {
        // One expense is written, the database file is copied as the newest backup and the table
        // is emptied, so home opens with no records but with a backup holding one.
        MovementsTest.insert(database, "-", "Food", 30, today, "09:00:00");
        BackupManager backupManager = new BackupManager(RuntimeEnvironment.getApplication());
        // The handle is closed before copying so the copied file holds the inserted row.
        database.close();
        Files.copy(backupManager.getFileDatabase().toPath(),
                backupManager.getFileContainer("database_2026-01-02.sqlite").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // A backup named a day earlier is dated 86,400,000 ms, one day, before the copy, so the
        // copy is the newest one offered.
        File older = backupManager.getFileContainer("database_2026-01-01.sqlite");
        assertTrue(older.setLastModified(backupManager.getFileContainer("database_2026-01-02.sqlite").lastModified() - 86_400_000));
        database.getWritableDatabase().delete("table_movements", null, null);
        FragmentActivity activity = hostHome();
        // Home offers the restore in a dialog, and OK restores the copy.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Screens.idle(100);
        // After closing, the next query opens the restored file: one row, shown as $30.00 of
        // expenses.
        database.close();
        assertEquals(1, database.getCount("table_movements", "n"));
        assertEquals("$30.00", valueOf(Screens.texts(activity), "Expenses"));
    }
}
