/*
 * Checks the Database helper against Robolectric's SQLite in five areas: the defaults of a fresh
 * install, currency selection, category icon lookup, unique date_idx keys and the typed cursor
 * getters. Each test builds a new Database on the application context. Robolectric resets the
 * application's files between tests, so every test starts from the install defaults.
 * insertMovement writes a Food expense straight through the writable database, with date_idx
 * supplied by the caller.
 */
package mic.app.gastosdiarios.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.server.JsonDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Database database = new Database(RuntimeEnvironment.getApplication());

    private void insertMovement(String account, String date, String time, String dateIdx) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", "Food");
        values.put("sign", "-");
        values.put("amount", 12.5);
        values.put("date", date);
        values.put("time", time);
        values.put("date_idx", dateIdx);
        // Columns that are not given, such as transfer and picture, take whatever the table
        // defines for them.
        database.getWritableDatabase().insert("table_movements", null, values);
    }

    @Test
    public void freshInstallCreatesEveryTableWithItsDefaults() throws Exception {
        // These are the seeded rows of a fresh install: 1 account, 8 categories, 5 card views and
        // 18 currencies.
        assertEquals(1, database.getCount("table_accounts", "cols"));
        assertEquals(8, database.getCount("table_categories", "cols"));
        assertEquals(5, database.getCount("table_cardviews", "cols"));
        assertEquals(18, database.getCount("table_currencies", "cols"));
        for (String table : new String[]{"table_movements", "table_automatics", "table_budgets"}) {
            assertTrue(table, database.isTableEmpty(table));
        }
        // the given SQL of ActivityUpdateDateIdx runs on the preferences row
        database.update("table_preferences", "value", "0", "key= 'date_idx_is_updated'");
        // The value just written is read back through the helper's getString.
        try (Cursor cursor = database.getCursor("SELECT * FROM table_preferences")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("0", database.getString(cursor, "value"));
        }
        // the migration payload is built from these tables: empty ones are left out
        JSONObject data = new JsonDatabase(RuntimeEnvironment.getApplication())
                .get("a@b.c", 1, 2).getJSONObject("data");
        // count_categories matches the 8 default categories, the default account is named
        // Personal, and the empty movements table adds no key.
        assertEquals(8, data.getJSONObject("counters").getInt("count_categories"));
        assertEquals("Personal", data.getJSONArray("table_accounts").getJSONObject(0).get("name"));
        assertFalse(data.has("table_movements"));
    }

    @Test
    public void currencySelectionReachesAccountsAndList() {
        // The order matters: first clear every selected flag, then move all accounts to EUR, then
        // mark EUR. After this the table holds exactly one selected row.
        database.unSelectAllCurrencies();
        database.updateCurrencyAccounts("EUR");
        database.setISOCode("EUR");
        assertEquals("EUR", database.getISOCodeFromAccount("Personal"));
        // An unknown account yields null rather than a default code.
        assertNull(database.getISOCodeFromAccount("Nobody"));
        try (Cursor cursor = database.getCursor("SELECT iso_code FROM table_currencies WHERE selected = 1")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("EUR", cursor.getString(0));
        }
        // The list built for USD marks USD as selected even though the table's selected row is
        // EUR.
        assertTrue(database.getListRowCurrencies("USD").stream()
                .anyMatch(c -> c.isSelected() && c.getIsoCode().equals("USD")));
    }

    @Test
    public void getCategoryIcon() {
        // Icons are matched by name and sign. When the last argument is true, the transfer icon is
        // returned whatever the category.
        assertEquals(R.drawable.cat_food, database.getCategoryIcon("Food", "-", "Personal", false));
        assertEquals(R.drawable.cat_salary, database.getCategoryIcon("Salary", "+", "Personal", false));
        assertEquals(R.drawable.cat_transfer, database.getCategoryIcon("Food", "-", "Personal", true));
        // wrong sign, unknown category or icon name: no icon
        assertEquals(0, database.getCategoryIcon("Food", "+", "Personal", false));
        assertEquals(0, database.getCategoryIcon("Nothing", "-", "Personal", false));
        ContentValues values = new ContentValues();
        values.put("name", "Food");
        values.put("sign", "-");
        values.put("account", "Bank");
        values.put("icon_name", "cat_home");
        database.getWritableDatabase().insert("table_categories", null, values);
        // the account's own category wins over the one for all accounts
        assertEquals(R.drawable.cat_home, database.getCategoryIcon("Food", "-", "Bank", false));
        // Personal still gets the Food icon that applies to all accounts.
        assertEquals(R.drawable.cat_food, database.getCategoryIcon("Food", "-", "Personal", false));
        values.put("name", "Broken");
        values.put("icon_name", "no_such_icon");
        database.getWritableDatabase().insert("table_categories", null, values);
        // An icon name with no drawable resource gives 0.
        assertEquals(0, database.getCategoryIcon("Broken", "-", "Bank", false));
    }

    @Test
    public void countsAndUniqueDateIdx() {
        assertTrue(database.isTableEmpty("table_movements"));
        String first = database.getUniqueDateIdx("2024-05-01", "10:30:00");
        // The first key is the date and time with their separators removed: 2024-05-01 with
        // 10:30:00 gives 20240501103000.
        assertEquals("20240501103000", first);
        insertMovement("Personal", "2024-05-01", "10:30:00", first);
        String second = database.getUniqueDateIdx("2024-05-01", "10:30:00");
        insertMovement("Personal", "2024-05-01", "10:30:00", second);
        // Once that key exists, a two-digit suffix 01 is appended. After the second insert, the
        // next call must again produce a new key.
        assertEquals("2024050110300001", second);
        assertNotEquals(second, database.getUniqueDateIdx("2024-05-01", "10:30:00"));
        assertFalse(database.isTableEmpty("table_movements"));
        assertEquals(2, database.getCount("table_movements", "cols"));
        try (Cursor cursor = database.getCursor("SELECT * FROM table_movements ORDER BY date_idx")) {
            cursor.moveToFirst();
            assertEquals(12.5, database.getDouble(cursor, "amount"), 0);
            assertFalse(database.getBoolean(cursor, "transfer"));
            assertEquals("", database.getString(cursor, "picture"));
        }
        try (Cursor cursor = database.getCursor("SELECT NULL AS iso_code")) {
            cursor.moveToFirst();
            // A SQL NULL column comes back from getString as null.
            assertNull(database.getString(cursor, "iso_code"));
        }
    }
}
