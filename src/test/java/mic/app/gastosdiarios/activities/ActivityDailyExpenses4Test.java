/*
 * Drives the email and Google sign-in of ActivityDailyExpenses4 against the SyncServer handler for
 * the sync.example host, and checks what the loading fragment reports. login opens the entry
 * screen, follows it to the login screen and submits the fields. awaitText then runs the main
 * looper in real time until the loading message shows the expected text, because replies arrive
 * asynchronously and need both looper time and wall-clock time.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;
import standin.StandInHttpsServer;
import standin.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDailyExpenses4Test {

    /**
     * The class rule keeps the HTTPS handlers up for every test here; SERVERS.handler(host)
     * returns the one that tests add users to and read uploaded tables from.
     */
    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private static Activity login(String email, String password) {
        Activity entry = Robolectric.buildActivity(ActivityDailyExpenses4.class).setup().get();
        entry.findViewById(R.id.buttonEmail).performClick();
        // The email button starts the login activity; follow builds it from the recorded intent,
        // so login is null if nothing was started.
        Activity login = Screens.follow(entry);
        ((EditText) login.findViewById(R.id.editEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    private static String loadingText(Activity activity) {
        // The loading fragment is found by the empty tag; before it is added, or before its view
        // exists, the text counts as empty.
        Fragment loading = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("");
        return loading == null || loading.getView() == null ? ""
                : ((TextView) loading.getView().findViewById(R.id.textMessage)).getText().toString();
    }

    private static void awaitText(Activity activity, String text) throws InterruptedException {
        // Polls for up to 20 s of wall-clock time: each pass runs 10 ms of looper time, then
        // sleeps 20 ms so network threads can post their results.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Screens.idle(10);
            if (loadingText(activity).contains(text)) return;
        }
        fail("never shown: " + text + ", saw: " + loadingText(activity));
    }

    @Test
    public void loginMigratesEveryNonEmptyTable() throws Exception {
        Database database = new Database(Robolectric.buildActivity(Activity.class).get());
        ContentValues movement = new ContentValues();
        movement.put("account", "Personal");
        movement.put("category", "Food");
        database.getWritableDatabase().insert("table_movements", null, movement);
        SyncServer sync = SERVERS.handler("sync.example");
        sync.addUser("ana@example.com", "secret");

        // One movement row is enough to upload accounts, categories and movements, each with as
        // many entries as the local count; budgets stay empty and must not be uploaded at all.
        awaitText(login("ana@example.com", "secret"), "Your data was moved.");
        for (String table : new String[]{"table_accounts", "table_categories", "table_movements"}) {
            assertEquals(table, database.getCount(table, "cols"), sync.table("ana@example.com", table).length());
        }
        assertNull(sync.table("ana@example.com", "table_budgets"));
    }

    @Test
    public void googleLoginSignsInWithTheDevicesAccount() throws Exception {
        Activity entry = Robolectric.buildActivity(ActivityDailyExpenses4.class).setup().get();
        // Robolectric's AccountManager gets one com.google account; the Google button is expected
        // to sign in with it, and the server user has an empty password.
        shadowOf(AccountManager.get(entry)).addAccount(new Account("owner@gmail.com", "com.google"));
        SERVERS.<SyncServer>handler("sync.example").addUser("owner@gmail.com", "");
        entry.findViewById(R.id.buttonGoogle).performClick();
        Activity login = Screens.follow(entry);
        awaitText(login, "Your data was moved.");
        assertEquals("owner@gmail.com", ((EditText) login.findViewById(R.id.editEmail)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SERVERS.<SyncServer>handler("sync.example").addUser("bob@example.com", "secret");
        awaitText(login("bob@example.com", "guess"), "wrong password");
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        Activity login = login("ana@example.com", "");
        // The refusal comes as a dialog before any request, so no loading fragment is ever added.
        assertEquals("Write your password", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine2)).getText().toString());
        assertNull(((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(""));
    }
}
