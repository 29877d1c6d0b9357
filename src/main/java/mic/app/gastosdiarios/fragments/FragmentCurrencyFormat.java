/*
 * Shows the amount-format choices and each account's currency, and stores a new choice when one is
 * tapped. The five option rows and the account list all open showOptions. It remembers the option
 * and account in fields and fills a dialog either from getOptions and getSelected or from the
 * currency rows. A tap in the dialog reaches onDialogItemClick, which writes SharedPreferences or
 * the account currency and then calls refresh. refresh posts two runnables to the list view: one
 * rewrites the option labels and the example, the other rebuilds the account list.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterSimpleText;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.CurrencyFormatClickListener;
import unnamed.DeferredRunnable;
import unnamed.FragmentItemClickDispatcher;
import unnamed.SwitchedRunnable;

/** The currency of each account and how utils.Currency formats amounts: symbol, decimals, separators. */
public class FragmentCurrencyFormat extends Fragment {
    /**
     * The option codes are also each row's slot in textOptions and the index of its label in
     * runPostedAction.
     */
    private static final int SYMBOL = 0;
    private static final int DECIMALS = 1;
    private static final int DECIMAL_SEPARATOR = 2;
    private static final int GROUPING_SEPARATOR = 3;
    private static final int CURRENCY = 4;
    /**
     * The stored values, indexed by dialog position. The grouping entries line up with getOptions,
     * so position 2 stores a space and position 3 an empty string.
     */
    private static final String[] DECIMAL_SEPARATORS = {".", ","};
    private static final String[] GROUPING_SEPARATORS = {",", ".", " ", ""};
    /**
     * One fixed sample amount, so the effect of each setting shows on the same number.
     */
    private static final double EXAMPLE = 1234567.891;

    private Context context;
    private Database database;
    private SharedPreferences preferences;
    private CustomDialog customDialog;
    private Currency currency;
    private ListView listView;
    private TextView textExample;
    private final TextView[] textOptions = new TextView[5];
    private List<String> listAccounts;
    private List<ModelCurrency> listCurrencies;
    /**
     * Set by showOptions and read by onDialogItemClick after the dialog is tapped; an account of
     * null means the currency change applies to every account.
     */
    private int option;
    private String account;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_format, container, false);
        context = requireContext();
        database = new Database(context);
        preferences = new Functions(context).getSharedPreferences();
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        textExample = theme.setTextView(R.id.textExample);
        // The order matches the option codes, so the loop index i is both the textOptions slot and
        // the code passed to the listener.
        int[] ids = {R.id.textSymbol, R.id.textDecimals, R.id.textDecimalSeparator, R.id.textGroupingSeparator, R.id.textCurrency};
        for (int i = 0; i < ids.length; i++) {
            textOptions[i] = theme.setRowText(ids[i]);
            textOptions[i].setOnClickListener(new CurrencyFormatClickListener(this, i));
        }
        listView = view.findViewById(R.id.listView);
        // A tapped account opens the currency choice for that account only.
        listView.setOnItemClickListener((parent, row, position, id) -> showOptions(CURRENCY, listAccounts.get(position)));
        refresh();
        return view;
    }

    private void refresh() {
        // Posting queues both behind the current UI work, in this order.
        listView.post(new DeferredRunnable(this, 23));
        listView.post(new SwitchedRunnable(0, this, listView));
    }

    // The dialog of each choice; the currency one sets every account
    public static void onSymbolClick(FragmentCurrencyFormat target, View view) {
        target.showOptions(SYMBOL, null);
    }

    public static void onDecimalsClick(FragmentCurrencyFormat target, View view) {
        target.showOptions(DECIMALS, null);
    }

    public static void onDecimalSeparatorClick(FragmentCurrencyFormat target, View view) {
        target.showOptions(DECIMAL_SEPARATOR, null);
    }

    public static void onGroupingSeparatorClick(FragmentCurrencyFormat target, View view) {
        target.showOptions(GROUPING_SEPARATOR, null);
    }

    public static void onCurrencyClick(FragmentCurrencyFormat target, View view) {
        target.showOptions(CURRENCY, null);
    }

    private String[] getOptions(int option) {
        switch (option) {
            // The tapped position is stored as currency_symbol, so the order of these entries is
            // their stored meaning.
            case SYMBOL: return new String[]{getString(R.string.currency_symbol_sign), getString(R.string.currency_symbol_iso), getString(R.string.currency_symbol_none)};
            // The position equals the digit count, and onDialogItemClick stores it as
            // currency_decimals.
            case DECIMALS: return new String[]{"0", "1", "2", "3"};
            case DECIMAL_SEPARATOR: return DECIMAL_SEPARATORS;
            // The default covers GROUPING_SEPARATOR. Readable labels replace the space and the
            // empty separator, in the same order as GROUPING_SEPARATORS.
            default: return new String[]{",", ".", getString(R.string.separator_space), getString(R.string.separator_none)};
        }
    }

    private int getSelected(int option) {
        switch (option) {
            case SYMBOL: return preferences.getInt("currency_symbol", 0);
            case DECIMALS:
                // Decimals are read back through Currency for the selected ISO code, not from the
                // preference written on a tap.
                currency.setIsoCode(database.getSelectedISOCode());
                return currency.getDecimals();
            // indexOf returns 0 for a value that is not in the array, so an unknown stored
            // separator shows the first entry as chosen.
            case DECIMAL_SEPARATOR: return indexOf(DECIMAL_SEPARATORS, preferences.getString("decimal_separator", "."));
            default: return indexOf(GROUPING_SEPARATORS, preferences.getString("grouping_separator", ","));
        }
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) if (values[i].equals(value)) return i;
        return 0;
    }

    /** The choices of one option; for the currency, account null means every account. */
    private void showOptions(int option, String account) {
        this.option = option;
        this.account = account;
        List<ModelSimpleText> list = new ArrayList<>();
        if (option == CURRENCY) {
            // Passes the account's own code, or null for the general currency row.
            String isoCode = account == null ? null : database.getISOCodeFromAccount(account);
            listCurrencies = database.getListRowCurrencies(isoCode);
            for (ModelCurrency model : listCurrencies) {
                list.add(new ModelSimpleText(model.getIsoCode() + "  " + model.getSymbol() + "  " + model.getName(), model.isSelected()));
            }
        } else {
            String[] options = getOptions(option);
            // Marks the entry whose position equals the stored choice; getSelected is called once
            // for each entry.
            for (int i = 0; i < options.length; i++) list.add(new ModelSimpleText(options[i], i == getSelected(option)));
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listOptions = customDialog.setListViewDialog(R.id.listView);
        listOptions.setAdapter(new AdapterSimpleText(context, list));
        listOptions.setOnItemClickListener(new FragmentItemClickDispatcher(2, this, dialog));
    }

    // Stores the choice tapped in the dialog
    public static void onDialogItemClick(FragmentCurrencyFormat target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // One editor serves every case. The currency case writes the database instead, so apply
        // then has nothing to save.
        SharedPreferences.Editor editor = target.preferences.edit();
        switch (target.option) {
            case SYMBOL: editor.putInt("currency_symbol", position); break;
            case DECIMALS: editor.putInt("currency_decimals", position); break;
            case DECIMAL_SEPARATOR: editor.putString("decimal_separator", DECIMAL_SEPARATORS[position]); break;
            case GROUPING_SEPARATOR: editor.putString("grouping_separator", GROUPING_SEPARATORS[position]); break;
            // The default covers CURRENCY, taking the tapped row's code from the same list that
            // built the dialog.
            default: target.setCurrency(target.listCurrencies.get(position).getIsoCode());
        }
        editor.apply();
        dialog.dismiss();
        // Redraws the labels, the example and the account list with the new value.
        target.refresh();
    }

    private void setCurrency(String isoCode) {
        // With no account, the code becomes the selected currency and is passed to
        // updateCurrencyAccounts. With an account, only that row's iso_code changes, and its
        // amounts are not converted.
        if (account == null) {
            database.unSelectAllCurrencies();
            database.setISOCode(isoCode);
            database.updateCurrencyAccounts(isoCode);
        } else {
            ContentValues values = new ContentValues();
            values.put("iso_code", isoCode);
            database.getWritableDatabase().update("table_accounts", values, "name = ?", new String[]{account});
        }
    }

    // Shows the current choices and an example amount
    public static void runPostedAction(FragmentCurrencyFormat target) {
        int[] labels = {R.string.currency_symbol, R.string.currency_decimals, R.string.decimal_separator, R.string.grouping_separator};
        for (int i = 0; i < labels.length; i++) {
            // getSelected gives the position within getOptions, so each label shows the chosen
            // entry's text. Only the first four codes have labels here.
            target.textOptions[i].setText(target.getString(labels[i], target.getOptions(i)[target.getSelected(i)]));
        }
        // The currency row's label is fixed, because the currency can differ from one account to
        // another.
        target.textOptions[CURRENCY].setText(R.string.currency_all_accounts);
        // The example is formatted in the selected currency.
        target.currency.setIsoCode(target.database.getSelectedISOCode());
        target.textExample.setText(target.currency.format(EXAMPLE));
    }

    // SwitchedRunnable (any kind below 24): lists the accounts with an amount in their currency
    public static void updateListView(FragmentCurrencyFormat target, ListView listView) {
        // Kept in a field so that row taps can map a position to an account name.
        target.listAccounts = target.database.getListAccounts();
        List<ModelSimpleText> list = new ArrayList<>();
        for (String name : target.listAccounts) {
            // The shared Currency is pointed at each account's code in turn, so each row formats
            // EXAMPLE in that account's currency.
            target.currency.setIsoCode(target.database.getISOCodeFromAccount(name));
            list.add(new ModelSimpleText(name + ":  " + target.currency.format(EXAMPLE), false));
        }
        listView.setAdapter(new AdapterSimpleText(target.context, list));
    }
}
