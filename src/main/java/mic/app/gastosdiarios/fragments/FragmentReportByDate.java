/*
 * Groups the records of the selected accounts by day, week, month or year and shows income and
 * expense per period, newest first. updateList drives this: getReport reads records through
 * getMovements and adds each one to the row of its period start from getPeriodStart. addBanners
 * then puts ad rows in for unlicensed users. Tapping a row opens showDialogRecords, which queries
 * that period's records again. The period index and selectedAccounts are the shared state; the
 * accounts dialog edits the copy checkedAccounts, which becomes the selection only on OK.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterReportsDouble;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ItemClickDispatcher;
import unnamed.ReportDateClickListener;

/** Income, expense and balance per day, week, month or year of the selected accounts. */
public class FragmentReportByDate extends Fragment {

    /**
     * Index 0 day, 1 week, 2 month, 3 year. The same index picks the Calendar field in FIELDS and
     * the branch in getPeriodStart and getPeriodTitle.
     */
    static final int[] PERIODS = {R.string.report_day, R.string.report_week, R.string.report_month,
            R.string.report_year};
    /**
     * The field that getPeriodStart moves when it shifts a start by whole periods.
     */
    private static final int[] FIELDS = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR,
            Calendar.MONTH, Calendar.YEAR};

    private Database database;
    private Functions functions;
    private Currency currency;
    private TextView textPeriod;
    private TextView textAccounts;
    private TextView textTitle;
    private ListView listView;
    private int period = 2;
    /**
     * Starts as every account; only OK in the accounts dialog replaces it.
     */
    private List<String> selectedAccounts;
    private List<String> checkedAccounts;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_by_date, container, false);
        Context context = requireContext();
        database = new Database(context);
        functions = new Functions(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        textPeriod = theme.setTextView(R.id.textPeriod);
        textAccounts = theme.setTextView(R.id.textAccounts);
        textTitle = theme.setTextView(R.id.textTitle);
        listView = view.findViewById(R.id.listView);
        selectedAccounts = database.getListAccounts();
        textPeriod.setOnClickListener(this::showPopupPeriods);
        textAccounts.setOnClickListener(v -> showDialogAccounts());
        updateList();
        return view;
    }

    private void updateList() {
        textPeriod.setText(PERIODS[period]);
        setTextAccounts(textAccounts, database, selectedAccounts);
        // No extra condition and no arguments; descending gives newest periods first.
        List<ModelReportDouble> list = getReport(requireContext(), database, selectedAccounts, null, period, true);
        textTitle.setText(list.isEmpty() ? R.string.report_empty : R.string.report_by_date);
        // A separate list, so banner rows go in without touching the report list.
        List<ModelReportDouble> rows = new ArrayList<>(list);
        addBanners(requireActivity(), rows, ad -> new ModelReportDouble(ad, "date"));
        listView.setAdapter(new AdapterReportsDouble(requireContext(), currency, rows));
        // Positions index rows, which include banners, so ad rows are skipped before the records
        // dialog opens.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!rows.get(position).isAd()) showDialogRecords(rows.get(position));
        });
    }

    interface BannerRow<T> {
        T create(AdView adView);
    }

    /** For an unlicensed user, a banner row before each group of 15 report rows. */
    static <T> void addBanners(Activity activity, List<T> rows, BannerRow<T> bannerRow) {
        if (rows.isEmpty() || new PurchaseManager(activity).isLicensed()) return;
        BannerManager bannerManager = new BannerManager(activity, null);
        // The step of 16 skips the banner just added plus 15 report rows, and the size grows with
        // each insert. Example: 30 rows get banners at 0 and 16; 31 rows get a third at 32.
        for (int i = 0; i < rows.size(); i += 16) {
            rows.add(i, bannerRow.create(bannerManager.getItemBanner()));
        }
    }

    static void setTextAccounts(TextView textView, Database database, List<String> selected) {
        // The selection counts as all accounts when its size equals the account count; otherwise
        // the names are joined with commas.
        if (selected.size() == database.getListAccounts().size()) {
            textView.setText(R.string.report_all_accounts);
        } else {
            textView.setText(TextUtils.join(", ", selected));
        }
    }

    /** Records of the given accounts, with an optional further condition, by date_idx. */
    static Cursor getMovements(Database database, List<String> accounts, String where,
                               boolean descending, String... args) {
        // Account names come first, then the extra args, matching the placeholder order: the IN
        // list comes before the where condition.
        List<String> values = new ArrayList<>(accounts);
        Collections.addAll(values, args);
        // One placeholder per account, e.g. two accounts give "IN (?,?)". The where text goes into
        // the SQL as written, while its values travel in args.
        String sql = "SELECT * FROM table_movements WHERE account IN ("
                + TextUtils.join(",", Collections.nCopies(accounts.size(), "?")) + ")"
                + (where == null ? "" : " AND " + where)
                + " ORDER BY date_idx" + (descending ? " DESC" : "");
        // The cursor is returned open. getReport closes it with try, and showDialogRecords hands
        // it to an adapter.
        return database.getReadableDatabase().rawQuery(sql, values.toArray(new String[0]));
    }

    /** One row per period holding records, with its income and expense; label is its first day. */
    static List<ModelReportDouble> getReport(Context context, Database database, List<String> accounts,
                                            String where, int period, boolean descending, String... args) {
        // LinkedHashMap keeps the order in which periods are first seen, which follows the
        // cursor's date_idx order.
        Map<String, ModelReportDouble> map = new LinkedHashMap<>();
        try (Cursor cursor = getMovements(database, accounts, where, descending, args)) {
            while (cursor.moveToNext()) {
                String date = database.getString(cursor, "date");
                // Every record maps to the first day of its period, so all records of one period
                // add into a single row.
                String start = getPeriodStart(date, period, 0);
                ModelReportDouble row = map.get(start);
                if (row == null) {
                    // The row is keyed by and labelled with the period's start; the date of the
                    // first record read for it is passed as well.
                    row = new ModelReportDouble(getPeriodTitle(context, start, period), start, date, 0, 0);
                    map.put(start, row);
                }
                double amount = database.getDouble(cursor, "amount");
                // Any sign other than "+" counts as expense.
                if (database.getString(cursor, "sign").equals("+")) {
                    row.setIncome(row.getIncome() + amount);
                } else {
                    row.setExpense(row.getExpense() + amount);
                }
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * The grouping rule: the first day (yyyy-MM-dd) of the day, the week (from Monday), the month
     * or the year holding the stored date, moved by the given number of such periods.
     */
    static String getPeriodStart(String date, int period, int add) {
        SimpleDateFormat format = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // An unparsable date is returned unchanged, so such records group under their raw
            // date.
            return date;
        }
        if (period == 1) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and (d + 5) % 7 gives days since
            // Monday: Monday 2 gives 0, Sunday 1 gives 6, Saturday 7 gives 5.
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (period > 1) {
            // Month and year both start on day 1; the year also resets to January.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            if (period == 3) calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        // add 0 leaves the start as is. add 1 gives the exclusive end used in the queries: the
        // next day, seven days on, the next month or the next year.
        calendar.add(FIELDS[period], add);
        // Formatted like the stored dates, so string comparison in SQL keeps working.
        return format.format(calendar.getTime());
    }

    static String getPeriodTitle(Context context, String start, int period) {
        switch (period) {
            case 0:
                // Day and week use the app's display format. Month uses the full month name and
                // the year in the default locale. Year takes the first four characters.
                return new Functions(context).getDateToDisplay(start);
            case 1:
                return context.getString(R.string.report_week_of, new Functions(context).getDateToDisplay(start));
            case 2:
                try {
                    return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                            new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).parse(start));
                } catch (ParseException e) {
                    return start;
                }
            default:
                return start.substring(0, 4);
        }
    }

    private void showPopupPeriods(View anchor) {
        List<ModelImageText> list = new ArrayList<>();
        for (int i = 0; i < PERIODS.length; i++) {
            list.add(new ModelImageText(R.drawable.cat_zzz, PERIODS[i], i == period));
        }
        ListView listPopup = new ListView(requireContext());
        // The popup is the anchor's width plus 300 pixels wide.
        PopupWindow popupWindow = new PopupWindow(listPopup, anchor.getWidth() + 300,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listPopup.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        listPopup.setOnItemClickListener(new ItemClickDispatcher(this, popupWindow, list, 2));
        popupWindow.showAsDropDown(anchor);
    }

    private void showDialogAccounts() {
        // The dialog edits a copy, so Cancel leaves selectedAccounts untouched.
        checkedAccounts = new ArrayList<>(selectedAccounts);
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_accounts_selection, true);
        ListView listAccounts = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(requireContext(),
                database.getListAccounts(), checkedAccounts);
        listAccounts.setAdapter(adapter);
        listAccounts.setOnItemClickListener(new ItemClickDispatcher(this, checkedAccounts, adapter, 0));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new ReportDateClickListener(this, dialog, 0));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new ReportDateClickListener(this, dialog, 1));
    }

    private void showDialogRecords(ModelReportDouble row) {
        CustomDialog customDialog = new CustomDialog(requireContext());
        customDialog.buildDialog(R.layout.dialog_report_records, true);
        TextView textRecords = customDialog.setTitleDialog(R.id.textTitle);
        textRecords.setText(row.getTitle());
        ListView listRecords = customDialog.setListViewDialog(R.id.listView);
        // Records from the row's first day up to, but not including, the next period start under
        // the current period type. The adapter takes over the cursor.
        Cursor cursor = getMovements(database, selectedAccounts, "date >= ? AND date < ?", true,
                row.getLabel(), getPeriodStart(row.getLabel(), period, 1));
        AdapterMovements adapter = new AdapterMovements(requireContext(), cursor, database,
                functions, currency, 0, true);
        listRecords.setAdapter(adapter);
        listRecords.setOnItemClickListener(new ItemClickDispatcher(this, adapter, textRecords, 1));
    }

    // Checks or unchecks an account of the selection dialog.
    public static void onAccountSelectionItemClick(FragmentReportByDate target, List list, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
        toggleAccount(list, adapter, position);
    }

    static void toggleAccount(List<String> list, AdapterAccountsSelection adapter, int position) {
        String account = adapter.getItem(position);
        // remove returns false when the account was absent, so a single tap both checks and
        // unchecks.
        if (!list.remove(account)) list.add(account);
        adapter.notifyDataSetChanged();
    }

    // The title of the records dialog shows the clicked record's date and time.
    public static void onMovementItemClick(FragmentReportByDate target, AdapterMovements adapter, TextView textView, AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) adapter.getItem(position);
        Functions functions = target.functions;
        // Only the dialog title changes; the record itself is not opened.
        textView.setText(functions.getCompleteDate(target.database.getString(cursor, "date")) + ", "
                + functions.getTimeToDisplay(target.database.getString(cursor, "time")));
    }

    // The chosen period of the popup.
    public static void onPopupItemClick(FragmentReportByDate target, PopupWindow popupWindow, List list, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The popup position is the PERIODS index.
        target.period = position;
        target.updateList();
    }

    // The checked accounts become the selection (one at least).
    public static void onAccountsOkClick(FragmentReportByDate target, Dialog dialog, View view) {
        // With nothing checked, the dialog stays open and the selection is kept.
        if (target.checkedAccounts.isEmpty()) return;
        dialog.dismiss();
        // The working list itself becomes the selection; the next opening of the dialog makes a
        // new copy.
        target.selectedAccounts = target.checkedAccounts;
        target.updateList();
    }

    // Closes the dialog, the selection unchanged.
    public static void onAccountsCancelClick(FragmentReportByDate target, Dialog dialog, View view) {
        dialog.dismiss();
    }
}
