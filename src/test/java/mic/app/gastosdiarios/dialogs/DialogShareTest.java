/*
 * Tests the share dialog on the database screen in four cases: sharing all records as a CSV file
 * through the system chooser, mailing the same file once the app is licensed, refusing a blank
 * address, and unlocking mail without a licence through the rewarded-video dialog. share opens
 * DialogShare, checks its two options, picks the all-records entry and then the target. mail goes
 * on to fill in and confirm the address dialog. Record seeding, online and waitFor come from
 * FragmentDatabaseTest.
 */
package mic.app.gastosdiarios.dialogs;

import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.addRecords;
import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.online;
import static mic.app.gastosdiarios.fragments.FragmentDatabaseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
import mic.app.gastosdiarios.utils.PurchaseManager;

import standin.MailServer;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class DialogShareTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    /**
     * This is Robolectric's application, whose cache directory holds the shared file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, position, 0);
        // Idling the main looper runs what the click posted, so the next dialog exists before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // All records, then the target: 0 share, 1 e-mail.
    private static void share(FragmentActivity activity, int target) {
        new DialogShare(activity).show();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The first list has exactly two entries, with all records at position 1. After that pick,
        // the latest dialog lists the targets.
        assertEquals(2, options.getCount());
        assertEquals(activity.getString(R.string.share_all), options.getItemAtPosition(1));
        pick(1);
        pick(target);
    }

    private static void mail(FragmentActivity activity, String email) {
        share(activity, 1);
        // With the licence set, this is the address dialog. Without it, the reward dialog comes
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editEmail)).setText(email);
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    @Test
    public void recordsAreSharedAsAFileAndMailedToTheAddressTyped() throws Exception {
        addRecords(context, "USD", "1", "2", "3");
        online(context);
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();

        share(activity, 0);
        // Sharing wraps an ACTION_SEND intent in a chooser, and the real send intent travels as
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served under the app's files authority. Its last path segment names the
        // file under temporary in the cache directory.
        assertEquals("mic.app.gastosdiarios.files", uri.getAuthority());
        String csv = new String(Files.readAllBytes(new File(context.getCacheDir(), "temporary/" + uri.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
        // Three records give four lines, so one line besides the records is written.
        assertEquals(4, csv.split("\n").length);
        // The record's date and time are written as separate quoted fields.
        assertTrue(csv, csv.contains("\"2026-03-02\",\"10:00:00\""));

        // The licence must be set before mailing, or the e-mail target opens the reward dialog
        // instead of the address dialog.
        new PurchaseManager(context).setLicense(true);
        // The handler for the mail host keeps each received message as a folder holding
        // message.json and the attached CSV.
        MailServer mail = SERVERS.handler("api.example");
        mail(activity, "bob@example.com");
        // Sending runs off the main thread, so the test waits until exactly one message has
        // arrived.
        waitFor(() -> mail.messages().size() == 1);
        Path message = mail.messages().get(0);
        assertEquals("bob@example.com", new JSONObject(new String(Files.readAllBytes(message.resolve("message.json")))).getString("email"));
        // The attachment must match, as UTF-8 text, the file that was shared through the chooser.
        assertEquals(csv, new String(Files.readAllBytes(message.resolve("daily_expenses.csv")), StandardCharsets.UTF_8));

        // A blank address is refused with the empty-email message, and nothing more is sent: the
        // count stays at one.
        mail(activity, " ");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textMessage) != null);
        assertEquals(context.getString(R.string.message_email_empty),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessage)).getText().toString());
        assertEquals(1, mail.messages().size());
    }

    @Test
    public void withoutTheLicenceTheMailUnlocksAfterTheRewardedVideo() {
        FragmentActivity activity = Robolectric.buildActivity(ActivityDatabase.class).setup().get();
        share(activity, 1);
        Dialog reward = ShadowDialog.getLatestDialog();
        // This idle lets the video load, which is what enables the reward button.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View button = reward.findViewById(R.id.buttonReward);
        assertTrue("enabled once the video has loaded", button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the reward is earned, the address dialog follows.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editEmail) != null);
    }
}
