/*
 * Builds a per-category report of expense or income totals for one month or a whole year, for all
 * accounts or one. The fields sign, account, year, month and wholeYear hold the current choice.
 * Each click handler changes one of them and calls updateList. updateList turns the choice into a
 * start date, asks getReport for grouped totals up to the next period start, and sets the title
 * and the list adapter. Choice lists open through showDialogList, tagged with a mode: 0 sign, 1
 * account, 2 year, 3 period type.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterReportsByCategory;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ReportByCategoryClickListener;
import unnamed.ReportByCategoryPeriodClickListener;
import unnamed.ReportCategoryClickListener;

/** Expense or income per category of a month or a year, each with its share of the total. */
public class FragmentReportByCategory extends Fragment {

    private Database database;
    private Functions functions;
    private Currency currency;
    private TextView textSign;
    private TextView textAccount;
    private TextView textYear;
    private TextView textPeriodType;
    private TextView textTitle;
    private ListView listView;
    /**
     * "-" for expenses, "+" for incomes, matched against the sign column.
     */
    private String sign = "-";
    /**
     * null stands for all accounts; otherwise it is the account name bound into the query.
     */
    private String account;
    private int year;
    /**
     * Zero-based, as Calendar returns it; updateList adds 1 when it formats the date.
     */
    private int month;
    /**
     * When true, the report covers January to December and month is ignored.
     */
    private boolean wholeYear;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_by_category, container, false);
        Context context = requireContext();
        database = new Database(context);
        functions = new Functions(context);
        currency = new Currency(context);
        Theme theme = new Theme(context, view);
        textSign = theme.setTextView(R.id.textSign);
        textAccount = theme.setTextView(R.id.textAccount);
        textYear = theme.setTextView(R.id.textYear);
        textPeriodType = theme.setTextView(R.id.textPeriodType);
        textTitle = theme.setTextView(R.id.textTitle);
        listView = view.findViewById(R.id.listView);
        // Starts at the current month of the current year in month mode, since wholeYear defaults
        // to false.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        textSign.setText(R.string.add_expense);
        textAccount.setText(R.string.report_all_accounts);
        textSign.setOnClickListener(new ReportByCategoryClickListener(this, textSign, 0));
        textAccount.setOnClickListener(new ReportByCategoryClickListener(this, textAccount, 1));
        LinearLayout layoutMonths = view.findViewById(R.id.layoutMonths);
        // Short names in the default locale. getShortMonths holds 13 entries, so the loop uses
        // only the first 12.
        String[] months = DateFormatSymbols.getInstance().getShortMonths();
        for (int i = 0; i < 12; i++) {
            TextView textMonth = new TextView(context);
            textMonth.setText(months[i]);
            textMonth.setPadding(12, 12, 12, 12);
            // Listener codes 0 to 11 are the months; the same class gets 12 to 15 for the
            // previous, next, year and period-type controls below.
            textMonth.setOnClickListener(new ReportByCategoryPeriodClickListener(this, i));
            layoutMonths.addView(textMonth);
        }
        view.findViewById(R.id.buttonPrevious).setOnClickListener(new ReportByCategoryPeriodClickListener(this, 12));
        view.findViewById(R.id.buttonNext).setOnClickListener(new ReportByCategoryPeriodClickListener(this, 13));
        textYear.setOnClickListener(new ReportByCategoryPeriodClickListener(this, 14));
        textPeriodType.setOnClickListener(new ReportByCategoryPeriodClickListener(this, 15));
        // Runs before the view is returned, so every field and text view above must already be
        // set.
        updateList();
        return view;
    }

    private void updateList() {
        // Locale.US keeps the digits ASCII. Example: month index 2 in month mode gives year-03-01,
        // and whole-year mode gives year-01-01.
        String start = wholeYear ? String.format(Locale.US, "%d-01-01", year)
                : String.format(Locale.US, "%d-%02d-01", year, month + 1);
        // Uses the period codes of FragmentReportByDate: 2 is month, 3 is year.
        int period = wholeYear ? 3 : 2;
        textYear.setText(String.valueOf(year));
        textPeriodType.setText(FragmentReportByDate.getPeriodTitle(requireContext(), start, period));
        // The end is the next period's first day and is exclusive in the query. For month index
        // 11, adding one month moves the end into January of the next year.
        List<ModelReportCategory> list = getReport(start, FragmentReportByDate.getPeriodStart(start, period, 1));
        // Every row carries the same grand total, so the first row's total is the report total.
        textTitle.setText(list.isEmpty() ? getString(R.string.report_empty)
                : getString(R.string.report_total, currency.format(list.get(0).getTotal())));
        listView.setAdapter(new AdapterReportsByCategory(requireContext(), database, currency,
                functions.isTablet(), list));
    }

    /** Totals per category (transfers apart) of the sign from start up to end, the largest first. */
    private List<ModelReportCategory> getReport(String start, String end) {
        // The order must match the placeholders: sign, start, end, then the account only when one
        // is chosen.
        List<String> args = new ArrayList<>(Arrays.asList(sign, start, end));
        if (account != null) args.add(account);
        List<ModelReportCategory> list = new ArrayList<>();
        double total = 0;
        // Dates are compared as yyyy-MM-dd strings, which sort like the dates they hold. Grouping
        // on transfer as well means a category can appear twice, once for transfers and once for
        // other records.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT category, transfer,"
                + " SUM(amount) AS total FROM table_movements WHERE sign = ? AND date >= ? AND date < ?"
                + (account == null ? "" : " AND account = ?")
                + " GROUP BY category, transfer ORDER BY total DESC", args.toArray(new String[0]))) {
            while (cursor.moveToNext()) total += database.getDouble(cursor, "total");
            // Rewinds to before the first row so the second loop reads every group again.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String category = database.getString(cursor, "category");
                double amount = database.getDouble(cursor, "total");
                // Example: 25 out of a total of 200 gives 25 * 100 / 200 = 12.5 before
                // roundDouble, shown as the category name followed by the share in brackets.
                list.add(new ModelReportCategory(String.format(Locale.getDefault(), "%s (%s%%)",
                        category, functions.roundDouble(amount * 100 / total)), category, sign,
                        account == null ? "*" : account, amount, total, database.getBoolean(cursor, "transfer")));
            }
        }
        return list;
    }

    private void showDialogList(TextView textView, List<ModelImageText> list, int mode) {
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listDialog = customDialog.setListViewDialog(R.id.listView);
        listDialog.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        // The listener gets the fragment, the caller's text view, the choice list, the dialog and
        // the mode number.
        listDialog.setOnItemClickListener(new ReportCategoryClickListener(this, textView, list, dialog, mode));
    }

    private void selectMonth(int month) {
        this.month = month;
        // Picking a month always leaves whole-year mode.
        wholeYear = false;
        updateList();
    }

    // The signs to report.
    public static void onSignClick(FragmentReportByCategory target, TextView textView, View view) {
        List<ModelImageText> list = new ArrayList<>();
        // Position 0 is expense and 1 is income; onSignSelected reads the choice back by that
        // order.
        list.add(new ModelImageText(R.drawable.sign_small_expense, R.string.add_expense, target.sign.equals("-")));
        list.add(new ModelImageText(R.drawable.sign_small_income, R.string.add_income, target.sign.equals("+")));
        target.showDialogList(textView, list, 0);
    }

    // All accounts or one of them.
    public static void onAccountClick(FragmentReportByCategory target, TextView textView, View view) {
        List<ModelImageText> list = new ArrayList<>();
        // Position 0 is all accounts; the rest follow getListAccounts, and onAccountSelected reads
        // them back by position.
        list.add(new ModelImageText(R.drawable.cat_zzz, R.string.report_all_accounts, target.account == null));
        for (String name : target.database.getListAccounts()) {
            list.add(new ModelImageText(R.drawable.cat_zzz, name, name.equals(target.account)));
        }
        target.showDialogList(textView, list, 1);
    }

    // The months of the year.
    public static void onJanuaryClick(FragmentReportByCategory target, View view) {
        target.selectMonth(0);
    }

    public static void onFebruaryClick(FragmentReportByCategory target, View view) {
        target.selectMonth(1);
    }

    public static void onMarchClick(FragmentReportByCategory target, View view) {
        target.selectMonth(2);
    }

    public static void onAprilClick(FragmentReportByCategory target, View view) {
        target.selectMonth(3);
    }

    public static void onMayClick(FragmentReportByCategory target, View view) {
        target.selectMonth(4);
    }

    public static void onJuneClick(FragmentReportByCategory target, View view) {
        target.selectMonth(5);
    }

    public static void onJulyClick(FragmentReportByCategory target, View view) {
        target.selectMonth(6);
    }

    public static void onAugustClick(FragmentReportByCategory target, View view) {
        target.selectMonth(7);
    }

    public static void onSeptemberClick(FragmentReportByCategory target, View view) {
        target.selectMonth(8);
    }

    public static void onOctoberClick(FragmentReportByCategory target, View view) {
        target.selectMonth(9);
    }

    public static void onNovemberClick(FragmentReportByCategory target, View view) {
        target.selectMonth(10);
    }

    public static void onDecemberClick(FragmentReportByCategory target, View view) {
        target.selectMonth(11);
    }

    // The previous and the next year.
    public static void onPreviousClick(FragmentReportByCategory target, View view) {
        // Moves one year without checking for records; the month and the period type are kept.
        target.year--;
        target.updateList();
    }

    public static void onNextClick(FragmentReportByCategory target, View view) {
        target.year++;
        target.updateList();
    }

    // The years that hold records.
    public static void onYearClick(FragmentReportByCategory target, View view) {
        List<ModelImageText> list = new ArrayList<>();
        // The year is the first four characters of the stored date. Only years that hold records
        // are offered, newest first.
        try (Cursor cursor = target.database.getCursor("SELECT DISTINCT substr(date, 1, 4) AS year"
                + " FROM table_movements ORDER BY year DESC")) {
            while (cursor.moveToNext()) {
                String year = cursor.getString(0);
                // The current year is checked only when it holds records.
                list.add(new ModelImageText(R.drawable.cat_zzz, year, year.equals(String.valueOf(target.year))));
            }
        }
        target.showDialogList(target.textYear, list, 2);
    }

    // A month or the whole year.
    public static void onPeriodTypeClick(FragmentReportByCategory target, View view) {
        List<ModelImageText> list = new ArrayList<>();
        list.add(new ModelImageText(R.drawable.cat_zzz, R.string.report_month, !target.wholeYear));
        list.add(new ModelImageText(R.drawable.cat_zzz, R.string.report_year, target.wholeYear));
        target.showDialogList(target.textPeriodType, list, 3);
    }

    // The chosen sign.
    public static void onSignSelected(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
        dialog.dismiss();
        target.sign = position == 0 ? "-" : "+";
        textView.setText(position == 0 ? R.string.add_expense : R.string.add_income);
        target.updateList();
    }

    // The chosen account, or all.
    public static void onAccountSelected(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
        dialog.dismiss();
        // The account name is read back from the tapped item's text.
        target.account = position == 0 ? null : ((ModelImageText) list.get(position)).getText();
        if (position == 0) textView.setText(R.string.report_all_accounts);
        else textView.setText(target.account);
        target.updateList();
    }

    // The chosen year.
    public static void onYearSelected(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
        dialog.dismiss();
        // The text is a year string taken from the query in onYearClick.
        target.year = Integer.parseInt(((ModelImageText) list.get(position)).getText());
        target.updateList();
    }

    // A month or the whole year.
    public static void onPeriodSelected(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
        dialog.dismiss();
        // Position 1 is the year entry of onPeriodTypeClick's list.
        target.wholeYear = position == 1;
        target.updateList();
    }
}
