/*
 * Lists each account with its current balance and lets the user add, rename, change the currency
 * of or delete one. The balances are summed in SQL on a background thread that runOnBackground
 * starts behind a progress dialog. The static task methods write the database and then call
 * updateOnBackground, which swaps in the new list and posts two SwitchedRunnables to the UI
 * thread, one that rebuilds the ListView and one that closes the dialog. selectedAccount is the
 * state they share: the row tap, the popup, the dialogs and the background tasks all read it, so
 * it must be set before a task starts. It is null when the account dialog is adding a new account.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterReportsSimple;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DialogActionClickListener;
import unnamed.FragmentAccountsRunnable;
import unnamed.FragmentItemClickDispatcher;
import unnamed.SwitchedRunnable;

/** The accounts with their balances: add, edit, change of currency and delete. */
public class FragmentAccounts extends Fragment {

    // the tables whose rows name an account
    private static final String[] ACCOUNT_TABLES = {"table_movements", "table_budgets",
            "table_automatics", "table_categories"};

    private Database database;
    private Functions functions;
    private ListView listView;
    private ProgressDialog progressDialog;
    /**
     * Replaced whole by updateOnBackground, never edited in place; row taps index into it by
     * position, so it has to match what the adapter shows.
     */
    private List<ModelReportSimple> list = new ArrayList<>();
    /**
     * The account that a popup or dialog acts on. It is null while a new account is being added,
     * and saveAccountTask reads that null as an insert.
     */
    private String selectedAccount;
    /**
     * The account dialog's values wait here for saveAccountTask, which reads them on the
     * background thread.
     */
    private String newName;
    private double newBalance;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);
        database = new Database(requireContext());
        functions = new Functions(requireContext());
        listView = view.findViewById(R.id.listView);
        // The tapped row's concept is the account name, because updateOnBackground builds each row
        // with the name as its concept.
        listView.setOnItemClickListener((parent, row, position, id) -> showPopup(row, list.get(position).getConcept()));
        new Theme(requireContext(), view).setButton(R.id.buttonAdd).setOnClickListener(v -> showDialogAccount(null));
        // Starts background task 0 at once, so the list fills as the fragment first shows.
        runOnBackground(0);
        return view;
    }

    private void runOnBackground(int task) {
        // Kept in a field so that the close posted by updateOnBackground gets the dialog that was
        // shown here.
        progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.account_wait));
        // The task number goes to FragmentAccountsRunnable. Callers pass 0 at start and after a
        // currency change, 1 from the delete confirmation and 2 from the account dialog.
        new Thread(new FragmentAccountsRunnable(this, task)).start();
    }

    // Reads the accounts and their balances, then shows them.
    public void updateOnBackground() {
        List<ModelReportSimple> accounts = new ArrayList<>();
        // Balance is the initial balance plus the signed sum of the account's movements: '+' adds
        // the amount and any other sign subtracts it. IFNULL turns the NULL sum of an account with
        // no movements into 0. For example, initial 100 with movements +50 and -30 gives 120.
        try (Cursor cursor = database.getCursor("SELECT a.name, a.iso_code, a.initial_balance"
                + " + IFNULL((SELECT SUM(CASE WHEN m.sign = '+' THEN m.amount ELSE -m.amount END)"
                + " FROM table_movements m WHERE m.account = a.name), 0) AS balance"
                + " FROM table_accounts a ORDER BY a._id")) {
            while (cursor.moveToNext()) {
                double balance = database.getDouble(cursor, "balance");
                String name = database.getString(cursor, "name");
                String isoCode = database.getString(cursor, "iso_code");
                // The sign and the size are stored apart, so a balance of -20 becomes sign '-'
                // with amount 20; a zero balance counts as '+'.
                accounts.add(new ModelReportSimple(name, name, "", balance < 0 ? "-" : "+",
                        Math.abs(balance), isoCode, name, isoCode));
            }
        }
        // Swapped in only after the whole cursor is read, so the list that row taps index into is
        // complete.
        list = accounts;
        // Widgets may only be touched on the UI thread, so the list refresh and the dialog close
        // are posted there instead of being done on this thread.
        requireActivity().runOnUiThread(new SwitchedRunnable(25, this, listView));
        requireActivity().runOnUiThread(new SwitchedRunnable(26, this, progressDialog));
    }

    // Deletes the selected account with its records.
    public static void deleteAccountTask(FragmentAccounts target) {
        // Rows are matched by name: the account row and its rows in movements, budgets and
        // automatics all carry the selectedAccount string, so that field must be set before this
        // runs.
        SQLiteDatabase db = target.database.getWritableDatabase();
        String[] args = {target.selectedAccount};
        db.delete("table_accounts", "name = ?", args);
        db.delete("table_movements", "account = ?", args);
        db.delete("table_budgets", "account = ?", args);
        db.delete("table_automatics", "account = ?", args);
        // Reloads on the same background thread; the runnables it posts refresh the list and end
        // the progress dialog.
        target.updateOnBackground();
    }

    // Saves the new account, or the edited one under its new name.
    public static void saveAccountTask(FragmentAccounts target) {
        SQLiteDatabase db = target.database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", target.newName);
        values.put("initial_balance", target.newBalance);
        // A null selectedAccount means the dialog was opened from the add button. Only a new
        // account gets an iso_code; an edit keeps its currency.
        if (target.selectedAccount == null) {
            values.put("iso_code", target.getSelectedIsoCode());
            db.insert("table_accounts", null, values);
        } else {
            String[] args = {target.selectedAccount};
            // The old name is the key. The rename is then carried to every table in ACCOUNT_TABLES
            // so their rows keep pointing at the account; for example, renaming 'Cash' to 'Wallet'
            // rewrites account = 'Cash' in all four tables.
            db.update("table_accounts", values, "name = ?", args);
            ContentValues account = new ContentValues();
            account.put("account", target.newName);
            for (String table : ACCOUNT_TABLES) db.update(table, account, "account = ?", args);
        }
        target.updateOnBackground();
    }

    /**
     * The currency of a new account is the code Database reports as selected, or 'USD' when that
     * call returns null.
     */
    private String getSelectedIsoCode() {
        String isoCode = database.getSelectedISOCode();
        return isoCode == null ? "USD" : isoCode;
    }

    private void showPopup(View anchor, String account) {
        // Set before the popup shows, so every option acts on this row's account.
        selectedAccount = account;
        List<ModelImageText> options = new ArrayList<>();
        options.add(new ModelImageText(R.drawable.cat_zzz, R.string.account_edit, false));
        options.add(new ModelImageText(R.drawable.cat_zzz, R.string.account_currency, false));
        options.add(new ModelImageText(R.drawable.cat_zzz, R.string.account_delete, false));
        ListView listPopup = new ListView(requireContext());
        // The popup is half the row's width plus 200 pixels, so a 600 px row gives a 400 px popup.
        // The true flag makes it focusable, so a tap outside closes it.
        PopupWindow popupWindow = new PopupWindow(listPopup, anchor.getWidth() / 2 + 200,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listPopup.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), options, false));
        listPopup.setOnItemClickListener(new FragmentItemClickDispatcher(0, this, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }

    // Edit, change of currency or delete of the selected account.
    public static void onPopupItemClick(FragmentAccounts target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // Positions follow the order in which showPopup added the options: 0 is edit, 1 is
        // currency, and any other position is delete.
        if (position == 0) {
            target.showDialogAccount(target.selectedAccount);
        } else if (position == 1) {
            target.showDialogCurrencies();
        } else {
            CustomDialog customDialog = new CustomDialog(target.requireContext());
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
            customDialog.setTextDialog(R.id.textBody).setText(target.getString(R.string.account_delete_question, target.selectedAccount));
            customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
                dialog.dismiss();
                // The delete runs only after confirmation, as background task 1.
                target.runOnBackground(1);
            });
            customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 29));
        }
    }

    private void showDialogAccount(String account) {
        // Null marks an add and a name marks an edit; the save task turns an edit into an update
        // plus a rename across tables.
        selectedAccount = account;
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_account, true);
        EditText editName = dialog.findViewById(R.id.editName);
        EditText editBalance = dialog.findViewById(R.id.editBalance);
        if (account != null) {
            editName.setText(account);
            // Only the stored initial balance is prefilled, not the computed balance, because the
            // initial balance is the value that is saved back.
            try (Cursor cursor = database.getReadableDatabase().rawQuery(
                    "SELECT initial_balance FROM table_accounts WHERE name = ?", new String[]{account})) {
                if (cursor.moveToFirst()) editBalance.setText(functions.roundDouble(cursor.getDouble(0)));
            }
        }
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            String name = editName.getText().toString().trim();
            // A name is rejected when it is empty or belongs to another account. Keeping the
            // edited account's own name is allowed, so saving 'Cash' unchanged passes.
            if (name.isEmpty() || (!name.equals(account) && database.getListAccounts().contains(name))) {
                editName.setError(getString(name.isEmpty() ? R.string.account_name_empty : R.string.account_name_exists));
                return;
            }
            newName = name;
            try {
                // Blank or unparseable text is saved as a balance of 0 instead of blocking the
                // save.
                newBalance = Double.parseDouble(editBalance.getText().toString());
            } catch (NumberFormatException e) {
                newBalance = 0;
            }
            dialog.dismiss();
            // The name and balance are already in fields for background task 2 to read.
            runOnBackground(2);
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 29));
    }

    /** The currencies; the chosen one converts the initial balance and the records at the day's exchange rate. */
    private void showDialogCurrencies() {
        // Copied to a local so the exchange-rate callback uses the account chosen now, even if
        // selectedAccount changes before the rate arrives.
        String account = selectedAccount;
        String isoCode = database.getISOCodeFromAccount(account);
        List<ModelCurrency> currencies = database.getListRowCurrencies(isoCode);
        List<ModelImageText> options = new ArrayList<>();
        for (ModelCurrency currency : currencies) {
            options.add(new ModelImageText(R.drawable.cat_zzz, currency.getIsoCode() + "  "
                    + currency.getName(), currency.isSelected()));
        }
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listCurrencies = customDialog.setListViewDialog(R.id.listView);
        listCurrencies.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), options, false));
        listCurrencies.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            String newCode = currencies.get(position).getIsoCode();
            // Converts from the account's current code to the tapped one. If the request fails, an
            // error dialog shows and nothing is written.
            new RequestExchangeRate(isoCode, newCode, (result, errorType, rate) -> {
                if (!result) {
                    new CustomDialog(requireContext()).showDialog(R.string.account_rate_error, errorType,
                            R.layout.dialog_information);
                    return;
                }
                // The initial balance and every movement of the account are multiplied by the rate
                // and retagged, so the summed balance converts too. At rate 0.5, an initial 100
                // with a -40 movement becomes 50 and -20, for a balance of 30.
                database.getWritableDatabase().execSQL("UPDATE table_accounts SET iso_code = ?,"
                        + " initial_balance = initial_balance * ? WHERE name = ?", new Object[]{newCode, rate, account});
                database.getWritableDatabase().execSQL("UPDATE table_movements SET iso_code = ?,"
                        + " amount = amount * ? WHERE account = ?", new Object[]{newCode, rate, account});
                // Reloads behind a progress dialog so the converted balances show.
                runOnBackground(0);
            });
        });
    }

    // Shows the accounts read on the background.
    public static void updateListView(FragmentAccounts target, ListView listView) {
        Context context = target.requireContext();
        // Reads target.list, which updateOnBackground set before posting this.
        listView.setAdapter(new AdapterReportsSimple(context, new Currency(context), target.list,
                android.view.Gravity.START));
    }

    // Closes the progress dialog of a background task.
    public static void closeProgressDialog(FragmentAccounts target, ProgressDialog progressDialog) {
        // This is the dialog that updateOnBackground read from the field when it posted the close.
        progressDialog.dismiss();
    }
}
