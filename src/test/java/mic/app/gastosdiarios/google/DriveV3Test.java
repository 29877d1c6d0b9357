/*
 * Robolectric tests run the DriveV3 activity against the HTTPS rule's handler for the Drive host,
 * then check the folders, files and bytes that handler ends up holding. The helpers fill and count
 * the movements table, start the activity from an intent and answer its sign-in request with
 * RESULT_OK, and poll the main looper until a condition holds. The tests cover a first upload,
 * repeated user uploads with a day's automatic backup that are then listed and restored, sign-in
 * with no Google account, and a folder under the old name being renamed and pruned.
 * ServerBackupsTest reuses several of the public static helpers.
 */
package mic.app.gastosdiarios.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import standin.DriveServer;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class DriveV3Test {

    @Rule public final StandInHttpsServer servers = new StandInHttpsServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper between checks so callbacks posted there run. Sleeps 10 ms so worker
     * threads can progress. Fails the test once 20 seconds have passed without the condition
     * holding.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("no answer from the stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Writes the records and closes the database, as the app leaves it before a backup. */
    public static void setMovements(Application app, int count) {
        Database database = new Database(app);
        // A null where clause deletes every row, so a count of 0 leaves the table empty.
        database.getWritableDatabase().delete("table_movements", null, null);
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put("account", "Personal");
            // Amounts start at 10, so a count of 3 writes 10, 11 and 12.
            values.put("amount", 10 + i);
            database.getWritableDatabase().insert("table_movements", null, values);
        }
        database.close();
    }

    public static int countMovements(Application app) {
        Database database = new Database(app);
        // A fresh Database is opened, so the count comes from what is on disk now, for example
        // after a restore.
        int count = database.getCount("table_movements", "cols");
        database.close();
        return count;
    }

    /**
     * file_path points at the app's "database" file, the one setMovements writes. name is null for
     * GET_FILE_LIST.
     */
    private DriveV3 start(int action, String name) {
        return start(new Intent(app, DriveV3.class).putExtra("file_drive", name).putExtra("drive_action", action)
                .putExtra("file_path", app.getDatabasePath("database").getPath()));
    }

    /** Opens the screen and answers its sign-in with the device's Google account. */
    public static DriveV3 start(Intent intent) {
        // setup() drives the activity through create, start and resume, which is where it asks for
        // sign-in.
        DriveV3 drive = Robolectric.buildActivity(DriveV3.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(drive);
        // Needs the activity to have started an activity for result during setup; otherwise the
        // returned wrapper is null and this line throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        return drive;
    }

    /** The database screen's Drive entry: 0 saves a backup, 1 lists them. */
    private static DriveV3 fromDatabaseScreen(int choice) {
        // The extras come from the app's own Drive menu rather than from the helper that builds
        // them by hand.
        Activity database = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        database.findViewById(R.id.buttonDrive).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, choice, 0);
        // The intent the menu started for DriveV3 is reused, so the sign-in answer at 92 also
        // applies here.
        return start(shadowOf(database).getNextStartedActivity());
    }

    private static String text(ListView list, int position, int id) {
        // Builds a new row view with a null convertView and reads the TextView with the given id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void addAccount() {
        // CredentialManager.create, shown below, answers with the first account of type
        // "com.google", so this is the address the screen should show.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ana@example.com", "com.google"));
    }

    public static List<String> names(DriveServer drive) {
        List<String> names = new ArrayList<>();
        // Keeps the order the handler stores entries in, which the assertion at 127 depends on.
        for (DriveServer.Entry entry : drive.entries()) names.add(entry.name);
        return names;
    }

    @Test
    public void backupCreatesTheAppFolderAndUploadsTheDatabase() throws Exception {
        addAccount();
        setMovements(app, 3);
        DriveV3 drive = start(DriveV3.UPLOAD_FILE, "database.sqlite");
        TextView fileName = drive.findViewById(R.id.textFileName);
        // The file name becoming visible is this test's signal that the upload finished.
        await(() -> fileName.getVisibility() == View.VISIBLE);
        DriveServer server = servers.handler("www.googleapis.com");
        List<DriveServer.Entry> entries = server.entries();
        // The app folder is created before the file, so it comes first in the list.
        assertEquals(List.of(app.getString(R.string.app_name), "database.sqlite"), names(server));
        // The uploaded file's only parent is the folder created just before it.
        assertEquals(List.of(entries.get(0).id), entries.get(1).parents);
        // The uploaded bytes must equal the database file on disk, byte for byte.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("database").toPath()), server.content(entries.get(1)));
        assertEquals("ana@example.com", ((TextView) drive.findViewById(R.id.textEmail)).getText().toString());
    }

    @Test
    public void userBackupIsOverwrittenListsWithTheDayAutomaticOneAndRestoresDeletedRecords() throws Exception {
        addAccount();
        setMovements(app, 3);
        // Two uploads under the same name; the assertion at 149 shows only one user entry
        // survives.
        for (int i = 0; i < 2; i++) {
            DriveV3 upload = fromDatabaseScreen(0);
            await(() -> upload.findViewById(R.id.textFileName).getVisibility() == View.VISIBLE);
        }
        String automatic = new BackupManager(app).getAutomaticBackupName();
        DriveV3 day = start(DriveV3.UPLOAD_AUTOMATIC_BACKUP, automatic);
        // An automatic upload finishes its activity on its own when done, so isFinishing marks
        // completion.
        await(day::isFinishing);
        // Empties the table so the restore at 153 can be seen in the count at 160.
        setMovements(app, 0);

        fromDatabaseScreen(1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listBackups) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
        // One automatic and one user backup, with the automatic one in row 0.
        assertEquals(2, list.getAdapter().getCount());
        // The automatic name starts with the nine characters "database_", so 9 to 19 takes the
        // ten-character day part after it.
        assertEquals("Automatic " + automatic.substring(9, 19), text(list, 0, R.id.textDate));
        assertEquals("database.sqlite", text(list, 1, R.id.textName));
        assertEquals("User sqlite", text(list, 1, R.id.textDate));
        // Choosing row 1 opens a confirmation dialog, which the wait on textBody detects.
        list.performItemClick(null, 1, 0);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textBody) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonOk).performClick();
        // Runs the restore and the dialog that reports it before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.message_information_02),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine1)).getText().toString());
        assertEquals(3, countMovements(app));
    }

    @Test
    public void withoutAGoogleAccountSignInFails() throws Exception {
        // No account was added, so the credential call throws NoCredentialException and the screen
        // shows the error with its close button.
        DriveV3 drive = start(DriveV3.UPLOAD_FILE, "database.sqlite");
        await(() -> drive.findViewById(R.id.buttonClose).getVisibility() == View.VISIBLE);
        String message = ((TextView) drive.findViewById(R.id.textMessage)).getText().toString();
        assertTrue(message, message.startsWith("handleSignInResult()"));
        // Sign-in failed before any request reached the Drive host.
        assertTrue(((DriveServer) servers.handler("www.googleapis.com")).entries().isEmpty());
    }

    private static <T> T result(Task<T> task) throws Exception {
        // getResult throws if the task failed, so a failed folder or file creation fails the
        // calling test.
        await(task::isComplete);
        return task.getResult();
    }

    /** A Drive folder as another device left it: the files named and automatic backups of 2026-12-01 on. */
    public static void driveFolder(Application app, String folder, int automatics, String... names) throws Exception {
        // Every file in the folder gets the same content: the current database file.
        String path = app.getDatabasePath("database").getPath();
        // Builds its own Drive client with a fixed bearer header and skips the activity's sign-in;
        // its requests still reach the rule's Drive handler.
        DriveService service = new DriveService(new Drive.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer t")).build());
        // The returned folder id is used as the parent of every file below.
        String id = result(service.createFolder(folder));
        for (String name : names) result(service.createFile(name, path, id));
        for (int day = 1; day <= automatics; day++) {
            // %02d pads the day, so day 1 becomes "01" and the names match the automatic backup
            // pattern.
            result(service.createFile(String.format("database_2026-12-%02d.sqlite", day), path, id));
        }
    }

    @Test
    public void renamedOldFolderListsItsBackupsAndOnlyAnAutomaticUploadDeletesOldOnes() throws Exception {
        addAccount();
        setMovements(app, 1);
        // Nine automatic backups in a folder with the old name, and no user file.
        driveFolder(app, app.getString(R.string.app_folder_old), 9);
        start(DriveV3.GET_FILE_LIST, null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listBackups) != null);
        assertEquals(9, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listBackups)).getAdapter().getCount());
        DriveServer server = servers.handler("www.googleapis.com");
        // Listing alone renamed the folder to the current app name.
        assertEquals(app.getString(R.string.app_name), names(server).get(0));
        // Ten entries means the folder plus nine files, so listing deleted nothing.
        assertEquals(10, server.entries().size());

        DriveV3 automatic = start(DriveV3.UPLOAD_AUTOMATIC_BACKUP, "database_2026-12-10.sqlite");
        // The count stays at 10 while the new name is present, so the upload removed exactly one
        // older file.
        await(() -> automatic.isFinishing() && server.entries().size() == 10 && names(server).contains("database_2026-12-10.sqlite"));
        // The one removed is the first day's backup.
        assertTrue(!names(server).contains("database_2026-12-01.sqlite"));
    }
}
