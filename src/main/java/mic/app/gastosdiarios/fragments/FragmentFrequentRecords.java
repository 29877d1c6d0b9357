/*
 * Lists the rows of table_automatics by title and lets the user record one of them again as a new
 * movement. A tap opens a confirmation dialog; on OK, onConfirmClick reads that row again by its
 * id and copies account, category, sign, amount and detail into table_movements with the current
 * date and time. It then stores the title in lastTitle and posts a DeferredRunnable to the main
 * thread's Handler. runPostedAction shows lastTitle in a toast, and only while the fragment is
 * still added.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFrequentRecords;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DeferredRunnable;
import unnamed.ConfirmClickListener;

/** The frequent records (table_automatics); a tap records one again after a confirmation. */
public class FragmentFrequentRecords extends Fragment {
    private Database database;
    private ListView listRecords;
    private AdapterFrequentRecords adapter;
    private TextView textEmpty;
    /**
     * Title of the last record made, which runPostedAction reads; it stays null until a record is
     * confirmed.
     */
    private String lastTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_frequent_records, container, false);
        database = new Database(requireContext());
        Theme theme = new Theme(requireContext(), view);
        theme.setLayoutMain(R.id.layoutMain);
        textEmpty = theme.setTextView(R.id.textEmpty);
        listRecords = view.findViewById(R.id.listRecords);
        listRecords.setOnItemClickListener(this::onRecordClick);
        loadList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor from loadList is detached from the adapter when the view goes away; loadList
        // makes a new one when the view is created again.
        adapter.changeCursor(null);
    }

    private void loadList() {
        Cursor cursor = database.getCursor("SELECT * FROM table_automatics ORDER BY title");
        adapter = new AdapterFrequentRecords(requireContext(), cursor, database,
                new Functions(requireContext()));
        listRecords.setAdapter(adapter);
        // With no frequent records, the empty message is shown in place of a blank list.
        textEmpty.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onRecordClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is the list cursor moved to that row, and the title is read from it.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        String title = database.getString(cursor, "title");
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(getString(R.string.question_record_again, title));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(
                new ConfirmClickListener(this, dialog, String.valueOf(id), title, 0));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    }

    // Records the frequent record idRecord as a movement of now.
    public static void onConfirmClick(FragmentFrequentRecords target, Dialog dialog, String idRecord, String title, View view) {
        dialog.dismiss();
        Database database = target.database;
        // The row is read again rather than taken from the list cursor; try-with-resources closes
        // this cursor on every path, including the early return.
        try (Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT * FROM table_automatics WHERE _id = ?", new String[]{idRecord})) {
            // If the row no longer exists, nothing is inserted, lastTitle is left unchanged and
            // nothing is posted.
            if (!cursor.moveToFirst()) return;
            Date now = new Date();
            // Locale.US keeps the digits of the date and time in ASCII whatever the device
            // language is.
            String date = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(now);
            String time = new SimpleDateFormat(Functions.TIME_FORMAT, Locale.US).format(now);
            String account = database.getString(cursor, "account");
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("category", database.getString(cursor, "category"));
            values.put("sign", database.getString(cursor, "sign"));
            values.put("amount", database.getDouble(cursor, "amount"));
            values.put("detail", database.getString(cursor, "detail"));
            values.put("date", date);
            values.put("time", time);
            // date_idx is computed from the new date and time by getUniqueDateIdx, and iso_code is
            // looked up from the record's account.
            values.put("date_idx", database.getUniqueDateIdx(date, time));
            values.put("iso_code", database.getISOCodeFromAccount(account));
            database.getWritableDatabase().insert("table_movements", null, values);
        }
        target.lastTitle = title;
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(target, 24));
    }

    // Tells that the record was made, once its dialog has closed.
    public static void runPostedAction(FragmentFrequentRecords target) {
        // The post can run after the fragment has been removed, so the toast is skipped when the
        // fragment is not added, because requireContext would then throw.
        if (target.isAdded()) {
            Toast.makeText(target.requireContext(), target.getString(R.string.message_recorded,
                    target.lastTitle), Toast.LENGTH_SHORT).show();
        }
    }
}
