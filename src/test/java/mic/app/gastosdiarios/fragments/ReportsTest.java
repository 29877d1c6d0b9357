/*
 * Robolectric tests of the report screens (by date, by category and trends), fed by records
 * written straight into Database, plus the pure period-start calculation. twoMonths seeds March
 * with Food 30 and Transport 10 expenses and Salary 1000 income, and April with Transport 20 and
 * Food 50 expenses; every expected total below is traced from these. rows reads a list's adapter
 * and drops items flagged as ads, so list indexes in assertions count report rows only, while raw
 * adapter positions and counts still include ads. record and host are package-visible for reuse by
 * other tests.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.models.ModelReportSimple;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReportsTest {

    /** Inserts a record the way the recording screens do. */
    static void record(Database db, String account, String category, String sign, double amount, String date) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", category);
        values.put("sign", sign);
        values.put("amount", amount);
        values.put("date", date);
        // Every record gets time 10:00:00, and date_idx comes from the database's getUniqueDateIdx
        // for that date and time instead of being built in the test.
        values.put("time", "10:00:00");
        values.put("date_idx", db.getUniqueDateIdx(date, "10:00:00"));
        // transfer 0 makes each record count as ordinary income or expense in the reports.
        values.put("transfer", 0);
        values.put("iso_code", "USD");
        db.getWritableDatabase().insert("table_movements", null, values);
    }

    /** Hosts the fragment in an activity's content, as the main screen's container does. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Two months, two categories, two accounts. */
    private static Database twoMonths() {
        Database db = new Database(org.robolectric.RuntimeEnvironment.getApplication());
        ContentValues bank = new ContentValues();
        bank.put("name", "Bank");
        bank.put("iso_code", "USD");
        // Bank is added to table_accounts so the records written on Bank belong to a listed
        // account, which the accounts dialog can then filter.
        db.getWritableDatabase().insert("table_accounts", null, bank);
        record(db, "Personal", "Food", "-", 30, "2026-03-05");
        record(db, "Personal", "Transport", "-", 10, "2026-03-06");
        record(db, "Bank", "Salary", "+", 1000, "2026-03-20");
        record(db, "Personal", "Transport", "-", 20, "2026-04-02");
        record(db, "Bank", "Food", "-", 50, "2026-04-10");
        return db;
    }

    /**
     * Only ModelReportDouble and ModelReportSimple items are checked for the ad flag; any other
     * item type, such as ModelReportCategory, is always kept. The cast to T is unchecked, so the
     * caller's declared list type must match the adapter's items.
     */
    private static <T> List<T> rows(ListView listView) {
        List<T> rows = new ArrayList<>();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            boolean ad = item instanceof ModelReportDouble ? ((ModelReportDouble) item).isAd()
                    : item instanceof ModelReportSimple && ((ModelReportSimple) item).isAd();
            if (!ad) rows.add((T) item);
        }
        return rows;
    }

    private static void clickDialogItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The row view at that position is passed along, with the position also used as the item
        // id.
        list.performItemClick(list.getChildAt(position), position, position);
        Screens.idle(100);
    }

    @Test
    public void reportByMonthTotalsEachMonthAndFollowsTheAccountsAndThePeriod() throws Exception {
        twoMonths();
        FragmentActivity activity = host(new FragmentReportByDate());
        ListView listView = activity.findViewById(R.id.listView);
        // Newest month first: April has 0 income and 20+50 = 70 expense, March 1000 income and
        // 30+10 = 40 expense.
        List<ModelReportDouble> months = rows(listView);
        assertEquals("April 2026", months.get(0).getTitle());
        assertEquals(0, months.get(0).getIncome(), 0);
        assertEquals(70, months.get(0).getExpense(), 0);
        assertEquals("March 2026", months.get(1).getTitle());
        assertEquals(1000, months.get(1).getIncome(), 0);
        assertEquals(40, months.get(1).getExpense(), 0);
        // The raw adapter holds more items than rows returned, because ads sit among the months.
        assertTrue(listView.getAdapter().getCount() > months.size());
        // Raw position 1 is April because position 0 is an ad filtered out above; textAmount3
        // shows -$70.00, April's 0 income less its 70 expense.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("-$70.00", ((TextView) row.findViewById(R.id.textAmount3)).getText().toString());
        Screens.screenshot(activity, "report_by_date");

        activity.findViewById(R.id.textAccounts).performClick();
        // After toggling item 1 and confirming, only Personal remains: April keeps Transport 20
        // without Bank's Food 50, and March loses Bank's Salary.
        clickDialogItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        months = rows(listView);
        assertEquals("Personal", ((TextView) activity.findViewById(R.id.textAccounts)).getText().toString());
        assertEquals(20, months.get(0).getExpense(), 0);
        assertEquals(0, months.get(1).getIncome(), 0);

        activity.findViewById(R.id.textPeriod).performClick();
        // The period list is a PopupWindow, not a dialog, so it is taken from the application
        // shadow's latest popup.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView periods = (ListView) popup.getContentView();
        // Item 3 groups by year: one row "2026" with Personal's 30+10+20 = 60 expense, the account
        // filter still applied.
        periods.performItemClick(null, 3, 3);
        months = rows(listView);
        assertEquals(1, months.size());
        assertEquals("2026", months.get(0).getTitle());
        assertEquals(60, months.get(0).getExpense(), 0);
    }

    @Test
    public void periodsStartOnTheirFirstDayAndWeeksOnMonday() {
        // Kind 0 is a single day, so the date is its own start.
        assertEquals("2026-03-05", FragmentReportByDate.getPeriodStart("2026-03-05", 0, 0));
        // Kind 1 is a week starting Monday: Sunday 2026-03-08 goes back to Monday 2026-03-02, and
        // Thursday 2026-01-01 goes back across the year to 2025-12-29.
        assertEquals("2026-03-02", FragmentReportByDate.getPeriodStart("2026-03-08", 1, 0));
        assertEquals("2025-12-29", FragmentReportByDate.getPeriodStart("2026-01-01", 1, 0));
        // Kinds 2 and 3 start on the first day of the month and of the year.
        assertEquals("2026-03-01", FragmentReportByDate.getPeriodStart("2026-03-31", 2, 0));
        assertEquals("2026-01-01", FragmentReportByDate.getPeriodStart("2026-12-31", 3, 0));
        // The last argument moves by whole periods: offset 1 gives the next year's start, or the
        // Monday one week later.
        assertEquals("2027-01-01", FragmentReportByDate.getPeriodStart("2026-01-01", 3, 1));
        assertEquals("2026-03-09", FragmentReportByDate.getPeriodStart("2026-03-02", 1, 1));
    }

    @Test
    public void aPeriodWithoutRecordsShowsAnEmptyList() {
        FragmentActivity activity = host(new FragmentReportByDate());
        // With no records the adapter is fully empty, ads included, and the title says so.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("No records in this period", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void reportByCategoryShowsEachTotalAndShareOfTheChosenMonth() throws Exception {
        twoMonths();
        FragmentActivity activity = host(new FragmentReportByCategory());
        // Item 0 of the year dialog is picked, then the third child of layoutMonths selects the
        // month whose expenses are Food 30 and Transport 10, that is March.
        activity.findViewById(R.id.textYear).performClick();
        clickDialogItem(0);
        ((LinearLayout) activity.findViewById(R.id.layoutMonths)).getChildAt(2).performClick();
        ListView listView = activity.findViewById(R.id.listView);
        List<ModelReportCategory> categories = rows(listView);
        assertEquals(2, categories.size());
        // Shares are of the month's total: 30/40 is 75% and 10/40 is 25%.
        assertEquals("Food (75%)", categories.get(0).getTitle());
        assertEquals(30, categories.get(0).getAmount(), 0);
        assertEquals("Transport (25%)", categories.get(1).getTitle());
        assertEquals("Total: $40.00", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        View row = listView.getAdapter().getView(0, null, listView);
        // Passing the first row as convertView makes the adapter rebind a recycled view;
        // frameLayout still having one child shows rebinding replaces its content instead of
        // stacking it.
        row = listView.getAdapter().getView(1, row, listView);
        assertEquals(1, ((FrameLayout) row.findViewById(R.id.frameLayout)).getChildCount());

        activity.findViewById(R.id.textSign).performClick();
        // Item 1 of the sign dialog switches to income; Salary is March's only income, hence 100%.
        clickDialogItem(1);
        categories = rows(listView);
        assertEquals("Salary (100%)", categories.get(0).getTitle());
        Screens.screenshot(activity, "report_by_category");
    }

    @Test
    public void trendsShowTheMonthsInOrderWithTheirChange() throws Exception {
        twoMonths();
        FragmentActivity activity = host(new FragmentTrends());
        ListView listView = activity.findViewById(R.id.listView);
        // Oldest month first, each showing its net: March 1000-40 = 960, April 0-70 = 70 with sign
        // "-".
        List<ModelReportSimple> months = rows(listView);
        assertEquals("March 2026", months.get(0).getConcept());
        assertEquals(960, months.get(0).getAmount(), 0);
        assertEquals("April 2026", months.get(1).getConcept());
        assertEquals("-", months.get(1).getSign());
        assertEquals(70, months.get(1).getAmount(), 0);

        activity.findViewById(R.id.buttonValue).performClick();
        ((ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        months = rows(listView);
        assertEquals(40, months.get(0).getAmount(), 0);
        assertEquals("75% from the period before", months.get(1).getDetail());
        Screens.screenshot(activity, "trends");
    }
}
