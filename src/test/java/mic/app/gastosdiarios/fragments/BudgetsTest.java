/*
 * Robolectric test of the budgets screen: it seeds two Food expenses, one dated today and one far
 * in the past, then creates, edits and deletes a Food budget through its dialogs. A budget's
 * amount is what is left in the current period, so only today's expense counts, and spending
 * beyond the budget turns the sign negative. Each dialog is found as ShadowDialog's latest, so
 * every lookup has to follow the click that opened it.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelReportSimple;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BudgetsTest {

    @Test
    public void aBudgetShowsWhatIsSpentInItsPeriodAndWhatIsLeft() throws Exception {
        Database db = new Database(RuntimeEnvironment.getApplication());
        // Today in the yyyy-MM-dd form the records use, so the 50 falls in the current month while
        // the 70 from 2000 stays outside it.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ReportsTest.record(db, "Personal", "Food", "-", 50, today);
        ReportsTest.record(db, "Personal", "Food", "-", 70, "2000-01-01");
        FragmentActivity activity = ReportsTest.host(new FragmentBudgets());
        ListView listView = activity.findViewById(R.id.listView);

        activity.findViewById(R.id.buttonAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner categories = dialog.findViewById(R.id.spinnerCategory);
        // The assertions below expect position 0 of the category spinner to give Food.
        categories.setSelection(0);
        ((EditText) dialog.findViewById(R.id.editAmount)).setText("200");
        dialog.findViewById(R.id.buttonOk).performClick();
        ModelReportSimple budget = (ModelReportSimple) listView.getAdapter().getItem(0);
        assertEquals("Food", budget.getConcept());
        // Left to spend is the budget of 200 minus the 50 spent this month, 150; the 70 from 2000
        // is outside the period.
        assertEquals(150, budget.getAmount(), 0);
        assertEquals("Budget $200.00, spent $50.00 (By month)", budget.getDetail());
        Screens.screenshot(activity, "budgets");

        // Clicking the budget opens a menu dialog; item 0 opens the edit dialog here, and item 1
        // deletes further down.
        listView.performItemClick(null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editAmount)).setText("30");
        dialog.findViewById(R.id.buttonOk).performClick();
        budget = (ModelReportSimple) listView.getAdapter().getItem(0);
        assertEquals("-", budget.getSign());
        // With the budget lowered to 30, the 50 spent exceeds it: 30 − 50 = −20, kept as amount 20
        // with sign "-".
        assertEquals(20, budget.getAmount(), 0);

        listView.performItemClick(null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // No confirmation click is made: after item 1 the row is gone from the list and from
        // table_budgets.
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(0, db.getCount("table_budgets", "n"));
    }
}
