/*
 * Robolectric test of the frequent records screen: a row written straight into table_automatics is
 * listed, and confirming it writes a movement dated today with the same sign, category and amount,
 * then shows a toast. It reuses MovementsTest's host and amountOf helpers and Screens to read
 * texts and run pending work.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class FrequentRecordsTest {
    /**
     * Handle on the app's database, used to seed table_automatics and to read table_movements
     * back.
     */
    private final Database database = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void aFrequentRecordIsRecordedAgainAfterTheConfirmation() {
        ContentValues values = new ContentValues();
        values.put("title", "Rent");
        values.put("account", "Personal");
        values.put("category", "Home");
        values.put("sign", "-");
        values.put("amount", 500);
        // period, initial_date and next_date are stored as given; the assertions below show the
        // new movement takes today's date, not next_date.
        values.put("period", 3);
        values.put("initial_date", "2026-01-01");
        values.put("next_date", "2026-02-01");
        database.getWritableDatabase().insert("table_automatics", null, values);
        FragmentActivity activity = MovementsTest.host(Robolectric.buildActivity(FragmentActivity.class),
                new FragmentFrequentRecords());
        ListView list = activity.findViewById(R.id.listRecords);
        assertTrue(Screens.texts(activity).contains("Rent"));
        // Clicking row 0 opens a confirmation dialog, and its OK records the movement.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Lets the recording finish before the table is read.
        Screens.idle(100);
        // The amount is read back by category: 500 under Home, where -1 would mean no movement.
        assertEquals(500, MovementsTest.amountOf(database, "Home"), 0);
        // Today in Functions.DATE_FORMAT, the form in which the movement's date is compared.
        String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());
        try (Cursor cursor = database.getCursor("SELECT sign, date FROM table_movements")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("-", cursor.getString(0));
            assertEquals(today, cursor.getString(1));
        }
        assertEquals("Rent recorded", ShadowToast.getTextOfLatestToast());
    }
}
