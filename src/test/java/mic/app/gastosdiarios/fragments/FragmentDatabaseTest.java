/*
 * Robolectric tests for the database maintenance screen and the activities around it: saving and
 * restoring device backups, the daily automatic backup, the screens that rewrite date_idx and
 * currency codes, and a server backup that ends in an error message. Static helpers write movement
 * rows directly, read a column back as one space-joined string, mark the emulated network as
 * online and poll a condition while draining the main looper; they are public for use by other
 * tests. The click helpers idle the main looper at once, so any dialog the click opens is in place
 * before ShadowDialog.getLatestDialog is read.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityUpdateTables;
import mic.app.gastosdiarios.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;

@RunWith(RobolectricTestRunner.class)
public class FragmentDatabaseTest {

    /**
     * Application context used by the helpers, by BackupManager and for reading string resources
     * in assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes one expense per amount string to the default account; the amount also builds the
     * date, so "1" gives 2026-03-01, and date_idx gets "x1", not in date form, which the update
     * screens later rebuild. Callers pass single digits, which keep the date well formed.
     */
    public static void addRecords(Context context, String isoCode, String... amounts) {
        Database database = new Database(context);
        for (String amount : amounts) {
            ContentValues values = new ContentValues();
            values.put("account", context.getString(R.string.default_account));
            values.put("category", "Food");
            values.put("sign", "-");
            values.put("amount", amount);
            values.put("date", "2026-03-0" + amount);
            values.put("time", "10:00:00");
            values.put("date_idx", "x" + amount);
            values.put("iso_code", isoCode);
            database.getWritableDatabase().insert("table_movements", null, values);
        }
        // Each helper opens and closes its own handle, leaving no connection open between steps.
        database.close();
    }

    /**
     * Runs sql and joins column 0 of every row with spaces, then trims, so no rows give "" and
     * amounts 1, 2, 3 give "1 2 3"; the handle is closed even when the query throws.
     */
    public static String query(Context context, String sql) {
        Database database = new Database(context);
        try (Cursor cursor = database.getCursor(sql)) {
            StringBuilder text = new StringBuilder();
            while (cursor.moveToNext()) text.append(cursor.getString(0)).append(' ');
            return text.toString().trim();
        } finally {
            database.close();
        }
    }

    /** Robolectric's default network has no capabilities: give it internet, as a device online. */
    public static void online(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, so code asking about that network
        // sees internet available.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Like the polling in AccountsTest, but it idles the main looper directly and reports the
     * 20-second timeout through assertTrue; an exception from done propagates to the test.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Clicks the view, then runs the main looper's pending work so its result is visible to the
     * next step.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button in the latest dialog, then idles the main looper the same way.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Opens the restore list and restores row 0; the second restore relies on row 0 being the
     * newest file, which the later modification time set below makes it.
     */
    private static void restoreFirstBackup(Activity activity) {
        click(activity, R.id.buttonRestoreDevice);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        clickDialog(R.id.buttonOk);
    }

    @Test
    public void savedBackupBringsBackDeletedRecordsAndAFileNotADatabaseIsRefused() throws Exception {
        // Three USD expenses with amounts 1, 2 and 3.
        addRecords(context, "USD", "1", "2", "3");
        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();

        click(activity, R.id.buttonSaveDevice);
        // A single save gives exactly one file in files/backups, and the dialog confirms it.
        File[] saved = new File(context.getFilesDir(), "backups").listFiles();
        assertEquals(1, saved.length);
        assertEquals(context.getString(R.string.message_saved_backup), dialogText(R.id.textLine1));

        // Deleting records needs the OK of a confirmation, after which the query returns an empty
        // string.
        click(activity, R.id.buttonDeleteRecords);
        clickDialog(R.id.buttonOk);
        assertEquals("", query(context, "SELECT amount FROM table_movements"));

        restoreFirstBackup(activity);
        assertEquals(context.getString(R.string.message_information_02), dialogText(R.id.textLine1));
        assertEquals("1 2 3", query(context, "SELECT amount FROM table_movements ORDER BY amount"));

        // A text file ending in .sqlite, dated a minute after the real backup so it heads the
        // list, is refused with the not-database message; the data and the file both stay.
        File notDatabase = new File(saved[0].getParentFile(), "notes.sqlite");
        Files.write(notDatabase.toPath(), "not a database".getBytes());
        assertTrue(notDatabase.setLastModified(saved[0].lastModified() + 60_000));
        restoreFirstBackup(activity);
        assertEquals(context.getString(R.string.message_not_database), dialogText(R.id.textLine1));
        assertEquals("1 2 3", query(context, "SELECT amount FROM table_movements ORDER BY amount"));
        assertTrue(notDatabase.exists());
    }

    @Test
    public void automaticBackupIsSavedOnceADayWhenTheCheckboxIsOn() {
        File folder = new File(context.getFilesDir(), "backups");
        // Starting the main screen with the option off writes nothing, so the folder does not
        // exist and listFiles returns null.
        Robolectric.buildActivity(ActivityMain.class).setup();
        assertNull("off by default", folder.listFiles());

        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        // Ticking the checkbox turns automatic backups on; starting the main screen twice still
        // leaves one file, with the name BackupManager gives the day's automatic backup.
        click(activity, R.id.checkAutomatic);
        Robolectric.buildActivity(ActivityMain.class).setup();
        Robolectric.buildActivity(ActivityMain.class).setup();
        String name = new BackupManager(context).getAutomaticBackupName();
        assertEquals(List.of(name), List.of(folder.list()));
    }

    @Test
    public void maintenanceScreensRewriteDateIdxAndCurrenciesThenClose() throws Exception {
        // Empty iso_code values, date_idx values not in date form and the preference
        // date_idx_is_updated reset to "0" make both update screens report that they are needed.
        addRecords(context, "", "1", "2");
        Database database = new Database(context);
        database.update("table_preferences", "value", "0", "key = 'date_idx_is_updated'");
        database.close();
        assertTrue(ActivityUpdateWeeks.isNeeded(context));
        assertTrue(ActivityUpdateTables.isNeeded(context));

        Activity weeks = Robolectric.buildActivity(ActivityUpdateWeeks.class).setup().get();
        waitFor(weeks::isFinishing);
        // date_idx is rebuilt from date and time as yyyyMMddHHmmss: 2026-03-01 with 10:00:00
        // becomes 20260301100000, and the screen then reports no further need.
        assertEquals("20260301100000 20260302100000", query(context, "SELECT date_idx FROM table_movements ORDER BY _id"));
        assertEquals(false, ActivityUpdateWeeks.isNeeded(context));

        Activity tables = Robolectric.buildActivity(ActivityUpdateTables.class).setup().get();
        waitFor(tables::isFinishing);
        // The empty currency codes come out as USD, and the progress label ends at "100 %".
        assertEquals("USD USD", query(context, "SELECT iso_code FROM table_movements"));
        assertEquals("100 %", ((TextView) tables.findViewById(R.id.textProgress)).getText().toString());
    }

    @Test
    public void serverBackupWithTheServerDownShowsItsError() throws Exception {
        // A stored backup address and an online network let the server option go on to its
        // request, which the test expects to fail and show the retry message.
        new mic.app.gastosdiarios.utils.Functions(context).getSharedPreferences().edit()
                .putString("backup_email", "ana@example.com").commit();
        online(context);
        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        click(activity, R.id.buttonServer);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        choices.performItemClick(null, 0, 0);
        // The choice dialog has no textLine1, so waiting until the latest dialog has one means the
        // result dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textLine1) != null);
        assertEquals(context.getString(R.string.message_error_try_again), dialogText(R.id.textLine1));
    }
}
