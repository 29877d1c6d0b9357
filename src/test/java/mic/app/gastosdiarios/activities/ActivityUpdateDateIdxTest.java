package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.files.Database;

@RunWith(RobolectricTestRunner.class)
public class ActivityUpdateDateIdxTest {

    private static void insert(SQLiteDatabase db, String date, String time, int transfer) {
        ContentValues values = new ContentValues();
        values.put("account", "Personal");
        values.put("category", "Food");
        values.put("sign", "-");
        values.put("amount", 1.0);
        values.put("date", date);
        values.put("time", time);
        values.put("date_idx", "");
        values.put("transfer", transfer);
        db.insert("table_movements", null, values);
    }

    @Test
    public void rewritesTheDateIndexOfRecordsAndTransfersThenOpensMain() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = database.getWritableDatabase();
        insert(db, "2024-03-02", "10:00:00", 0);
        insert(db, "2024-03-01", "09:30:00", 0);
        insert(db, "2024-03-01", "09:30:00", 0);
        // one transfer row alone: its progress maximum must not be zero
        insert(db, "2024-02-28", "08:00:00", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpdateDateIdx.class)
                .putExtra("start_activity_main", true);
        ActivityController<ActivityUpdateDateIdx> controller =
                Robolectric.buildActivity(ActivityUpdateDateIdx.class, intent).setup();
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
            Screens.idle(50);
            Thread.sleep(10);
        }
        assertTrue(controller.get().isFinishing());
        assertEquals(ActivityMain.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        List<String> indexes = new ArrayList<>();
        try (Cursor cursor = database.getCursor("SELECT date_idx FROM table_movements ORDER BY _id")) {
            while (cursor.moveToNext()) indexes.add(cursor.getString(0));
        }
        assertEquals("20240302100000", indexes.get(0));
        assertEquals("20240301093000", indexes.get(1));
        assertEquals("2024030109300001", indexes.get(2));
        assertEquals("20240228080000", indexes.get(3));
    }
}
