/*
 * Robolectric tests for the accounts screen: they host FragmentAccounts, drive its add, rename and
 * delete dialogs, and check both the list and the database behind it. The list can be filled after
 * hosting returns, so the helpers wait until the ListView holds a new adapter object, which marks
 * a reload. save and popupItem reach the dialog or popup by taking the latest one Robolectric
 * recorded, so each must run right after the click that opens it. await, hostAccounts and
 * popupItem are package-visible.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelReportSimple;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    /**
     * Checks the condition, then calls Screens.idle(10) and sleeps 10 ms, and repeats until it
     * holds; after 20 seconds the test fails with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            Screens.idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Hosts a fresh FragmentAccounts through ReportsTest.host and returns only once the list has
     * an adapter, so callers can read rows at once; calling it again builds a new activity whose
     * list reads the database anew.
     */
    static FragmentActivity hostAccounts() throws InterruptedException {
        FragmentActivity activity = ReportsTest.host(new FragmentAccounts());
        ListView listView = activity.findViewById(R.id.listView);
        await(() -> listView.getAdapter() != null);
        return activity;
    }

    /**
     * Casts the adapter's item to the row model; the added account sits at position 1, and row 0
     * holds an entry that is still there after that account is deleted.
     */
    private static ModelReportSimple account(FragmentActivity activity, int position) {
        return (ModelReportSimple) ((ListView) activity.findViewById(R.id.listView)).getAdapter().getItem(position);
    }

    /** Fills the account dialog and saves it; waits for the list when it is accepted. */
    private static Dialog save(FragmentActivity activity, String name, String balance) throws InterruptedException {
        // The account dialog must already be open, since the latest dialog shown is the one
        // filled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText(name);
        ((EditText) dialog.findViewById(R.id.editBalance)).setText(balance);
        ListView listView = activity.findViewById(R.id.listView);
        // The old adapter is kept so the wait can spot the reload by identity, because a save
        // installs a new adapter.
        Object before = listView.getAdapter();
        dialog.findViewById(R.id.buttonOk).performClick();
        // A dialog still showing means the input was refused and no reload comes, so waiting then
        // would only time out after 20 seconds.
        if (!dialog.isShowing()) await(() -> listView.getAdapter() != before);
        return dialog;
    }

    /**
     * Clicks a list row to open its popup menu, then clicks popup entry item; in the test, entry 0
     * opens the edit dialog and entry 2 asks to delete.
     */
    static void popupItem(FragmentActivity activity, int row, int item) {
        ListView listView = activity.findViewById(R.id.listView);
        // The row view is built from the adapter because the click passes it as the clicked view;
        // row serves as both position and id.
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, item, item);
    }

    @Test
    public void anAccountShowsItsBalanceAndItsRecordsFollowARename() throws Exception {
        // A separate Database handle on the application context lets the test write rows and
        // inspect tables behind the screen.
        Database db = new Database(RuntimeEnvironment.getApplication());
        FragmentActivity activity = hostAccounts();
        activity.findViewById(R.id.buttonAdd).performClick();
        // A blank name is refused even with a balance: the dialog stays open and the name field
        // carries an error.
        Dialog refused = save(activity, " ", "500");
        assertTrue(refused.isShowing());
        assertNotNull(((EditText) refused.findViewById(R.id.editName)).getError());
        save(activity, "Bank", "500");
        assertEquals("Bank", account(activity, 1).getConcept());
        // An expense of 120 and a table_automatics row, both naming Bank, give the rename and the
        // delete something to carry along.
        ReportsTest.record(db, "Bank", "Food", "-", 120, "2026-03-05");
        db.getWritableDatabase().execSQL("INSERT INTO table_automatics (title, account) VALUES (?, ?)", new Object[]{"Rent", "Bank"});

        // Hosting again reloads the list so the new movement counts: an opening balance of 500
        // minus 120 gives 380, shown as $380.00.
        activity = hostAccounts();
        assertEquals(380, account(activity, 1).getAmount(), 0);
        ListView listView = activity.findViewById(R.id.listView);
        assertEquals("$380.00", ((TextView) listView.getAdapter().getView(1, null, listView)
                .findViewById(R.id.textAmount)).getText().toString());
        Screens.screenshot(activity, "accounts");

        // Saving a new name in the edit dialog keeps the balance at 380 and rewrites the account
        // on the existing movement.
        popupItem(activity, 1, 0);
        save(activity, "Savings", "500");
        assertEquals("Savings", account(activity, 1).getConcept());
        assertEquals(380, account(activity, 1).getAmount(), 0);
        try (Cursor cursor = db.getCursor("SELECT account FROM table_movements")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Savings", cursor.getString(0));
        }

        // Cancelling the confirmation closes it and keeps the account, so the menu is opened a
        // second time before OK deletes.
        popupItem(activity, 1, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonCancel).performClick();
        assertFalse(confirm.isShowing());
        popupItem(activity, 1, 2);
        ListView list = listView;
        // The adapter before OK is kept so the reload after deleting is spotted by identity, as in
        // save.
        Object before = list.getAdapter();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> list.getAdapter() != before);
        // Deleting the account also removes its movement and its table_automatics row, leaving
        // only the other list entry.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, db.getCount("table_movements", "n"));
        assertEquals(0, db.getCount("table_automatics", "n"));
    }
}
