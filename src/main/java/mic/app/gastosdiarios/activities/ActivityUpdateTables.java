/*
 * Shows a progress screen while a background thread updates the records found by a query, one row
 * at a time. onCreate opens the cursor on the main thread and sets the bar's maximum to its row
 * count. It then hands the cursor to update on a single-thread executor. Each updated row posts a
 * progress step to the main thread, and a last post finishes the activity. Subclasses change the
 * message, the query and the update through the three protected hooks.
 */
package mic.app.gastosdiarios.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.RunnableDispatch;

/**
 * Maintenance screen: gives records without a currency the currency of their account. Its
 * progress screen also serves ActivityUpdateWeeks, which gives its own message, records and job.
 */
public class ActivityUpdateTables extends AppCompatActivity {
    /**
     * Records whose iso_code is NULL or empty.
     */
    private static final String QUERY = "SELECT _id, account FROM table_movements"
            + " WHERE iso_code IS NULL OR iso_code = ''";
    /**
     * Protected so that a subclass's update can write through the same open database. It is closed
     * in onDestroy.
     */
    protected Database database;
    private ProgressBar progressBar;
    private TextView textProgress;

    /** True when some record has no currency. */
    public static boolean isNeeded(Context context) {
        return isNeeded(context, QUERY);
    }

    /** True when the query finds some record. */
    static boolean isNeeded(Context context, String query) {
        // A separate Database is opened just for the check. It is closed in finally, after
        // try-with-resources has closed the cursor.
        Database database = new Database(context);
        try (Cursor cursor = database.getCursor(query)) {
            return cursor.getCount() > 0;
        } finally {
            database.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tables);
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textAppName);
        theme.setTextView(R.id.textMessage1).setText(getMessage());
        theme.setTextView(R.id.textMessage2);
        progressBar = theme.setProgressDrawable(R.id.progressBar, R.drawable.progressbar_dark_blue);
        textProgress = theme.setTextView(R.id.textProgress);
        database = new Database(this);
        // The cursor is left open on purpose. It is consumed on the background thread and read
        // again by the posted progress steps.
        Cursor cursor = database.getCursor(getQuery());
        // The maximum equals the row count, so the last progress step fills the bar.
        progressBar.setMax(cursor.getCount());
        Executors.newSingleThreadExecutor().execute(() -> update(cursor));
    }

    protected int getMessage() {
        return R.string.message_update_tables;
    }

    protected String getQuery() {
        return QUERY;
    }

    /** Runs on a background thread, one record of the cursor at a time. */
    protected void update(Cursor cursor) {
        SQLiteDatabase db = database.getWritableDatabase();
        Handler handler = new Handler(Looper.getMainLooper());
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Each record takes the currency of the account named in column 1. A null result is
            // stored as an empty string.
            String isoCode = database.getISOCodeFromAccount(cursor.getString(1));
            values.put("iso_code", isoCode == null ? "" : isoCode);
            db.update("table_movements", values, "_id = ?", new String[]{cursor.getString(0)});
            // Position is zero-based, so the first finished row reports 1 and the last reports the
            // count.
            handler.post(new RunnableDispatch(this, cursor, cursor.getPosition() + 1, 0));
        }
        // Posted after every progress step on the same looper, so the screen closes only after the
        // last step has been drawn.
        handler.post(this::finish);
    }

    // RunnableDispatch 0 and 1 (ActivityUpdateWeeks): shows how many records are done.
    public static void showProgress(ActivityUpdateTables target, Cursor cursor, int index) {
        target.progressBar.setProgress(index);
        target.textProgress.setText(index * 100 / Math.max(1, cursor.getCount()) + " %");
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
