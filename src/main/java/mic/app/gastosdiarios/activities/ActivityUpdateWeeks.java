/*
 * Rebuilds date_idx for every record when the table_preferences key date_idx_is_updated holds '0'.
 * It reuses the parent's screen, progress steps and background thread. It only replaces the
 * message, the query and the update. The query walks all records in date, time and _id order. Each
 * one gets a new index, and the flag is then written as '1'.
 */
package mic.app.gastosdiarios.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.DeferredRunnable;
import unnamed.RunnableDispatch;

/**
 * Maintenance screen: when date_idx_is_updated is '0', writes the date_idx of every record anew
 * (the order of the records by date and week) and sets the flag back to '1'.
 */
public class ActivityUpdateWeeks extends ActivityUpdateTables {

    /** True when date_idx_is_updated is '0'. */
    public static boolean isNeeded(Context context) {
        // A missing key makes moveToFirst false, so a database without the flag never triggers
        // this screen.
        Database database = new Database(context);
        try (Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT value FROM table_preferences WHERE key = ?", new String[]{"date_idx_is_updated"})) {
            return cursor.moveToFirst() && "0".equals(cursor.getString(0));
        } finally {
            database.close();
        }
    }

    @Override
    protected int getMessage() {
        return R.string.message_update_weeks;
    }

    @Override
    protected String getQuery() {
        // _id is the last sort key, so records with the same date and time are always handled in
        // the same order.
        return "SELECT _id, date, time, transfer FROM table_movements ORDER BY date, time, _id";
    }

    @Override
    protected void update(Cursor cursor) {
        SQLiteDatabase db = database.getWritableDatabase();
        Handler handler = new Handler(Looper.getMainLooper());
        Functions functions = new Functions(this);
        // All indexes are cleared first. During the pass, only the indexes already written in this
        // pass are present in the table.
        db.execSQL("UPDATE table_movements SET date_idx = NULL");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // the two rows of a transfer share one index, as ActivityUpdateDateIdx writes them
            values.put("date_idx", cursor.getInt(3) == 1 ? functions.getDateIdx(cursor.getString(1), cursor.getString(2))
                    : database.getUniqueDateIdx(cursor.getString(1), cursor.getString(2)));
            db.update("table_movements", values, "_id = ?", new String[]{cursor.getString(0)});
            // Progress steps go through mode 1 of the same dispatch used by the parent.
            handler.post(new RunnableDispatch(this, cursor, cursor.getPosition() + 1, 1));
        }
        ContentValues flag = new ContentValues();
        flag.put("value", "1");
        // The flag is written after the loop. If the update is cut off midway, isNeeded still sees
        // '0' and the screen runs again on the next start.
        db.update("table_preferences", flag, "key = ?", new String[]{"date_idx_is_updated"});
        handler.post(new DeferredRunnable(this, 5));
    }

    // The update is over.
    public static void runPostedAction(ActivityUpdateWeeks target) {
        target.finish();
    }
}
