/*
 * Covers the first-run welcome flow: choosing a currency, finishing the intro that schedules a
 * daily reminder, and the restore-by-Google-account button. start builds the splash and follows it
 * to whichever screen the stored state selects. On a fresh install that is the welcome screen, and
 * once the flow is done it is the main screen. first reads one value through the app's Database
 * helper to check what the currency choice wrote. dialogLine polls for the text of a shown dialog
 * while a network answer is awaited.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.adapters.AdapterCurrencies;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private static Activity start() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Screens.idle(700);
        return Screens.follow(splash);
    }

    private static String first(String sql) {
        // try-with-resources closes the cursor. null is returned when the query yields no rows.
        try (Cursor cursor = new Database(RuntimeEnvironment.getApplication()).getCursor(sql)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void firstRunChoosesCurrencyAndStartSchedulesReminderAndOpensMain() {
        Activity welcome = start();
        assertEquals(ActivityWelcome.class, welcome.getClass());

        welcome.findViewById(R.id.spinnerCurrency).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        AdapterCurrencies adapter = (AdapterCurrencies) list.getAdapter();
        // The adapter is scanned for the EUR position, so the test does not depend on the order of
        // the currency list.
        int eur = 0;
        while (!adapter.getItem(eur).getIsoCode().equals("EUR")) eur++;
        list.performItemClick(null, eur, 0);
        // The choice must reach both the selected currency row and the accounts. For the accounts,
        // DISTINCT collapses their codes and first reads the first one.
        assertEquals("EUR", first("SELECT iso_code FROM table_currencies WHERE selected = 1"));
        assertEquals("EUR", first("SELECT DISTINCT iso_code FROM table_accounts"));

        welcome.findViewById(R.id.buttonNext).performClick();
        Screens.idle(100);
        welcome.findViewById(R.id.imageButton).performClick();
        Screens.idle(1000);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) welcome
                .getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time is compared as minutes since midnight: 20 * 60 + 30 = 1230, which is
        // 20:30. The interval must be one day.
        assertEquals(20 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ActivityMain.class, Screens.follow(welcome).getClass());
        // first_open defaults to true when absent, so false proves that the flow wrote it.
        assertFalse(new Functions(welcome).getSharedPreferences().getBoolean("first_open", true));

        // A second splash start reads first_open and goes straight to the main screen.
        assertEquals("the next start skips the welcome", ActivityMain.class, start().getClass());
    }

    private static String dialogLine(int id) throws InterruptedException {
        // Tries up to 500 times, idling the looper 10 and sleeping 10 ms on each pass. On timeout
        // it returns an empty string, so the caller's assertion reports the mismatch.
        for (int i = 0; i < 500; i++, Screens.idle(10), Thread.sleep(10)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog counts as none, so text from an earlier, closed dialog is never
            // returned.
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
            if (text != null) return text.getText().toString();
        }
        return "";
    }

    @Test
    public void introRestoreWithGoogleAccountAsksTheLicenceServer() throws InterruptedException {
        Activity welcome = start();
        welcome.findViewById(R.id.buttonGoogle).performClick();
        // With no account registered, the button answers with the empty-email message.
        assertEquals("no Google account", welcome.getString(R.string.message_empty_email), dialogLine(R.id.textLine2));

        // reset forgets the previous dialog, so dialogLine waits for the new one.
        ShadowDialog.reset();
        // Registers a Google-type account in the shadow AccountManager, so the button has an
        // address to send to the licence server.
        shadowOf(AccountManager.get(welcome)).addAccount(new Account("owner@gmail.com", "com.google"));
        welcome.findViewById(R.id.buttonGoogle).performClick();
        String line = dialogLine(R.id.textLine1);
        // The server knows no licence for this address. The first line is therefore the not-found
        // message followed by the address on a new line, and the licence stays off.
        assertTrue(line, line.startsWith(welcome.getString(R.string.message_not_found_email) + "\nowner@gmail.com"));
        assertFalse(new PurchaseManager(welcome).isLicensed());
    }
}
