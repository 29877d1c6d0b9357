/*
 * Exercises the Dropbox backup flow against an HTTPS server with a Dropbox handler that keeps the
 * uploaded files. The cases are linking the account, a cancelled sign-in, upload, restore from the
 * backup list, list order and delete-all. start launches DropboxV7 with the action, the remote
 * file name and the local database path as extras. link registers a token through Auth and then
 * runs ActivityDropboxAuth through pause and resume, as on the return from sign-in. The rule is
 * per test rather than per class, so each test starts with an empty server. The movement helpers
 * come from DriveV3Test.
 */
package mic.app.gastosdiarios.dropbox;

import static mic.app.gastosdiarios.google.DriveV3Test.await;
import static mic.app.gastosdiarios.google.DriveV3Test.countMovements;
import static mic.app.gastosdiarios.google.DriveV3Test.setMovements;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.core.android.Auth;
import com.dropbox.core.oauth.DbxCredential;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.utils.Functions;
import standin.DropboxServer;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class DropboxV7Test {

    @Rule public final StandInHttpsServer servers = new StandInHttpsServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These preferences are read back to check what the sign-in stored.
     */
    private final SharedPreferences preferences = new Functions(app).getSharedPreferences();

    private ActivityController<DropboxV7> start(int action, String name) {
        // file_path points at the app's SQLite database, which is the file uploaded or
        // overwritten.
        Intent intent = new Intent(app, DropboxV7.class).putExtra("file_dropbox", name).putExtra("dropbox_action", action)
                .putExtra("file_path", app.getDatabasePath("database").getPath());
        return Robolectric.buildActivity(DropboxV7.class, intent).setup();
    }

    /** Links the account and returns from the sign-in, as ActivityDropboxAuth does. */
    private ActivityDropboxAuth link(String token) {
        Auth.registerAccount(token);
        // Pause then resume replays the return from the sign-in. A null token makes that return a
        // cancelled one.
        return Robolectric.buildActivity(ActivityDropboxAuth.class).setup().pause().resume().get();
    }

    private void upload(String name) throws Exception {
        DropboxV7 dropbox = start(DropboxV7.UPLOAD_FILE, name).get();
        // The upload counts as done once the file name view turns visible.
        await(() -> dropbox.findViewById(R.id.textFileName).getVisibility() == View.VISIBLE);
    }

    /** The database screen's Dropbox entry, "restore": the list of backups. */
    private ListView showList() throws Exception {
        Activity database = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        database.findViewById(R.id.buttonDropbox).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        Robolectric.buildActivity(DropboxV7.class, shadowOf(database).getNextStartedActivity()).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listBackups) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.listBackups);
    }

    private static String name(ListView list, int position) {
        // Builds the row view at that position and reads the name it renders.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textName)).getText().toString();
    }

    @Test
    public void linkingStoresTheCredential() {
        link("token-1");
        assertEquals("token-1", readToken());
        // A linked account stores dropbox as 1 and dropbox_continue as true.
        assertEquals(1, preferences.getInt("dropbox", 0));
        assertTrue(preferences.getBoolean("dropbox_continue", false));
    }

    private String readToken() {
        try {
            // The stored credential is parsed with DbxCredential.Reader, and any parse error fails
            // the test as an AssertionError.
            return DbxCredential.Reader.readFully(preferences.getString("DROPBOX_CREDENTIAL", "")).getAccessToken();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelledSignInStoresZeroAndShowsTheError() {
        ActivityDropboxAuth auth = link(null);
        // The defaults -1 and true make these checks prove that 0 and false were actually written.
        assertEquals(0, preferences.getInt("dropbox", -1));
        assertFalse(preferences.getBoolean("dropbox_continue", true));
        assertEquals(app.getString(R.string.message_error_try_again),
                ((TextView) auth.findViewById(R.id.textMessage)).getText().toString());
    }

    @Test
    public void backupLinksFirstThenUploadsTheDatabase() throws Exception {
        setMovements(app, 3);
        Auth.registerAccount("token-1");
        ActivityController<DropboxV7> dropbox = start(DropboxV7.UPLOAD_FILE, "database.sqlite");
        // With no stored credential, the upload first starts the sign-in activity, which is built
        // here from that intent.
        Intent next = shadowOf(dropbox.get()).getNextStartedActivity();
        ActivityDropboxAuth auth = Robolectric.buildActivity(ActivityDropboxAuth.class, next).setup().pause().resume().get();
        // Closing the sign-in finishes it. Resuming DropboxV7 afterwards lets the upload go on
        // with the new credential.
        auth.findViewById(R.id.buttonClose).performClick();
        assertTrue(auth.isFinishing());
        dropbox.pause().resume();
        await(() -> dropbox.get().findViewById(R.id.textFileName).getVisibility() == View.VISIBLE);
        List<DropboxServer.StoredFile> files = ((DropboxServer) servers.handler("api.dropboxapi.com")).files();
        assertEquals("/database.sqlite", files.get(0).path);
        // The stored file must equal the local database byte for byte.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("database").toPath()), Files.readAllBytes(files.get(0).content));
    }

    @Test
    public void restoreFromTheListBringsDeletedRecordsBack() throws Exception {
        link("token-1");
        setMovements(app, 3);
        upload("database.sqlite");
        // Clearing the movements after the upload lets the restore prove that it brings all three
        // back.
        setMovements(app, 0);
        ListView list = showList();
        assertEquals("database.sqlite", name(list, 0));
        list.performItemClick(null, 0, 0);
        // OK confirms the restore, and a finished restore shows message_information_02 in a new
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textLine1) != null);
        assertEquals(app.getString(R.string.message_information_02),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine1)).getText().toString());
        assertEquals(3, countMovements(app));
    }

    @Test
    public void listShowsNewestFirstAndDeleteAllEmptiesTheFolder() throws Exception {
        link("token-1");
        setMovements(app, 1);
        upload("old.sqlite");
        upload("new.sqlite");
        DropboxServer server = servers.handler("api.dropboxapi.com");
        // uploaded a few seconds apart, in the same minute
        server.files().get(0).modified = "2026-01-01T10:00:01Z";
        // The newer upload must be listed first, so the order has to use the seconds.
        server.files().get(1).modified = "2026-01-01T10:00:05Z";
        ListView list = showList();
        assertEquals("new.sqlite", name(list, 0));
        assertEquals("old.sqlite", name(list, 1));
        // Delete-all asks for confirmation first, and the test then waits for the server folder to
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDeleteAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> server.files().isEmpty());
    }
}
