/*
 * Binds each row of a cursor of repeating records into a row layout: the title, category, amount,
 * sign icon, an enabled badge, a period text and a date line. The constructor builds the
 * repetition labels once. Each bindView reads the row's columns through Database, looks up the
 * period label from a string array and the repeat label from that list, and composes the date
 * text. Disabled rows show only the start date. newView only inflates the layout, so all content
 * and styling happens in bindView.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.TextAppender;
import unnamed.LogWriter;

public class AdapterFrequentRecords extends CursorAdapter {
    private static final int LAYOUT_RESOURCE = R.layout.row_frequent_records;

    private final Context context;
    private final Database database;
    private final Functions functions;
    private final Currency currency;
    /**
     * Index equals the stored repeat count: 0 is the lowercased "forever" label, 1 the singular
     * label and 2 to 99 the plural ones, so a repeat value above 99 makes get throw.
     */
    private final List<String> listRepetitions;

    public AdapterFrequentRecords(Context context, Cursor cursor, Database database, Functions functions) {
        // The third argument turns on CursorAdapter's auto-requery.
        super(context, cursor, true);
        this.context = context;
        this.database = database;
        this.functions = functions;
        currency = new Currency(context);
        listRepetitions = getRepetitions();
    }

    /**
     * The period value is used directly as an index into frequent_list, which is read again on
     * every call.
     */
    private String getFrequent(int period) {
        List<String> list = functions.getListFromResource(R.array.frequent_list);
        return list.get(period);
    }

    /**
     * For example, index 0 holds the lowercased forever string, index 1 holds "1 " plus the time
     * string and index 5 holds "5 " plus the times string, 100 entries in all.
     */
    private List<String> getRepetitions() {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.forever).toLowerCase());
        String time = "1 " + context.getString(R.string.time);
        list.add(time);
        for (int n = 2; n <= 99; n++) {
            String times = n + " " + context.getString(R.string.times);
            list.add(times);
        }

        return list;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Each bind restyles the row through Theme, since recycled views carry no state of their
        // own.
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textTitle = theme.setRowTextDiscrete(R.id.textTitle);
        ImageView imageSign = view.findViewById(R.id.imageSign);
        TextView textEnabled = theme.setRowText(R.id.textEnabled);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textAmount = theme.setRowText(R.id.textAmount);
        TextView textPeriod = theme.setRowText(R.id.textPeriod);
        TextView textStartDate = theme.setRowTextDiscrete(R.id.textStartDate);
        TextView textDetail = theme.setRowTextDiscrete(R.id.textDescription);

        String title = database.getString(cursor, "title");
        double amount = database.getDouble(cursor, "amount");
        boolean enabled = database.getBoolean(cursor, "enabled");
        String category = database.getString(cursor, "category");
        int period = database.getInteger(cursor, "period");
        int repeat = database.getInteger(cursor, "repeat");
        int counter = database.getInteger(cursor, "counter");
        String detail = database.getString(cursor, "detail");
        String sign = database.getString(cursor, "sign");
        String initialDate = database.getString(cursor, "initial_date");
        String nextDate = database.getString(cursor, "next_date");

        // For example, period 2 and repeat 3 give the third frequent_list entry, a comma, then "3
        // " and the times string.
        String period_repeat = getFrequent(period) + ", " + listRepetitions.get(repeat);
        StringBuilder builder = new StringBuilder();
        // The add_start label, passed with a space separator, goes before the displayed initial
        // date.
        TextAppender.appendString(context, R.string.add_start, builder, " ");
        String startDate = builder.append(functions.getDateToDisplay(initialDate)).toString();
        String text1 = context.getString(R.string.add_next).toLowerCase() + " " +
                functions.getDateToDisplay(nextDate);
        String text2 = context.getString(R.string.finished).toLowerCase() + "!";
        // A finite repeat that has been used up shows the finished text; otherwise the next date
        // is shown. For example, repeat 3 with counter 3 ends in the finished label, while repeat
        // 0 (forever) always shows the next date, whatever the counter is.
        String completeDate = repeat > 0? (counter >= repeat)?
                LogWriter.concat(startDate, ", ", text2) : LogWriter.concat(startDate, ", ", text1) :
                LogWriter.concat(startDate, ", ", text1);

        if (enabled) {
            textEnabled.setText(R.string.dropbox_enabled);
            textEnabled.setTextColor(theme.getColor(R.color.white));
            textEnabled.setBackgroundResource(R.drawable.button_filled_green);
        } else {
            // Disabled records rebuild the same start text and drop the next/finished suffix, so
            // completeDate becomes the start date alone.
            StringBuilder builder1 = new StringBuilder();
            TextAppender.appendString(context, R.string.add_start, builder1, " ");
            startDate = builder1.append(functions.getDateToDisplay(initialDate)).toString();
            completeDate = startDate;
            textEnabled.setText(R.string.dropbox_disabled);
            textEnabled.setTextColor(theme.getColor(R.color.grey_800));
            textEnabled.setBackgroundResource(R.drawable.button_border_grey);
        }

        // Only "+" picks the income icon and any other sign shows the expense one; a null sign
        // throws here.
        imageSign.setImageResource(sign.equals("+")? R.drawable.sign_round_income :
                R.drawable.sign_round_expense);
        textTitle.setText(title);
        textCategory.setText(category);
        textPeriod.setText(period_repeat);
        textAmount.setText(currency.format(amount));
        textStartDate.setText(completeDate);
        textDetail.setText(detail);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(LAYOUT_RESOURCE, null);
    }
}
