/*
 * Checks the repair of date_idx values in table_movements. Rows are inserted directly, the app is
 * started from the splash, the update activity runs until it finishes, and the stored indexes are
 * read back in insertion order. A second pass clears date_idx_is_updated to show that ActivityMain
 * then opens ActivityUpdateWeeks.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpdateDateIdxTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Database database = new Database(context);

    /**
     * Writes a full movement row straight into SQLite, so null, empty and preset date_idx values
     * can be staged.
     */
    private static void insert(SQLiteDatabase db, String date, String time, String dateIdx, int transfer) {
        ContentValues values = new ContentValues();
        values.put("account", "Personal");
        values.put("category", "Food");
        values.put("sign", "-");
        values.put("amount", 1.0);
        values.put("date", date);
        values.put("time", time);
        values.put("date_idx", dateIdx);
        values.put("iso_code", "USD");
        values.put("transfer", transfer);
        db.insert("table_movements", null, values);
    }

    private String indexes() {
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = database.getCursor("SELECT date_idx FROM table_movements ORDER BY _id")) {
            while (cursor.moveToNext()) text.append(cursor.getString(0)).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Gives the activity up to 200 rounds of 50 ms looper time plus 10 ms real sleep and stops
     * early once it finishes; it returns the activity either way, so callers check its state.
     */
    private static Activity runToEnd(Activity update) throws InterruptedException {
        for (int i = 0; i < 200 && !update.isFinishing(); i++) {
            Screens.idle(50);
            Thread.sleep(10);
        }
        return update;
    }

    @Test
    public void startOpensItForRecordsWithoutDateIdxAndTransfersKeepOneSharedIndex() throws Exception {
        SQLiteDatabase db = database.getWritableDatabase();
        insert(db, "2024-03-02", "10:00:00", null, 0);
        insert(db, "2024-03-01", "09:30:00", "", 0);
        insert(db, "2024-03-01", "09:30:00", "20240301093000", 0);
        insert(db, "2024-02-28", "08:00:00", null, 1);
        insert(db, "2024-02-28", "08:00:00", "", 1);

        Activity update = runToEnd(Screens.follow(Screens.fromSplash()));
        assertEquals(ActivityUpdateDateIdx.class, update.getClass());
        assertEquals("100 %", ((TextView) update.findViewById(R.id.textProgress)).getText().toString());
        // Each null or empty index becomes the date and time digits. The two rows sharing a date
        // and time get suffixes 01 and 02, the preset one included. The two transfer rows keep one
        // shared unsuffixed index.
        assertEquals("20240302100000 2024030109300001 2024030109300002 20240228080000 20240228080000", indexes());
        // Once the update is done, ActivityMain starts nothing.
        assertNull(Screens.follow(Robolectric.buildActivity(ActivityMain.class).setup().get()));

        database.update("table_preferences", "value", "0", "key= 'date_idx_is_updated'");
        Activity weeks = runToEnd(Screens.follow(Robolectric.buildActivity(ActivityMain.class).setup().get()));
        assertEquals(ActivityUpdateWeeks.class, weeks.getClass());
        // After ActivityUpdateWeeks, the two same-time rows read unsuffixed and 01 instead of 01
        // and 02; the other indexes are unchanged.
        assertEquals("20240302100000 20240301093000 2024030109300001 20240228080000 20240228080000", indexes());
    }
}
