/*
 * Rebuilds the date_idx column of table_movements while showing progress. Non-transfer rows are
 * done first with database.getUniqueDateIdx, then transfer rows with functions.getDateIdx. Each
 * pass opens its cursor on the main thread, runs the updates on a single-thread executor, and
 * hands control back to the main looper when it is done. The first pass starts the second pass,
 * and the second pass finishes the activity, first opening ActivityMain when the
 * start_activity_main extra is set.
 */
package mic.app.gastosdiarios.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

public class ActivityUpdateDateIdx extends AppCompatActivity {
    private static final String TAG = "UPDATE_DATE_IDX";
    private Database database;
    private ProgressBar progressBar;
    private TextView textProgress;
    private Functions functions;

    /** True when some record has no date_idx. */
    public static boolean isNeeded(Context context) {
        return ActivityUpdateTables.isNeeded(context,
                "SELECT _id FROM table_movements WHERE date_idx IS NULL OR date_idx = ''");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tables);

        database = new Database(this);
        functions = new Functions(this);

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textAppName);
        theme.setTextView(R.id.textMessage1);
        theme.setTextView(R.id.textMessage2);

        progressBar = theme.setProgressDrawable(R.id.progressBar,
                R.drawable.progressbar_dark_blue);
        textProgress = theme.setTextView(R.id.textProgress);
        updateDateIdxOnBackground();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateDateIdxOnBackground() {
        Log.i(TAG, "updateDateIdxOnBackground()");
        // With force_week_update set, the date_idx_is_updated preference row is reset to "0"
        // before the rebuild.
        if (getIntent().getBooleanExtra("force_week_update", false)) {
            database.update("table_preferences", "value", "0",
                    "key= 'date_idx_is_updated'");
        }

        Log.i(TAG, "Start dateIdx update...");
        String query = "SELECT * FROM table_movements WHERE transfer= '0'"
                + " ORDER BY date_idx";
        // The cursor is opened here and closed by the worker once the pass ends, even when the
        // pass stopped on an error.
        Cursor cursor = database.getCursor(query);
        int size = cursor.getCount();
        // The maximum equals the row count, so each row adds one step, reported as cursor position
        // plus one.
        progressBar.setMax(size);
        textProgress.setText("0%");
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            updateDateIdx(cursor, size);
            cursor.close();
            // transfers are updated next, back on the main thread
            new Handler(Looper.getMainLooper()).post(this::updateTransfersOnBackground);
        });
    }

    private void updateProgress(int max, int progress) {
        runOnUiThread(() -> {
            // Integer division happens before the conversion to double; with 3 of 8 rows done, 300
            // / 8 gives 37, shown as a rounded 37 %. It is only called from inside the loop, so
            // max is never zero here.
            double percent = progress * 100 / max;
            String text = functions.roundDouble((percent)) + " %";
            textProgress.setText(text);
            progressBar.setProgress(progress);
        });
    }

    private void updateDateIdx(Cursor cursor, int size) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        Log.i(TAG, "Updating...");
        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    // Non-transfer rows get getUniqueDateIdx, unlike transfers, which use
                    // functions.getDateIdx in the second pass.
                    String dateIdx = database.getUniqueDateIdx(date, time);
                    String sqlQuery = "UPDATE table_movements" +
                            " SET date_idx = '" + dateIdx + "'" +
                            " WHERE _id='" + id + "'";
                    sqLiteDatabase.compileStatement(sqlQuery).executeUpdateDelete();
                    // Progress is posted to the UI thread after each row's update.
                    updateProgress(size, cursor.getPosition() + 1);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException exception) {
            Log.e(TAG, "error: " + exception.getMessage());
        }
    }

    public void updateTransfersOnBackground() {
        Log.i(TAG, "updateTransfersOnBackground()");
        String query = "SELECT * FROM table_movements WHERE transfer= '1'"
                + " ORDER BY date_idx";
        Cursor cursor = database.getCursor(query);
        int size = cursor.getCount();
        progressBar.setMax(size);
        textProgress.setText("0%");
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            updateTransferDateIdx(cursor, size);
            cursor.close();
            new Handler(Looper.getMainLooper()).post(this::endTransferUpdate);
        });
    }

    private void endTransferUpdate() {
        // start_activity_main decides whether the app's main screen opens after the rebuild;
        // either way this activity closes.
        if (getIntent().getBooleanExtra("start_activity_main", false)) {
            startActivityMain();
        }

        finish();
    }

    private void startActivityMain() {
        startActivity(new Intent(this, ActivityMain.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private void updateTransferDateIdx(Cursor cursor, int size) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        Log.i(TAG, "Updating...");
        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        String dateIdx = functions.getDateIdx(date, time);
                        String sqlQuery = "UPDATE table_movements" +
                                " SET date_idx = '" + dateIdx + "'" +
                                " WHERE _id='" + id + "'";
                        sqLiteDatabase.compileStatement(sqlQuery).executeUpdateDelete();
                        updateProgress(size, cursor.getPosition() + 1);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException exception) {
            Log.e(TAG, "error: " + exception.getMessage());
        }
    }
}
