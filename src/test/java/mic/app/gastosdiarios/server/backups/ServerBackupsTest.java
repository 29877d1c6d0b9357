/*
 * End-to-end Robolectric tests save and restore backups through ActivityDatabase and ActivityMain,
 * using HTTPS handlers for the backups host, Drive and the Dropbox API. A typical test writes
 * backup_email to preferences, seeds records, goes online, opens a screen, clicks an entry button
 * and then a dialog row, and waits on handler state or table contents. waitFor, addRecords, online
 * and query come from FragmentDatabaseTest, and driveFolder and names from DriveV3Test. The
 * @ClassRule keeps handler state across tests, and the tests that create a server user each use a
 * different e-mail.
 */
package mic.app.gastosdiarios.server.backups;

import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.addRecords;
import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.online;
import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.query;
import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.waitFor;
import static mic.app.gastosdiarios.google.DriveV3Test.driveFolder;
import static mic.app.gastosdiarios.google.DriveV3Test.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.dropbox.core.android.Auth;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.DriveV3Test;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.Functions;

import standin.BackupsServer;
import standin.DriveServer;
import standin.DropboxServer;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class ServerBackupsTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Dialogs open after a response arrives, so this waits until the latest dialog holds the given
     * view and then returns it.
     */
    private static Dialog dialogWith(int id) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(Dialog dialog, int listId, int position) {
        ListView list = dialog.findViewById(listId);
        // Passes a real row view built by the adapter, then idles the looper so work posted by the
        // click runs before the next step.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The database screen's entry, then its "save" (0) or "restore" (1) choice.
    private static void open(Activity activity, int entry, int choice) throws Exception {
        activity.findViewById(entry).performClick();
        // Each entry button opens a dialog whose listView holds the choices.
        pick(dialogWith(R.id.listView), R.id.listView, choice);
    }

    private void deleteRecords() {
        Database database = new Database(context);
        // Empties the table so a restore can be seen in the query results.
        database.getWritableDatabase().delete("table_movements", null, null);
        database.close();
    }

    private static void restoreFirst() throws Exception {
        // Takes row 0 of the backup list and confirms the dialog that follows.
        pick(dialogWith(R.id.listBackups), R.id.listBackups, 0);
        dialogWith(R.id.textBody).findViewById(R.id.buttonOk).performClick();
    }

    @Test
    public void legacyAndFileBackupsSaveTheRecordsAndRestoreThem() throws Exception {
        // commit() writes synchronously, so the screen reads the e-mail when it starts.
        new Functions(context).getSharedPreferences().edit().putString("backup_email", "ana@example.com").commit();
        addRecords(context, "USD", "1", "2", "3");
        BackupsServer server = SERVERS.handler("backups.example");
        online(context);
        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        // Waits until a country code is stored before saving, since the new user's place is
        // checked at 413.
        waitFor(() -> !new Functions(context).getSharedPreferences().getString("user_country_code", "").isEmpty());

        // a new e-mail: not found, registered with the place looked up, then the backup
        open(activity, R.id.buttonServer, 0);
        // The content check is also needed, because a backup entry can exist before its content
        // arrives.
        waitFor(() -> server.user("ana@example.com") != null && !server.backups(server.user("ana@example.com")).isEmpty()
                && server.backups(server.user("ana@example.com")).get(0).content != null);
        JSONObject content = (JSONObject) server.backups(server.user("ana@example.com")).get(0).content;
        assertEquals(3, content.getJSONArray("backup_movements").length());
        JSONObject user = server.profile("ana@example.com");
        // Matches the capitalised city and country that the location request returns.
        assertEquals("MADRID ESP", user.getString("city") + " " + user.getString("country_code"));

        deleteRecords();
        open(activity, R.id.buttonServer, 1);
        restoreFirst();
        // query joins the ordered amounts with spaces, so "1 2 3" means all three rows are back.
        waitFor(() -> query(context, "SELECT amount FROM table_movements ORDER BY amount").equals("1 2 3"));

        // buttonServerS3 is the file backup entry; it adds a second backup for the same user.
        open(activity, R.id.buttonServerS3, 0);
        waitFor(() -> server.backups(server.user("ana@example.com")).size() == 2);
        List<BackupsServer.Backup> backups = server.backups(server.user("ana@example.com"));
        // The file backup is stored as a non-empty file rather than as JSON content.
        assertTrue(backups.get(1).file.toFile().length() > 0);

        deleteRecords();
        open(activity, R.id.buttonServerS3, 1);
        restoreFirst();
        waitFor(() -> query(context, "SELECT amount FROM table_movements ORDER BY amount").equals("1 2 3"));
    }

    @Test
    public void dayAutomaticBackupGoesOnceToDriveDropboxAndTheServerWhenTheMainScreenStarts() throws Exception {
        // set up before: automatic backups, Drive's Google account (the backup e-mail), Dropbox
        SharedPreferences preferences = new Functions(context).getSharedPreferences();
        // The automatic flag together with a backup e-mail that matches the Drive account set up
        // next.
        preferences.edit().putBoolean("automatic_backup", true).putString("backup_email", "bea@example.com").commit();
        shadowOf(AccountManager.get(context)).addAccount(new Account("bea@example.com", "com.google"));
        // Registers a Dropbox token; pausing and resuming the auth activity lets it take the token
        // up.
        Auth.registerAccount("token-1");
        Robolectric.buildActivity(ActivityDropboxAuth.class).setup().pause().resume();
        addRecords(context, "USD", "1", "2", "3");
        // Drive already holds the user file and nine automatic backups, so the day's upload must
        // prune one of them.
        driveFolder(RuntimeEnvironment.getApplication(), context.getString(R.string.app_name), 9, "database.sqlite");
        online(context);

        Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // ActivityMain starts the Dropbox activity first and the Drive activity second, and they
        // are taken from the queue in that order.
        Robolectric.buildActivity(DropboxV7.class, shadowOf(main).getNextStartedActivity()).setup();
        DriveV3Test.start(shadowOf(main).getNextStartedActivity());
        String name = new BackupManager(context).getAutomaticBackupName();
        DriveServer drive = SERVERS.handler("www.googleapis.com");
        BackupsServer server = SERVERS.handler("backups.example");
        // Waits for all three targets: backup_date_2 matches the day part, the first day's Drive
        // file is gone, and backup_date_3 and backup_date_4 are set.
        waitFor(() -> preferences.getString("backup_date_2", "").equals(name.substring(9, 19))
                && !names(drive).contains("database_2026-12-01.sqlite") && preferences.contains("backup_date_3")
                && preferences.contains("backup_date_4"));
        // The user file and the second day's backup survive; only the oldest automatic one was
        // removed.
        assertTrue(names(drive).containsAll(List.of(name, "database.sqlite", "database_2026-12-02.sqlite")));
        // Dropbox holds the file at the root under the day's name.
        assertEquals("/" + name, ((DropboxServer) SERVERS.handler("api.dropboxapi.com")).files().get(0).path);
        List<BackupsServer.Backup> backups = server.backups(server.user("bea@example.com"));
        // The server marks this backup automatic with "1" and holds all three movements.
        assertEquals("1", backups.get(0).automatic);
        assertEquals(3, ((JSONObject) backups.get(0).content).getJSONArray("backup_movements").length());

        // the same day, nothing more
        shadowOf(main).clearNextStartedActivities();
        // A second start on the same day launches nothing.
        assertNull(shadowOf(Robolectric.buildActivity(ActivityMain.class).setup().get()).getNextStartedActivity());
        // Gives any late background work a second to land before counting the server backups
        // again.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.backups(server.user("bea@example.com")).size());
    }

    @Test
    public void emptyEmailIsRefusedWithItsMessageAndNothingIsSent() throws Exception {
        // With an empty e-mail the request is refused locally and no user is created.
        new Functions(context).getSharedPreferences().edit().putString("backup_email", "").commit();
        online(context);
        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        open(activity, R.id.buttonServer, 0);
        String message = ((TextView) dialogWith(R.id.textLine2).findViewById(R.id.textLine2)).getText().toString();
        assertTrue(message, message.startsWith(context.getString(R.string.message_empty_email)));
        // No user was created under the empty e-mail.
        assertNull(((BackupsServer) SERVERS.handler("backups.example")).user(""));
    }

    @Test
    public void serverRefusalsCloseTheLoadingAndAreReportedAsFailures() throws Exception {
        SharedPreferences preferences = new Functions(context).getSharedPreferences();
        // An e-mail without an @ is refused by the server, not locally.
        preferences.edit().putString("backup_email", "ana").commit();
        online(context);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        open(activity, R.id.buttonServer, 0);
        String message = ((TextView) dialogWith(R.id.textLine2).findViewById(R.id.textLine2)).getText().toString();
        assertTrue(message, message.contains("email not valid"));
        // No fragment is left under the empty tag, which the test name calls closing the loading.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));

        preferences.edit().putString("backup_email", "nobody@example.com").commit();
        AtomicReference<Object[]> list = new AtomicReference<>();
        // Lists for an e-mail the server does not know and expects the refusal text "user not
        // found".
        new RequestBackups(context).getList((ok, text, backups) -> list.set(new Object[]{ok, text}));
        waitFor(() -> list.get() != null);
        assertEquals(false, list.get()[0]);
        assertEquals("user not found", list.get()[1]);

        AtomicReference<Object[]> deleted = new AtomicReference<>();
        // Deleting a backup id the user does not own is reported as a failure.
        new RequestBackups(context).deleteAll(List.of(new ModelFileBackup("99", "", "")), (ok, text) -> deleted.set(new Object[]{ok, text}));
        waitFor(() -> deleted.get() != null);
        assertEquals(false, deleted.get()[0]);
    }

    @Test
    public void emailWithAPlusSavesAndListsItsFileBackup() throws Exception {
        new Functions(context).getSharedPreferences().edit().putString("backup_email", "ana+s3@example.com").commit();
        addRecords(context, "USD", "1");
        BackupsServer server = SERVERS.handler("backups.example");
        online(context);
        Activity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        open(activity, R.id.buttonServerS3, 0);
        // The plus sign must reach the server unchanged, since the user is looked up with it.
        waitFor(() -> server.user("ana+s3@example.com") != null && server.backups(server.user("ana+s3@example.com")).size() == 1);
        open(activity, R.id.buttonServerS3, 1);
        // The restore list shows the single file backup saved just before.
        assertEquals(1, ((ListView) dialogWith(R.id.listBackups).findViewById(R.id.listBackups)).getAdapter().getCount());
    }
}
