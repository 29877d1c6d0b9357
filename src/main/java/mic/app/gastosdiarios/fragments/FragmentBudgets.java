/*
 * Lists each budget with what remains in its current period, and lets the user add, edit or delete
 * one. updateList reads table_budgets, finds each budget's current period with
 * FragmentReportByDate.getPeriodStart and sums the matching expenses in getSpent. ids holds the
 * row ids in list order so that a tap maps to its budget, and selectedId carries the tapped id
 * from the options dialog to onDialogItemClick. Every change writes the table and then rebuilds
 * the list straight away.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterReportsSimple;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.FragmentItemClickDispatcher;

/** Budgets per category and period: the amount, what is spent in the current period and what is left. */
public class FragmentBudgets extends Fragment {

    private Database database;
    private Functions functions;
    private Currency currency;
    private ListView listView;
    /**
     * The row _id for each list position; it is cleared and refilled together with the list so the
     * two stay aligned.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * The budget picked in the options dialog, which onDialogItemClick reads to edit or delete it.
     */
    private long selectedId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budgets, container, false);
        database = new Database(requireContext());
        functions = new Functions(requireContext());
        currency = new Currency(requireContext());
        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, row, position, id) -> showDialogOptions(ids.get(position)));
        // Id 0 means a new budget, because showDialogBudget inserts when it is given 0.
        new Theme(requireContext(), view).setButton(R.id.buttonAdd).setOnClickListener(v -> showDialogBudget(0));
        updateList();
        return view;
    }

    private void updateList() {
        // Today in the stored date form; each budget's period is worked out from it.
        String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());
        List<ModelReportSimple> list = new ArrayList<>();
        ids.clear();
        try (Cursor cursor = database.getCursor("SELECT * FROM table_budgets ORDER BY category")) {
            while (cursor.moveToNext()) {
                String category = database.getString(cursor, "category");
                String account = database.getString(cursor, "account");
                int period = database.getInteger(cursor, "period");
                double amount = database.getDouble(cursor, "amount");
                // The range is [start, end): start comes from today with offset 0, end comes from
                // start with offset 1, and getSpent compares date < end, so the end day itself is
                // excluded.
                String start = FragmentReportByDate.getPeriodStart(today, period, 0);
                double spent = getSpent(category, account, start, FragmentReportByDate.getPeriodStart(start, period, 1));
                // What is left may go negative. The sign and the size are split, so an amount of
                // 100 with 130 spent shows '-' and 30.
                double left = amount - spent;
                ModelReportSimple item = new ModelReportSimple(category, category, start,
                        left < 0 ? "-" : "+", Math.abs(left));
                // The stored period indexes FragmentReportByDate.PERIODS, the same array that
                // fills the dialog's spinner, so the saved position maps back to its label.
                item.setDetail(getString(R.string.budget_detail, currency.format(amount),
                        currency.format(spent), getString(FragmentReportByDate.PERIODS[period])));
                list.add(item);
                // Read in the same loop step as its row, so ids.get(position) is that row's _id.
                ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
            }
        }
        listView.setAdapter(new AdapterReportsSimple(requireContext(), currency, list, Gravity.START));
    }

    /** Expenses of the category from start up to end, of the budget's account or of all ('*'). */
    private double getSpent(String category, String account, String start, String end) {
        // The account is bound twice for (? = '*' OR account = ?): a '*' budget counts the
        // expenses of every account, and any other value counts only its own.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT SUM(amount) FROM table_movements"
                + " WHERE sign = '-' AND category = ? AND date >= ? AND date < ? AND (? = '*' OR account = ?)",
                new String[]{category, start, end, account, account})) {
            // An aggregate always returns one row, so moveToFirst succeeds even when no expense
            // matches.
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    private void showDialogOptions(long id) {
        selectedId = id;
        List<ModelImageText> options = new ArrayList<>();
        options.add(new ModelImageText(R.drawable.cat_zzz, R.string.budget_edit, false));
        options.add(new ModelImageText(R.drawable.cat_zzz, R.string.budget_delete, false));
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listOptions = customDialog.setListViewDialog(R.id.listView);
        listOptions.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), options, false));
        listOptions.setOnItemClickListener(new FragmentItemClickDispatcher(1, this, dialog));
    }

    // Edit or delete the selected budget.
    public static void onDialogItemClick(FragmentBudgets target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Position 0 is edit and any other position is delete, matching the order in which the
        // options were added.
        if (position == 0) {
            target.showDialogBudget(target.selectedId);
        } else {
            // Deletes at once, with no confirmation, and then rebuilds the list.
            target.database.getWritableDatabase().delete("table_budgets", "_id = ?",
                    new String[]{String.valueOf(target.selectedId)});
            target.updateList();
        }
    }

    /** Adds a budget (id 0) or edits one: an expense category, a period and an amount. */
    private void showDialogBudget(long id) {
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_budget, true);
        // Only expense categories ('-') are offered, because getSpent counts only '-' movements.
        List<String> categories = database.getListCategories("-");
        List<String> periods = new ArrayList<>();
        for (int period : FragmentReportByDate.PERIODS) periods.add(getString(period));
        Spinner spinnerCategory = dialog.findViewById(R.id.spinnerCategory);
        Spinner spinnerPeriod = dialog.findViewById(R.id.spinnerPeriod);
        EditText editAmount = dialog.findViewById(R.id.editAmount);
        spinnerCategory.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, categories));
        spinnerPeriod.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, periods));
        // Position 2 of PERIODS is the default for a new budget; an edit overwrites it below.
        spinnerPeriod.setSelection(2);
        // For id 0 no row matches, so the fields keep their defaults.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM table_budgets WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            if (cursor.moveToFirst()) {
                // A stored category that is no longer in the list gives indexOf -1, which is
                // clamped to the first category.
                spinnerCategory.setSelection(Math.max(0, categories.indexOf(database.getString(cursor, "category"))));
                spinnerPeriod.setSelection(database.getInteger(cursor, "period"));
                editAmount.setText(functions.roundDouble(database.getDouble(cursor, "amount")));
            }
        }
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            double amount;
            try {
                // Empty or unreadable text shows an error and leaves the dialog open, so nothing
                // is saved.
                amount = Double.parseDouble(editAmount.getText().toString());
            } catch (NumberFormatException e) {
                editAmount.setError(getString(R.string.budget_amount_empty));
                return;
            }
            ContentValues values = new ContentValues();
            values.put("category", (String) spinnerCategory.getSelectedItem());
            // Every budget saved here applies to all accounts, and an edit also resets the account
            // to '*'.
            values.put("account", "*");
            values.put("amount", amount);
            // The spinner position is stored as the period's index into PERIODS.
            values.put("period", spinnerPeriod.getSelectedItemPosition());
            if (id == 0) {
                database.getWritableDatabase().insert("table_budgets", null, values);
            } else {
                database.getWritableDatabase().update("table_budgets", values, "_id = ?", new String[]{String.valueOf(id)});
            }
            dialog.dismiss();
            updateList();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    }
}
