/*
 * Builds the JSON body for a database migration upload. get wraps getJsonData's result under a
 * "migration" event. getJsonData combines a reset flag, a user block, per-table row counts and one
 * array of row objects for each non-empty table, keyed by table name. getJsonRecords turns each
 * cursor row into column-to-text pairs and rewrites the amount-like columns as six-decimal
 * strings. Movement rows are filtered by the clause from getSqlAccounts, other tables are read
 * whole, and each call re-queries the Database instance.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import mic.app.gastosdiarios.files.Database
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.LogWriter

class JsonDatabase(context: Context) {
    private val database = Database(context)

    /**
     * Gives a '.' separator, no grouping and exactly six decimals, because the pattern's six zeros
     * set the minimum and maximumFractionDigits caps it. For example, 12.5 becomes "12.500000" and
     * 1234.0 becomes "1234.000000".
     */
    private fun formatDouble(value: Double): String {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        val formatter = DecimalFormat("###0.000000", symbols)
        formatter.maximumFractionDigits = 6

        return formatter.format(value)
    }

    private fun getJsonData(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        val json = JSONObject()
        json.put(RESET, true)
        json.put(USER, getJsonUser(email, fkUser, fkSubscription))
        json.put(COUNTERS, getJsonCounters())

        // Empty tables are skipped, so their keys are missing from the payload rather than holding
        // empty arrays. A JSONException on one table is logged and only that table is left out.
        val tables = arrayOf(
            "table_accounts",
            "table_automatics",
            "table_categories",
            "table_budgets",
            "table_movements"
        )

        for (table in tables) {
            if (!database.isTableEmpty(table)) {
                try {
                    json.put(table, getJsonRecords(table))
                } catch (e: JSONException) {
                    LogWriter.warn("getParamsDatabase() ", e.message, TAG)
                }
            }
        }

        return json
    }

    private fun getJsonRecords(tableName: String): JSONArray {
        val jsonArray = JSONArray()
        // In SQLite a WHERE of 1 is always true, so every table except movements is read in full.
        val where =
            if (tableName == "table_movements") getSqlAccounts()
            else "1"
        val query = "SELECT * FROM $tableName WHERE $where"
        val cursor = database.getCursor(query)

        if (cursor.moveToFirst()) {
            do {
                val jsonObject = JSONObject()

                for (i in 0 until cursor.columnCount) {
                    var value = cursor.getString(i)
                    val column = cursor.getColumnName(i)

                    if (isDouble(column)) {
                        value = formatDouble(cursor.getDouble(i))
                    }

                    insert(column, value, jsonObject)
                }

                jsonArray.put(jsonObject)
            } while (cursor.moveToNext())
        }

        cursor.close()
        return jsonArray
    }

    private fun getJsonUser(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        val json = JSONObject()
        json.put("email", email)
        json.put(VERSION, "V3")
        json.put(FK_SUBSCRIPTION, fkSubscription)
        json.put(FK_USER, fkUser)
        return json
    }

    /**
     * The value is trimmed before storing. A null column value goes to put as null, which org.json
     * treats as removing the key, so null columns are absent from the row object.
     */
    private fun insert(key: String, value: String?, json: JSONObject) {
        try {
            json.put(key, value?.trim())
        } catch (e: JSONException) {
            Log.e(TAG, "Failed to insert: $value in key: $key\n", e)
        }
    }

    private fun isDouble(columnName: String): Boolean {
        return columnName == "amount" ||
                columnName == "initial_balance" ||
                columnName == "positive_max" ||
                columnName == "negative_max"
    }

    fun get(email: String, fkUser: Int, fkSubscription: Int): JSONObject {
        Log.i(TAG, "get()")
        val json = JSONObject()
        json.put(EVENT, MIGRATION)
        json.put("data", getJsonData(email, fkUser, fkSubscription))
        return json
    }

    /**
     * All five counts are sent even when a table is empty and its rows are left out of the
     * payload.
     */
    fun getJsonCounters(): JSONObject {
        val json = JSONObject()
        json.put(COUNT_ACCOUNTS, database.getCount("table_accounts", "cols"))
        json.put(COUNT_AUTOMATICS, database.getCount("table_automatics", "cols"))
        json.put(COUNT_CATEGORIES, database.getCount("table_categories", "cols"))
        json.put(COUNT_BUDGETS, database.getCount("table_budgets", "cols"))
        json.put(COUNT_MOVEMENTS, database.getCount("table_movements", "cols"))
        return json
    }

    // WHERE clause that limits movements to the known accounts
    fun getSqlAccounts(): String? {
        // Fallback used when there are no accounts: every movement whose account is not the
        // literal '*'.
        var where = StringBuilder("account <> '*'")
        val listAccounts = database.listAccounts

        if (listAccounts.isNotEmpty()) {
            val builder = StringBuilder()

            // Single quotes are doubled for SQL. Accounts ["Cash", "Bob's"] build "account='Cash'
            // OR account='Bob''s' OR ". The substring then drops the trailing " OR " (4
            // characters), and the result is wrapped as "(account='Cash' OR account='Bob''s')".
            for (account in listAccounts) {
                builder.append("account='${account.replace("'", "''")}' OR ")
            }

            where = StringBuilder(builder.substring(0, builder.length - 4))
        }

        return "($where)"
    }

    companion object {
        const val TAG = "SERVER_RESPONSE"

        const val COUNTERS: String = "counters"
        const val COUNT_ACCOUNTS: String = "count_accounts"
        const val COUNT_AUTOMATICS: String = "count_automatics"
        const val COUNT_BUDGETS: String = "count_budgets"
        const val COUNT_CATEGORIES: String = "count_categories"
        const val COUNT_MOVEMENTS: String = "count_movements"
        const val EVENT: String = "event"
        const val FK_SUBSCRIPTION = "fk_subscription"
        const val FK_USER = "fk_user"
        const val MIGRATION = "migration"
        const val RESET: String = "reset"
        const val USER: String = "user"
        const val VERSION = "version"

    }
}
