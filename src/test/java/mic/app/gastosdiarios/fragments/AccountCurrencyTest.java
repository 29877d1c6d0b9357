/*
 * Checks two things on the accounts screen. Changing an account's currency converts its initial
 * balance and records at the exchange rate fetched over HTTPS. A currency with no rate leaves
 * everything unchanged. chooseCurrency opens the currency list from the first account's popup and
 * clicks the wanted code at its position in getListRowCurrencies(""), which it takes to match the
 * dialog's order. The host, popup and await helpers come from AccountsTest, and record comes from
 * ReportsTest.
 */
package mic.app.gastosdiarios.fragments;

import static mic.app.gastosdiarios.fragments.AccountsTest.await;
import static mic.app.gastosdiarios.fragments.AccountsTest.hostAccounts;
import static mic.app.gastosdiarios.fragments.AccountsTest.popupItem;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCurrency;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCurrencyTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private static double initialBalance(Database db) {
        // Reads only the first account row, since a fresh install has a single account.
        try (Cursor cursor = db.getCursor("SELECT initial_balance FROM table_accounts")) {
            cursor.moveToFirst();
            return cursor.getDouble(0);
        }
    }

    private static void chooseCurrency(FragmentActivity activity, Database db, String isoCode) {
        popupItem(activity, 0, 1);
        List<ModelCurrency> currencies = db.getListRowCurrencies("");
        int position = 0;
        while (!currencies.get(position).getIsoCode().equals(isoCode)) position++;
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, position);
    }

    @Test
    public void aChangeOfCurrencyConvertsTheInitialBalanceAndTheRecordsAtTheExchangeRate() throws Exception {
        Database db = new Database(RuntimeEnvironment.getApplication());
        // A null where clause updates every account row.
        db.update("table_accounts", "initial_balance", "500", null);
        ReportsTest.record(db, "Personal", "Food", "-", 50, "2026-03-05");
        FragmentActivity activity = hostAccounts();
        chooseCurrency(activity, db, "EUR");
        // The conversion finishes asynchronously, and the account's code switching to EUR marks
        // its end.
        await(() -> "EUR".equals(db.getISOCodeFromAccount("Personal")));
        // 500 becomes 460 and the 50 expense becomes 46, both multiplied by the same factor of
        // 0.92.
        assertEquals(460, initialBalance(db), 1e-9);
        try (Cursor cursor = db.getCursor("SELECT amount, iso_code FROM table_movements")) {
            cursor.moveToFirst();
            assertEquals(46, cursor.getDouble(0), 1e-9);
            assertEquals("EUR", cursor.getString(1));
        }

        chooseCurrency(activity, db, "INR");
        Dialog currencies = ShadowDialog.getLatestDialog();
        // Waits until a new dialog replaces the currency list. That new dialog carries the failure
        // message.
        await(() -> ShadowDialog.getLatestDialog() != currencies);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textLine1);
        assertEquals("The exchange rate could not be found", message.getText().toString());
        // The failure leaves the code and the balance at their EUR values.
        assertEquals("EUR", db.getISOCodeFromAccount("Personal"));
        assertEquals(460, initialBalance(db), 1e-9);
    }
}
