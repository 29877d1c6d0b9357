/*
 * Shows one row per period for the chosen accounts, with its balance, income or expense and the
 * percent change from the period before. The filter and display choices live in fields; each click
 * handler changes one of them through a popup or dialog and then calls updateList, which rewrites
 * every label and rebuilds the list from getTrend. getTrend asks FragmentReportByDate for
 * per-period totals, trims them to the chosen range, derives each amount and its change, and
 * reverses them last when newest first is chosen. The static handlers are reached through
 * dispatcher objects built with this fragment and an index.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterReportsSimple;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.FragmentItemClickDispatcher;
import unnamed.ItemClickDispatcher;
import unnamed.TrendsClickDispatcher;
import unnamed.TrendsItemClickListener;
import unnamed.TrendsListItemClickListener;

/** Income, expense or balance of each period in turn, with its change from the period before. */
public class FragmentTrends extends Fragment {

    /**
     * Position matters: 0 is balance, 1 income and 2 expense, as getTrend reads value.
     */
    private static final int[] VALUES = {R.string.trend_balance, R.string.add_income, R.string.add_expense};
    /**
     * Counts of most recent periods to keep, where 0 keeps them all; position 3, the default
     * range, is that 0.
     */
    private static final int[] RANGES = {6, 12, 24, 0};

    private Database database;
    private Functions functions;
    private Currency currency;
    private TextView textPeriod;
    private TextView textAccounts;
    private Button buttonValue;
    private TextView textCategory;
    private TextView textRange;
    private TextView textTransfers;
    private TextView textOrder;
    private TextView textTitle;
    private ListView listView;
    private PopupWindow popupWindow;
    private Dialog dialogAccounts;
    /**
     * Index into FragmentReportByDate.PERIODS; these defaults must stay equal to the ones
     * onResetClick restores.
     */
    private int period = 2;
    private int value;
    private int range = 3;
    private String category;
    private boolean transfers = true;
    private boolean newestFirst;
    /**
     * selectedAccounts feeds the report, while checkedAccounts is the working copy edited in the
     * accounts dialog until OK is pressed.
     */
    private List<String> selectedAccounts;
    private List<String> checkedAccounts;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trends, container, false);
        Context context = requireContext();
        database = new Database(context);
        functions = new Functions(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        textPeriod = theme.setTextView(R.id.textPeriod);
        textAccounts = theme.setTextView(R.id.textAccounts);
        buttonValue = view.findViewById(R.id.buttonValue);
        textCategory = theme.setTextView(R.id.textCategory);
        textRange = theme.setTextView(R.id.textRange);
        textTransfers = theme.setTextView(R.id.textTransfers);
        textOrder = theme.setTextView(R.id.textOrder);
        textTitle = theme.setTextView(R.id.textTitle);
        listView = view.findViewById(R.id.listView);
        // Every account is selected at first.
        selectedAccounts = database.getListAccounts();
        View[] views = {textPeriod, textAccounts, buttonValue, textCategory, textRange,
                textTransfers, textOrder, view.findViewById(R.id.buttonReset)};
        // Each view gets its position in this array as its dispatcher index, and the accounts
        // dialog buttons use 8 and 9, so this order must agree with TrendsClickDispatcher.
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(new TrendsClickDispatcher(this, i));
        }
        updateList();
        return view;
    }

    /**
     * Rewrites every label from the current state before reloading, so a handler can change one
     * field and call only this.
     */
    private void updateList() {
        textPeriod.setText(FragmentReportByDate.PERIODS[period]);
        FragmentReportByDate.setTextAccounts(textAccounts, database, selectedAccounts);
        buttonValue.setText(VALUES[value]);
        textCategory.setText(category == null ? getString(R.string.report_all_categories) : category);
        textRange.setText(RANGES[range] == 0 ? getString(R.string.trend_all_periods)
                : getString(R.string.trend_last_periods, RANGES[range]));
        textTransfers.setText(transfers ? R.string.trend_with_transfers : R.string.trend_without_transfers);
        textOrder.setText(newestFirst ? R.string.trend_newest_first : R.string.trend_oldest_first);
        List<ModelReportSimple> list = getTrend();
        // The title is decided before addBanners runs, so it reflects the periods alone.
        textTitle.setText(list.isEmpty() ? R.string.report_empty : R.string.trend_title);
        FragmentReportByDate.addBanners(requireActivity(), list, ad -> new ModelReportSimple(ad, "date"));
        listView.setAdapter(new AdapterReportsSimple(requireContext(), currency, list, android.view.Gravity.START));
    }

    /** The value of each period, oldest first, with its change in percent from the one before. */
    private List<ModelReportSimple> getTrend() {
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();
        // The category is bound as an argument rather than joined into the SQL, and the transfer
        // filter is a fixed clause; with neither, null is passed in place of a clause.
        if (category != null) {
            where.add("category = ?");
            args.add(category);
        }
        if (!transfers) where.add("transfer = 0");
        List<ModelReportDouble> periods = FragmentReportByDate.getReport(requireContext(), database,
                selectedAccounts, where.isEmpty() ? null : android.text.TextUtils.join(" AND ", where),
                period, false, args.toArray(new String[0]));
        // Keeps the last periods of the list: with 30 periods and a range of 6, subList(24, 30)
        // keeps the final six. A range of 0, or fewer periods than the range, keeps them all.
        if (RANGES[range] > 0 && periods.size() > RANGES[range]) {
            periods = periods.subList(periods.size() - RANGES[range], periods.size());
        }
        List<ModelReportSimple> list = new ArrayList<>();
        Double previous = null;
        for (ModelReportDouble row : periods) {
            // Expense is negated so it gets the minus sign, while balance is income less expense
            // and can have either sign; the row stores the sign and the magnitude separately.
            double amount = value == 1 ? row.getIncome() : value == 2 ? -row.getExpense()
                    : row.getIncome() - row.getExpense();
            ModelReportSimple item = new ModelReportSimple(row.getTitle(), row.getLabel(),
                    row.getLabel(), amount < 0 ? "-" : "+", Math.abs(amount));
            // No change is shown for the first period or after a zero one, which would divide by
            // zero. Magnitudes are compared: from 200 to 250 gives 25, and a balance of -200
            // followed by 100 gives (100 - 200) * 100 / 200 = -50.
            if (previous != null && previous != 0) {
                item.setDetail(getString(R.string.trend_change,
                        functions.roundDouble((Math.abs(amount) - Math.abs(previous)) * 100 / Math.abs(previous))));
            }
            previous = amount;
            list.add(item);
        }
        // Reversing only after the loop keeps each change measured against the period before it in
        // time.
        if (newestFirst) Collections.reverse(list);
        return list;
    }

    /**
     * Fills the shared list layout; callers fetch its list with getListView to attach their own
     * click listener, whose positions follow the order of the given list.
     */
    private Dialog showDialogList(List<ModelImageText> list) {
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        customDialog.setListViewDialog(R.id.listView).setAdapter(
                new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        return dialog;
    }

    private static ListView getListView(Dialog dialog) {
        return dialog.findViewById(R.id.listView);
    }

    /**
     * Each option's position equals its index in strings, so handlers store the clicked position
     * directly; only the one at selected is marked.
     */
    private static List<ModelImageText> getOptions(int selected, int... strings) {
        List<ModelImageText> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(new ModelImageText(R.drawable.cat_zzz, strings[i], i == selected));
        }
        return list;
    }

    /**
     * The popup is 300 pixels wider than its anchor and focusable, and it is kept in popupWindow
     * so a later click can dismiss it; with a null listener the caller attaches its own.
     */
    private PopupWindow showPopup(View anchor, List<ModelImageText> list, AdapterView.OnItemClickListener listener) {
        ListView listPopup = new ListView(requireContext());
        popupWindow = new PopupWindow(listPopup, anchor.getWidth() + 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listPopup.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        listPopup.setOnItemClickListener(listener);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    // The value shown, from the menu of its button.
    public static void onButtonMenuItemClick(FragmentTrends target, Button button, AdapterView<?> parent, View view, int position, long id) {
        // The field holds the last popup shown, here the value menu, since it opened this
        // handler's popup.
        target.popupWindow.dismiss();
        target.value = position;
        target.updateList();
    }

    // Checks or unchecks an account of the selection dialog.
    public static void onAccountSelectionItemClick(FragmentTrends target, List list, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
        // Toggles within checkedAccounts only; nothing reaches the report until OK.
        FragmentReportByDate.toggleAccount(list, adapter, position);
    }

    // The chosen period of the popup.
    public static void onPopupItemClick(FragmentTrends target, PopupWindow popupWindow, List list, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        target.period = position;
        target.updateList();
    }

    // The popup of periods.
    public static void onPeriodClick(FragmentTrends target, View view) {
        // The popup is handed to the dispatcher, and onPopupItemClick dismisses the popup it
        // receives rather than the field.
        List<ModelImageText> list = getOptions(target.period, FragmentReportByDate.PERIODS);
        PopupWindow popup = target.showPopup(view, list, null);
        ((ListView) popup.getContentView()).setOnItemClickListener(new ItemClickDispatcher(target, popup, list, 5));
    }

    // The dialog of accounts to include.
    public static void onAccountsClick(FragmentTrends target, View view) {
        // Editing a copy leaves selectedAccounts untouched when the dialog is cancelled.
        target.checkedAccounts = new ArrayList<>(target.selectedAccounts);
        CustomDialog customDialog = new CustomDialog(target.requireContext());
        target.dialogAccounts = customDialog.buildDialog(R.layout.dialog_accounts_selection, true);
        ListView listAccounts = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(target.requireContext(),
                target.database.getListAccounts(), target.checkedAccounts);
        listAccounts.setAdapter(adapter);
        listAccounts.setOnItemClickListener(new ItemClickDispatcher(target, target.checkedAccounts, adapter, 4));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new TrendsClickDispatcher(target, 8));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new TrendsClickDispatcher(target, 9));
    }

    // The menu of values of the button.
    public static void onValueClick(FragmentTrends target, View view) {
        target.showPopup(view, getOptions(target.value, VALUES),
                new FragmentItemClickDispatcher(5, target, target.buttonValue));
    }

    // The dialog of categories.
    public static void onCategoryClick(FragmentTrends target, View view) {
        List<ModelImageText> list = new ArrayList<>();
        list.add(new ModelImageText(R.drawable.cat_zzz, R.string.report_all_categories, target.category == null));
        // Lists every category found in the movements, not only those of the selected accounts;
        // entry 0 stands for all categories and maps back to null. The cursor is closed when the
        // loop ends or throws.
        try (Cursor cursor = target.database.getCursor("SELECT DISTINCT category FROM table_movements ORDER BY category")) {
            while (cursor.moveToNext()) {
                list.add(new ModelImageText(R.drawable.cat_zzz, cursor.getString(0), cursor.getString(0).equals(target.category)));
            }
        }
        Dialog dialog = target.showDialogList(list);
        getListView(dialog).setOnItemClickListener(new TrendsListItemClickListener(target, list, dialog, 0));
    }

    // The dialog of how many periods to show.
    public static void onRangeClick(FragmentTrends target, View view) {
        List<ModelImageText> list = new ArrayList<>();
        // Built in RANGES order, so the clicked position is stored directly as range.
        for (int i = 0; i < RANGES.length; i++) {
            list.add(new ModelImageText(R.drawable.cat_zzz, RANGES[i] == 0 ? target.getString(R.string.trend_all_periods)
                    : target.getString(R.string.trend_last_periods, RANGES[i]), i == target.range));
        }
        Dialog dialog = target.showDialogList(list);
        getListView(dialog).setOnItemClickListener(new TrendsListItemClickListener(target, list, dialog, 1));
    }

    // The dialog to include or leave out transfers.
    public static void onTransfersClick(FragmentTrends target, View view) {
        // Option 0 includes transfers and 1 leaves them out, matching onTransfersItemClick.
        Dialog dialog = target.showDialogList(getOptions(target.transfers ? 0 : 1,
                R.string.trend_with_transfers, R.string.trend_without_transfers));
        getListView(dialog).setOnItemClickListener(new TrendsItemClickListener(target, dialog, 0));
    }

    // The dialog of the order of the periods.
    public static void onOrderClick(FragmentTrends target, View view) {
        // Option 0 is oldest first and 1 newest first, matching onOrderItemClick.
        Dialog dialog = target.showDialogList(getOptions(target.newestFirst ? 1 : 0,
                R.string.trend_oldest_first, R.string.trend_newest_first));
        getListView(dialog).setOnItemClickListener(new TrendsItemClickListener(target, dialog, 1));
    }

    // Back to the first choices.
    public static void onResetClick(FragmentTrends target, View view) {
        // Same values as the field initialisers; the accounts are reloaded so any added since are
        // included.
        target.period = 2;
        target.value = 0;
        target.range = 3;
        target.category = null;
        target.transfers = true;
        target.newestFirst = false;
        target.selectedAccounts = target.database.getListAccounts();
        target.updateList();
    }

    // The checked accounts become the selection (one at least).
    public static void onAccountsOkClick(FragmentTrends target, View view) {
        // With nothing checked the dialog stays open and the old selection is kept, so the report
        // never runs on zero accounts.
        if (target.checkedAccounts.isEmpty()) return;
        target.dialogAccounts.dismiss();
        // The checked list itself becomes the selection; the next opening copies it again, so
        // later dialog edits stay out of it until OK.
        target.selectedAccounts = target.checkedAccounts;
        target.updateList();
    }

    // Closes the dialog of accounts, the selection unchanged.
    public static void onAccountsCancelClick(FragmentTrends target, View view) {
        target.dialogAccounts.dismiss();
    }

    // With or without transfers.
    public static void onTransfersItemClick(FragmentTrends target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        target.transfers = position == 0;
        target.updateList();
    }

    // Oldest or newest first.
    public static void onOrderItemClick(FragmentTrends target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        target.newestFirst = position == 1;
        target.updateList();
    }

    // One category, or all.
    public static void onCategoryItemClick(FragmentTrends target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Position 0 is the all-categories entry; any other position reads the name from the list
        // that was shown.
        target.category = position == 0 ? null : ((ModelImageText) list.get(position)).getText();
        target.updateList();
    }

    // How many periods to show.
    public static void onRangeItemClick(FragmentTrends target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        target.range = position;
        target.updateList();
    }
}
