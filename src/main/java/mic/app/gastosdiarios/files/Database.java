/*
 * Creates and opens the app's SQLite database and serves as the single access point to it. On
 * first creation, onCreate runs the eight CREATE TABLE statements and then seeds 18 currencies
 * with USD selected, five home cards, one USD account, eight categories and one preference row.
 * The other methods are small query and update helpers; some open the database for writing and
 * some for reading. Methods that return a Cursor leave closing it to the caller, while those that
 * return values or lists close theirs.
 */
package mic.app.gastosdiarios.files;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelCurrency;

/**
 * The app's one SQLite database ("database"). Dates are stored as yyyy-MM-dd, times as HH:mm:ss,
 * and date_idx as their digits (yyyyMMddHHmmss), plus a two-digit suffix when already taken.
 */
public class Database extends SQLiteOpenHelper {
    /**
     * BackupManager reads this file through context.getDatabasePath("database"), so the two names
     * must stay the same for backups and restores to target it.
     */
    private static final String NAME = "database";
    /**
     * Raising VERSION makes the helper call onUpgrade, which is empty, so no existing table would
     * change.
     */
    private static final int VERSION = 1;
    /**
     * Each entry is the text that follows "CREATE TABLE"; onCreate adds that prefix. The DEFAULT
     * clauses supply the values of columns that the seeding inserts leave out.
     */
    private static final String[] TABLES = {
            "table_accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, iso_code TEXT,"
                    + " initial_balance REAL DEFAULT 0, positive_max REAL DEFAULT 0,"
                    + " negative_max REAL DEFAULT 0)",
            "table_categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sign TEXT,"
                    + " account TEXT DEFAULT '*', icon_name TEXT)",
            "table_budgets (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, account TEXT,"
                    + " amount REAL DEFAULT 0, period INTEGER DEFAULT 0)",
            "table_automatics (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account TEXT,"
                    + " category TEXT, sign TEXT, amount REAL DEFAULT 0, detail TEXT DEFAULT '',"
                    + " period INTEGER DEFAULT 0, repeat INTEGER DEFAULT 0,"
                    + " counter INTEGER DEFAULT 0, initial_date TEXT, next_date TEXT, time TEXT,"
                    + " enabled INTEGER DEFAULT 1)",
            "table_movements (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, category TEXT,"
                    + " sign TEXT, amount REAL DEFAULT 0, detail TEXT DEFAULT '', date TEXT,"
                    + " time TEXT, date_idx TEXT, iso_code TEXT DEFAULT '',"
                    + " picture TEXT DEFAULT '', transfer INTEGER DEFAULT 0)",
            "table_currencies (_id INTEGER PRIMARY KEY AUTOINCREMENT, iso_code TEXT, symbol TEXT,"
                    + " name TEXT, selected INTEGER DEFAULT 0)",
            "table_cardviews (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " position INTEGER, show_card INTEGER DEFAULT 1)",
            "table_preferences (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)"
    };
    /**
     * Flat pairs: even index holds the ISO code and the next index its symbol. createCurrencies
     * reads i + 1, so the length must stay even.
     */
    private static final String[] CURRENCIES = {
            "USD", "$", "EUR", "€", "GBP", "£", "JPY", "¥", "CNY", "¥", "INR", "₹", "CAD", "$",
            "AUD", "$", "CHF", "CHF", "MXN", "$", "BRL", "R$", "ARS", "$", "CLP", "$", "COP", "$",
            "PEN", "S/", "KRW", "₩", "RUB", "₽", "ZAR", "R"
    };
    /**
     * Array order becomes the stored position, 0 to 4.
     */
    private static final String[] CARDVIEWS = {"balance", "accounts", "chart_pie", "budgets",
            "movements"};
    // default categories and their icons: the first six are expenses, the last two incomes
    private static final int[] CATEGORIES = {R.string.category_food, R.string.category_transport,
            R.string.category_home, R.string.category_health, R.string.category_leisure,
            R.string.category_other, R.string.category_salary, R.string.category_other};
    /**
     * Index-aligned with CATEGORIES; each entry is a drawable resource name resolved later by
     * getCategoryIcon.
     */
    private static final String[] CATEGORY_ICONS = {"cat_food", "cat_transport", "cat_home",
            "cat_health", "cat_leisure", "cat_other", "cat_salary", "cat_other"};

    private final Context context;

    public Database(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created before any seeding insert runs.
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
        createCurrencies(db);
        createCardviews(db);
        // Only name and iso_code are given, so the balance and limit columns take their default 0.
        ContentValues account = new ContentValues();
        account.put("name", context.getString(R.string.default_account));
        account.put("iso_code", "USD");
        db.insert("table_accounts", null, account);
        for (int i = 0; i < CATEGORIES.length; i++) {
            ContentValues category = new ContentValues();
            category.put("name", context.getString(CATEGORIES[i]));
            // Indices 0 to 5 get "-" and 6 and 7 get "+". category_other therefore exists twice,
            // told apart only by sign.
            category.put("sign", i < 6 ? "-" : "+");
            category.put("icon_name", CATEGORY_ICONS[i]);
            db.insert("table_categories", null, category);
        }
        // A freshly created database starts with date_idx_is_updated set to "1".
        ContentValues preference = new ContentValues();
        preference.put("key", "date_idx_is_updated");
        preference.put("value", "1");
        db.insert("table_preferences", null, preference);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createCurrencies(SQLiteDatabase db) {
        // The step of 2 moves from one code/symbol pair to the next: 36 entries give 18 rows.
        for (int i = 0; i < CURRENCIES.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("iso_code", CURRENCIES[i]);
            values.put("symbol", CURRENCIES[i + 1]);
            // Currency.getInstance throws IllegalArgumentException for an unknown code, and
            // getDisplayName uses the device's default locale.
            values.put("name", java.util.Currency.getInstance(CURRENCIES[i]).getDisplayName());
            // USD is selected, matching the currency of the default account inserted in onCreate.
            values.put("selected", CURRENCIES[i].equals("USD") ? 1 : 0);
            db.insert("table_currencies", null, values);
        }
    }

    private void createCardviews(SQLiteDatabase db) {
        for (int i = 0; i < CARDVIEWS.length; i++) {
            ContentValues values = new ContentValues();
            values.put("name", CARDVIEWS[i]);
            values.put("position", i);
            db.insert("table_cardviews", null, values);
        }
    }

    /**
     * These public versions insert without clearing first, so calling them on a filled table
     * duplicates rows; BackupManager.restore calls createCardviews only when table_cardviews is
     * empty.
     */
    public void createCurrencies() {
        createCurrencies(getWritableDatabase());
    }

    public void createCardviews() {
        createCardviews(getWritableDatabase());
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor getCursor(String sql) {
        return getWritableDatabase().rawQuery(sql, null);
    }

    /**
     * The where text goes in raw with no bound arguments, and the value is stored as a string.
     */
    public void update(String table, String column, String value, String where) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(table, values, where, null);
    }

    /** Row count of the table, read through the given alias of COUNT(*). */
    public int getCount(String table, String alias) {
        // The alias and table are concatenated into the SQL, so they must be plain identifiers;
        // COUNT(*) always yields one row, read back through that alias.
        try (Cursor cursor = getCursor("SELECT COUNT(*) AS " + alias + " FROM " + table)) {
            return cursor.moveToFirst() ? getInteger(cursor, alias) : 0;
        }
    }

    public boolean isTableEmpty(String table) {
        // "cols" is only the alias that getCount reads the count through.
        return getCount(table, "cols") == 0;
    }

    public String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public int getInteger(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public boolean getBoolean(Cursor cursor, String column) {
        // Only exactly 1 counts as true; 0, 2 or -1 give false.
        return getInteger(cursor, column) == 1;
    }

    /**
     * Returns the first column of the first row, or null when the query matches no row.
     */
    private String getFirstString(String sql, String... args) {
        try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Names of the categories of that sign ("-" or "+"), once each, by name. */
    public List<String> getListCategories(String sign) {
        List<String> list = new ArrayList<>();
        // DISTINCT collapses a name that appears on several rows of the same sign, for example
        // when it is set for more than one account.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT name FROM table_categories"
                + " WHERE sign = ? ORDER BY name", new String[]{sign})) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    public List<String> getListAccounts() {
        List<String> list = new ArrayList<>();
        // _id order is insertion order, so on a fresh database the default account comes first.
        try (Cursor cursor = getCursor("SELECT name FROM table_accounts ORDER BY _id")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    /** ISO code of the currency selected in the settings; null when none is. */
    public String getSelectedISOCode() {
        // With no ORDER BY, if several rows are selected the first one SQLite returns wins.
        return getFirstString("SELECT iso_code FROM table_currencies WHERE selected = 1");
    }

    /** ISO code of the account, or null when there is no such account. */
    public String getISOCodeFromAccount(String account) {
        return getFirstString("SELECT iso_code FROM table_accounts WHERE name = ?", account);
    }

    /**
     * Drawable of the category's icon: an icon set for this account wins over one set for all
     * accounts ('*'); transfers have their own icon; 0 when the category or its drawable is not
     * found.
     */
    public int getCategoryIcon(String category, String sign, String account, boolean isTransfer) {
        if (isTransfer) {
            return R.drawable.cat_transfer;
        }
        // ORDER BY account = '*' sorts 0 (this account) before 1 (all accounts), so getFirstString
        // picks the account-specific icon. String.valueOf turns a null argument into the text
        // "null" instead of passing null.
        String icon = getFirstString("SELECT icon_name FROM table_categories WHERE name = ?"
                + " AND sign = ? AND (account = ? OR account = '*') ORDER BY account = '*'",
                String.valueOf(category), String.valueOf(sign), String.valueOf(account));
        // getIdentifier returns 0 when no drawable has that name, matching the 0 returned for a
        // missing category.
        return icon == null ? 0 : context.getResources().getIdentifier(icon, "drawable",
                context.getPackageName());
    }

    /** date_idx for a movement: the digits of date and time, made unique in table_movements. */
    public String getUniqueDateIdx(String date, String time) {
        // Removing non-digits turns a 10-character yyyy-MM-dd date and an 8-character HH:mm:ss
        // time into 14 digits.
        String base = (date + time).replaceAll("\\D", "");
        String dateIdx = base;
        // Tries the base first, then base + "01", "02" and so on until no movement uses it; from
        // 100 onward the suffix has three digits.
        for (int i = 1; getFirstString("SELECT _id FROM table_movements WHERE date_idx = ?",
                dateIdx) != null; i++) {
            dateIdx = base + String.format(java.util.Locale.US, "%02d", i);
        }
        return dateIdx;
    }

    /**
     * Call this before setISOCode: setISOCode only sets rows to 1, so on its own it would leave
     * the previous currency selected too.
     */
    public void unSelectAllCurrencies() {
        ContentValues values = new ContentValues();
        values.put("selected", 0);
        getWritableDatabase().update("table_currencies", values, null, null);
    }

    public void setISOCode(String isoCode) {
        ContentValues values = new ContentValues();
        values.put("selected", 1);
        getWritableDatabase().update("table_currencies", values, "iso_code = ?",
                new String[]{isoCode});
    }

    /**
     * Every account gets the same currency, with no WHERE clause.
     */
    public void updateCurrencyAccounts(String isoCode) {
        ContentValues values = new ContentValues();
        values.put("iso_code", isoCode);
        getWritableDatabase().update("table_accounts", values, null, null);
    }

    /** Every currency, the one with the given ISO code marked as selected. */
    public List<ModelCurrency> getListRowCurrencies(String isoCode) {
        List<ModelCurrency> list = new ArrayList<>();
        try (Cursor cursor = getCursor("SELECT * FROM table_currencies ORDER BY iso_code")) {
            while (cursor.moveToNext()) {
                String code = getString(cursor, "iso_code");
                list.add(new ModelCurrency(code, getString(cursor, "symbol"),
                        getString(cursor, "name"), code.equals(isoCode)));
            }
        }
        return list;
    }
}
