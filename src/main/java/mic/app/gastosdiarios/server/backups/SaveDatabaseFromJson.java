/*
 * execute hands the work to a new single-thread executor. saveInBackground writes the sections,
 * then posts a JsonSaveRunnable to the main looper, and onSaveEnd reads error there to choose
 * between the listener and the dialog. error is the only state shared between the two threads:
 * save writes it before the post, and onSaveEnd reads it after.
 */
package mic.app.gastosdiarios.server.backups;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.server.Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonSaveRunnable;

/**
 * Writes the records of a server backup (the "content" made by CreateJsonBackup) over the tables
 * of the database: the tables run in the background, the end on the main thread.
 */
public class SaveDatabaseFromJson {

    private final Context context;
    private final JSONObject response;
    private final DialogLoading dialogLoading;
    /**
     * Null until save fails. It then holds the exception's message, or the text "null" from
     * String.valueOf when the message is missing.
     */
    private String error;

    public SaveDatabaseFromJson(Context context, JSONObject response, DialogLoading dialogLoading) {
        this.context = context;
        this.response = response;
        this.dialogLoading = dialogLoading;
    }

    public void execute(Services.OnProcessEnd onProcessEnd) {
        Executors.newSingleThreadExecutor().execute(new JsonSaveRunnable(this, onProcessEnd, 0));
    }

    // Background step: writes the tables, then posts the end step to the main thread.
    public static void saveInBackground(SaveDatabaseFromJson target, Services.OnProcessEnd listener) {
        target.save();
        new Handler(Looper.getMainLooper()).post(new JsonSaveRunnable(target, listener, 1));
    }

    // Main-thread step: reports the end, or the error on the loading dialog.
    public static void onSaveEnd(SaveDatabaseFromJson target, Services.OnProcessEnd listener) {
        // With an error and no dialog, neither the listener nor any dialog is told of the failure.
        if (target.error == null) {
            listener.onEnd();
        } else if (target.dialogLoading != null) {
            target.dialogLoading.setMessageFinal(target.error);
        }
    }

    private void save() {
        Database database = new Database(context);
        SQLiteDatabase db = database.getWritableDatabase();
        // A single transaction spans all tables, so any failure rolls back every delete and insert
        // and the previous data stays intact.
        db.beginTransaction();
        try {
            JSONObject content = response.getJSONObject("content");
            for (String[] section : CreateJsonBackup.SECTIONS) {
                JSONArray rows = content.optJSONArray(section[0]);
                // A section missing from the content leaves its table untouched, while an empty
                // array still clears it.
                if (rows == null) continue;
                // Existing rows are deleted first, so the backup replaces the table's contents
                // instead of merging with them.
                db.delete(section[1], null, null);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Every value is put as a string, the same form in which CreateJsonBackup
                        // wrote them.
                        values.put(key, row.getString(key));
                    }
                    // insertOrThrow raises an android.database.SQLException, a RuntimeException.
                    // The catch below handles it, and the transaction rolls back.
                    db.insertOrThrow(section[1], null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (JSONException | RuntimeException e) {
            Log.e(Services.TAG, "save(): ", e);
            error = String.valueOf(e.getMessage());
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached; otherwise it
            // rolls back.
            db.endTransaction();
            database.close();
        }
    }
}
