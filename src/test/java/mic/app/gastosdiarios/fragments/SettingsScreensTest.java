/*
 * Robolectric tests of behaviour set from the settings list: the startup password lock, the
 * reminder alarm, and the help, terms and privacy, and contact screens. They open FragmentSettings
 * rows through SettingsTest.host and SettingsTest.clickRow. The password tests share state through
 * the app's SharedPreferences, which nextStart observes by launching the splash screen again and
 * reading which activity it starts next.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.activities.ActivityDevelopment;
import mic.app.gastosdiarios.activities.ActivityHelp;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.activities.ActivityPrivacyPolicy;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Builds a fresh splash each call and waits 700 through Screens.idle before reading its next
     * started activity, so the answer reflects the preferences stored at that moment.
     */
    private static String nextStart() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Screens.idle(700);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the password row's dialog, fills both fields and confirms; whether anything is stored
     * is left for the caller to check.
     */
    private static void setPassword(AppCompatActivity activity, String password, String confirm) {
        SettingsTest.clickRow(activity, AdapterSettings.PASSWORD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.editConfirm)).setText(confirm);
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    @Test
    public void passwordOfFourAsksAtNextStartAndDisablingSkipsIt() {
        SharedPreferences preferences = new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences();
        // first_open is set to false before anything else, so both next-start checks below run
        // with that flag off.
        preferences.edit().putBoolean("first_open", false).commit();
        AppCompatActivity activity = SettingsTest.host(new FragmentSettings());
        // A three-digit password and a mismatched confirmation are both refused, leaving
        // password_enabled false.
        setPassword(activity, "123", "123");
        setPassword(activity, "1234", "1235");
        assertFalse(preferences.getBoolean("password_enabled", false));
        // Four matching digits are stored, and from then on the splash opens ActivityPassword.
        setPassword(activity, "1234", "1234");
        assertEquals("1234", preferences.getString("password", ""));
        assertEquals(ActivityPassword.class.getName(), nextStart());

        SettingsTest.clickRow(activity, AdapterSettings.PASSWORD);
        // buttonDisable turns the lock off, so the next start goes straight to ActivityMain.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDisable).performClick();
        assertEquals(ActivityMain.class.getName(), nextStart());
    }

    @Test
    public void reminderOffCancelsTheAlarm() {
        AppCompatActivity activity = SettingsTest.host(new FragmentSettings());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        SettingsTest.clickRow(activity, AdapterSettings.NOTIFICATIONS);
        // Confirming the reminder dialog with its defaults schedules an alarm.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
        SettingsTest.clickRow(activity, AdapterSettings.NOTIFICATIONS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.switchAlarm)).setChecked(false);
        dialog.findViewById(R.id.buttonOk).performClick();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    /**
     * Returns the intent the click started, or null if the click started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void helpPrivacyAndContactScreensDoTheirButtons() {
        AppCompatActivity settings = SettingsTest.host(new FragmentSettings());
        SettingsTest.clickRow(settings, AdapterSettings.HELP);
        // Screens.follow yields the screen the row opened, whose type is then checked.
        Activity help = Screens.follow(settings);
        assertTrue(help instanceof ActivityHelp);
        // The mail button goes through a chooser, and buttonClose finishes the help screen.
        assertEquals(Intent.ACTION_CHOOSER, click(help, R.id.buttonMail).getAction());
        click(help, R.id.buttonClose);
        assertTrue(help.isFinishing());

        SettingsTest.clickRow(settings, AdapterSettings.TERMS_OF_USE);
        Activity policy = Screens.follow(settings);
        assertTrue(policy instanceof ActivityPrivacyPolicy);
        assertTrue(Screens.texts(policy).contains("Terms of use"));
        // The terms row opens the policy screen on its terms; buttonWeb opens the terms URL, and
        // after buttonOther it opens the privacy URL.
        assertEquals(policy.getString(R.string.url_terms_of_use), click(policy, R.id.buttonWeb).getDataString());
        click(policy, R.id.buttonOther);
        assertEquals(policy.getString(R.string.url_privacy_policy), click(policy, R.id.buttonWeb).getDataString());

        SettingsTest.clickRow(settings, AdapterSettings.CONTACT);
        Activity contact = Screens.follow(settings);
        assertTrue(contact instanceof ActivityDevelopment);
        contact.findViewById(R.id.buttonWrite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty message keeps the dialog open and sends nothing.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Hello");
        dialog.findViewById(R.id.buttonOk).performClick();
        // The chooser wraps the mail intent in EXTRA_INTENT, where the typed text is found; after
        // sending, the dialog closes.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }
}
