/*
 * Drives the app from its splash screen into the password lock and checks the lock screen's two
 * paths: entering the password and recovering it by mail. lockedStart seeds the shared preferences
 * before the splash is built, so the splash routing sees a returning user who has a password set.
 * tryPassword types into the lock screen, clicks enter and reads back the field error. The HTTPS
 * server rule is held for the whole class so the forgot-password request has a server to answer
 * it.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.utils.Functions;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private static Activity lockedStart() {
        // The preferences are committed before the splash is built because the splash reads them
        // to choose its next screen. commit writes synchronously, unlike apply.
        new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit()
                .putBoolean("first_open", false).putBoolean("password_enabled", true)
                .putString("password", "1234").putString("backup_email", "user@example.com").commit();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash moves on only after this idle. follow then returns the activity it launched,
        // which here must be the lock screen.
        Screens.idle(700);
        return Screens.follow(splash);
    }

    private static String tryPassword(Activity activity, String password) {
        EditText edit = activity.findViewById(R.id.editPassword);
        edit.setText(password);
        // The error is cleared first, so a null result means this click set no error rather than
        // leaving a stale one from the last try.
        edit.setError(null);
        activity.findViewById(R.id.buttonEnter).performClick();
        // Returns null when the password was accepted. Otherwise it returns the error text, such
        // as the empty-password message for an empty string.
        return edit.getError() == null ? null : edit.getError().toString();
    }

    @Test
    public void onlyTheStoredPasswordOpensMain() {
        Activity activity = lockedStart();
        assertEquals(ActivityPassword.class, activity.getClass());
        assertEquals(activity.getString(R.string.password_empty), tryPassword(activity, ""));
        assertEquals(activity.getString(R.string.password_wrong), tryPassword(activity, "12345"));
        // A rejected password must not launch anything, so the started-activity queue is still
        // empty here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(tryPassword(activity, "1234"));
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsMailedToTheBackupEmail() throws Exception {
        Activity activity = lockedStart();
        activity.findViewById(R.id.buttonForgot).performClick();
        long deadline = System.currentTimeMillis() + 20_000;
        Dialog dialog;
        // The dialog appears only after the mail request answers. The loop therefore polls until
        // the latest dialog has its second text line and fails after 20 seconds. It idles the main
        // looper and also sleeps, so that work on other threads can progress.
        while ((dialog = ShadowDialog.getLatestDialog()) == null || dialog.findViewById(R.id.textLine2) == null) {
            if (System.currentTimeMillis() > deadline) fail("no answer from the mail stand-in");
            Screens.idle(10);
            Thread.sleep(10);
        }
        String message = ((TextView) dialog.findViewById(R.id.textLine2)).getText().toString();
        // The confirmation line ends with the backup address stored by lockedStart.
        assertTrue(message, message.endsWith("user@example.com"));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertTrue(!dialog.isShowing());
    }
}
