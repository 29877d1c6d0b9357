/*
 * Edits one row of table_movements, chosen by the long extra EXTRA_ID. onCreate fills the fields
 * and two spinners from the row and keeps its date and time. onSaveClick checks amount, date and
 * time, writes every field back by _id, then posts runPostedAction, which returns RESULT_OK and
 * closes the screen. If the row is missing, the screen closes at once.
 */
package mic.app.gastosdiarios.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DeferredRunnable;

/** Edits one record of table_movements (extra EXTRA_ID) and saves it back. */
public class ActivityEditRecords extends AppCompatActivity {
    public static final String EXTRA_ID = "_id";

    private Database database;
    /**
     * The id is kept as text, because the query and update arguments are strings.
     */
    private String idRecord;
    /**
     * The date and time as loaded; onSaveClick compares against them to decide whether date_idx
     * must be computed again.
     */
    private String oldDate;
    private String oldTime;
    private EditText editAmount;
    private EditText editDetail;
    private EditText editDate;
    private EditText editTime;
    private Spinner spinnerAccount;
    private Spinner spinnerCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_records);
        database = new Database(this);
        // A missing extra gives -1, which matches no row, so the screen closes below.
        idRecord = String.valueOf(getIntent().getLongExtra(EXTRA_ID, -1));
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        editAmount = findViewById(R.id.editAmount);
        editDetail = findViewById(R.id.editDetail);
        editDate = findViewById(R.id.editDate);
        editTime = findViewById(R.id.editTime);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        theme.setButton(R.id.buttonSave).setOnClickListener(this::onSaveClick);
        try (Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT * FROM table_movements WHERE _id = ?", new String[]{idRecord})) {
            // With no row for this id, the screen finishes and onCreate returns before any field
            // is filled.
            if (!cursor.moveToFirst()) {
                finish();
                return;
            }
            oldDate = database.getString(cursor, "date");
            oldTime = database.getString(cursor, "time");
            editAmount.setText(new Functions(this).roundDouble(database.getDouble(cursor, "amount")));
            editDetail.setText(database.getString(cursor, "detail"));
            editDate.setText(oldDate);
            editTime.setText(oldTime);
            setSpinner(spinnerAccount, database.getListAccounts(), database.getString(cursor, "account"));
            // Categories are listed for the record's own sign, so an expense can only be moved to
            // another expense category.
            setSpinner(spinnerCategory, database.getListCategories(database.getString(cursor, "sign")),
                    database.getString(cursor, "category"));
        }
    }


    /** Shows the list with the record's value selected; a value not in the list is added. */
    private void setSpinner(Spinner spinner, List<String> list, String value) {
        // An account or category that is no longer in the table is put first, so the record keeps
        // its value and indexOf below never gives -1. The list passed in is changed in place.
        if (!list.contains(value)) {
            list.add(0, value);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(list.indexOf(value));
    }

    private boolean isValid(String value, String format) {
        // Locale.US keeps digits in one form whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        // Parsing is strict: a field out of range is rejected rather than rolled over into the
        // next unit.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private void onSaveClick(View view) {
        String date = editDate.getText().toString().trim();
        String time = editTime.getText().toString().trim();
        double amount;
        try {
            // Empty text or a comma decimal such as 1,5 fails here, shows a message and stops the
            // save.
            amount = Double.parseDouble(editAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.message_invalid_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        // Date and time must both parse; if either fails, the same invalid-date message is shown.
        if (!isValid(date, Functions.DATE_FORMAT) || !isValid(time, Functions.TIME_FORMAT)) {
            Toast.makeText(this, R.string.message_invalid_date, Toast.LENGTH_SHORT).show();
            return;
        }
        String account = (String) spinnerAccount.getSelectedItem();
        ContentValues values = new ContentValues();
        values.put("amount", amount);
        values.put("account", account);
        // The currency code follows the chosen account, so changing the account also changes
        // iso_code.
        values.put("iso_code", database.getISOCodeFromAccount(account));
        values.put("category", (String) spinnerCategory.getSelectedItem());
        values.put("detail", editDetail.getText().toString().trim());
        values.put("date", date);
        values.put("time", time);
        // An unchanged date keeps its date_idx, which getUniqueDateIdx would see as taken.
        if (!date.equals(oldDate) || !time.equals(oldTime)) {
            values.put("date_idx", database.getUniqueDateIdx(date, time));
        }
        database.getWritableDatabase().update("table_movements", values, "_id = ?",
                new String[]{idRecord});
        Toast.makeText(this, R.string.message_record_saved, Toast.LENGTH_SHORT).show();
        // Closing is posted to the main looper, so it runs after this click handler returns.
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(this, 3));
    }

    // Closes the screen once the record is saved.
    public static void runPostedAction(ActivityEditRecords target) {
        // RESULT_OK tells the calling screen that the record was saved.
        target.setResult(RESULT_OK);
        target.finish();
    }
}
