/*
 * Reads each table named in SECTIONS through the app's Database and gathers its rows into one JSON
 * object keyed by section name, next to the backup id. SaveDatabaseFromJson walks the same
 * SECTIONS table to write such data back, so adding a table here also adds it to restores.
 */
package mic.app.gastosdiarios.server.backups;

import android.content.Context;
import android.database.Cursor;

import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.server.Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The records of every table as JSON: one array of rows (column: value) per backup section. */
public class CreateJsonBackup {

    // backup section and the table it holds
    static final String[][] SECTIONS = {
            {Services.BACKUP_ACCOUNTS, "table_accounts"},
            {Services.BACKUP_CATEGORIES, "table_categories"},
            {Services.BACKUP_BUDGETS, "table_budgets"},
            {Services.BACKUP_AUTOMATICS, "table_automatics"},
            {Services.BACKUP_MOVEMENTS, "table_movements"},
            {Services.BACKUP_CURRENCIES, "table_currencies"},
            {Services.BACKUP_CARDVIEWS, "table_cardviews"},
            {Services.BACKUP_PREFERENCES, "table_preferences"}
    };

    private final Context context;

    public CreateJsonBackup(Context context) {
        this.context = context;
    }

    /**
     * Example: a row with id=1 and name=null becomes {"id":"1"}. Null columns are left out, and
     * every other value is read as a string whatever its column type.
     */
    public JSONObject getJsonDatabase(String idBackup) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Services.KEY_ID_BACKUP, idBackup);
        Database database = new Database(context);
        try {
            for (String[] section : SECTIONS) {
                JSONArray rows = new JSONArray();
                // Table names come from the constant SECTIONS before they are joined into the
                // query. Try-with-resources closes each table's cursor before the next one opens.
                try (Cursor cursor = database.getCursor("SELECT * FROM " + section[1])) {
                    while (cursor.moveToNext()) {
                        JSONObject row = new JSONObject();
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            if (!cursor.isNull(i)) {
                                row.put(cursor.getColumnName(i), cursor.getString(i));
                            }
                        }
                        rows.put(row);
                    }
                }
                json.put(section[0], rows);
            }
        } finally {
            // Runs even when a JSONException stops the loop partway, so the database never stays
            // open.
            database.close();
        }
        return json;
    }
}
