/*
 * Feeds a RecyclerView with the home cards. The card names come from table_cardviews, and the list
 * is re-read after each setPeriod through a post to the main looper. Every bind runs its own SQL
 * over the database. The pie card has its own view type and holder. The other cards fill a list of
 * label and value lines. The balance, pie and budget cards are limited to dateFrom to dateTo and
 * skip transfers. The accounts and last-records cards ignore the period. The shared Currency is
 * reset to the selected ISO code on each bind, because two cards change it row by row.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DeferredRunnable;

/**
 * The home cards named in table_cardviews (shown ones, by position), over the records between
 * dateFrom and dateTo; transfers count in the accounts only.
 */
public class AdapterCardViews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_CHART_PIE = 1;
    /**
     * How many of the most recent records the movements card lists.
     */
    private static final int LAST_MOVEMENTS = 5;

    private final Context context;
    private final Database database;
    private final Functions functions;
    private final Currency currency;
    private final List<String> cards = new ArrayList<>();
    private String dateFrom = "";
    private String dateTo = "";
    /**
     * "-" selects expenses for the pie and "+" incomes. A tap on the pie flips it.
     */
    private String signPie = "-";

    static class HolderCard extends RecyclerView.ViewHolder {
        final TextView textTitle;
        final LinearLayout layoutLines;

        HolderCard(View view) {
            super(view);
            textTitle = view.findViewById(R.id.textTitle);
            layoutLines = view.findViewById(R.id.layoutLines);
        }
    }

    public AdapterCardViews(Context context, Database database) {
        this.context = context;
        this.database = database;
        functions = new Functions(context);
        currency = new Currency(context);
    }

    /** The title of a card of table_cardviews: the string card_NAME, else the name itself. */
    public static String getTitle(Context context, String name) {
        int id = context.getResources().getIdentifier("card_" + name, "string",
                context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public void setPeriod(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        // The reload is posted rather than run at once. It runs on the main thread after the
        // current message, even when setPeriod is called from elsewhere.
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(this, 6));
    }

    // Reads the cards to show and draws them again.
    public static void runPostedAction(AdapterCardViews target) {
        // The list is cleared before refilling, so cards hidden or reordered in the table drop
        // out. notifyDataSetChanged then rebinds every card with the new dates.
        target.cards.clear();
        try (Cursor cursor = target.database.getCursor(
                "SELECT name FROM table_cardviews WHERE show_card = 1 ORDER BY position")) {
            while (cursor.moveToNext()) {
                target.cards.add(cursor.getString(0));
            }
        }
        target.notifyDataSetChanged();
    }

    // A tap on the pie switches it between expenses and incomes.
    public static void onChartPieClick(HolderChartPie holder, View view) {
        // Only the tapped card is redrawn. Its bind reads the flipped sign.
        AdapterCardViews adapter = (AdapterCardViews) holder.getBindingAdapter();
        adapter.signPie = adapter.signPie.equals("-") ? "+" : "-";
        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the name "chart_pie" uses the pie layout. Every other name gets the lines card.
        return cards.get(position).equals("chart_pie") ? TYPE_CHART_PIE : TYPE_CARD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHART_PIE) {
            return new HolderChartPie(inflater.inflate(R.layout.card_chart_pie, parent, false));
        }
        return new HolderCard(inflater.inflate(R.layout.card_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String name = cards.get(position);
        Theme theme = new Theme(context, holder.itemView);
        holder.itemView.setBackgroundColor(theme.getCardviewBackgroundColor());
        // Reset on every bind because bindAccounts and bindMovements leave the currency set to the
        // last row's account.
        currency.setIsoCode(database.getSelectedISOCode());
        if (holder instanceof HolderChartPie) {
            bindChartPie((HolderChartPie) holder, theme);
            return;
        }
        HolderCard card = (HolderCard) holder;
        card.textTitle.setText(getTitle(context, name));
        card.textTitle.setTextColor(theme.getCardviewTitleColor());
        card.layoutLines.removeAllViews();
        // A name not listed here gets a title and no lines.
        switch (name) {
            case "balance":
                // Example: incomes 1200 and expenses 450 show a balance of 750.
                double incomes = getTotal("+");
                double expenses = getTotal("-");
                addLine(card, theme, context.getString(R.string.card_incomes), currency.format(incomes));
                addLine(card, theme, context.getString(R.string.card_expenses), currency.format(expenses));
                addLine(card, theme, context.getString(R.string.card_balance), currency.format(incomes - expenses));
                break;
            case "accounts":
                bindAccounts(card, theme);
                break;
            case "budgets":
                bindBudgets(card, theme);
                break;
            case "movements":
                bindMovements(card, theme);
                break;
        }
    }

    private void addLine(HolderCard card, Theme theme, String label, String value) {
        // Inflated with attachToRoot false so that the layout params come from layoutLines, then
        // added by hand.
        View line = LayoutInflater.from(context).inflate(R.layout.row_card_line, card.layoutLines, false);
        ((TextView) line.findViewById(R.id.textLabel)).setText(label);
        ((TextView) line.findViewById(R.id.textValue)).setText(value);
        ((TextView) line.findViewById(R.id.textLabel)).setTextColor(theme.getCardviewTextColor());
        ((TextView) line.findViewById(R.id.textValue)).setTextColor(theme.getCardviewTextColor());
        card.layoutLines.addView(line);
    }

    private Cursor query(String sql, String... args) {
        return database.getWritableDatabase().rawQuery(sql, args);
    }

    /**
     * An aggregate query returns one row even when nothing matches. The SUM is then NULL, which
     * getDouble reads as 0.
     */
    private double getTotal(String sign) {
        try (Cursor cursor = query("SELECT SUM(amount) FROM table_movements WHERE transfer = 0"
                + " AND sign = ? AND date BETWEEN ? AND ?", sign, dateFrom, dateTo)) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    private void bindChartPie(HolderChartPie holder, Theme theme) {
        holder.textTitle.setText(context.getString(R.string.card_chart_pie) + ": "
                + context.getString(signPie.equals("-") ? R.string.card_expenses : R.string.card_incomes));
        holder.textTitle.setTextColor(theme.getCardviewTitleColor());
        List<Double> values = new ArrayList<>();
        SpannableStringBuilder legend = new SpannableStringBuilder();
        // Categories come largest first. The legend and the values list keep the same order.
        try (Cursor cursor = query("SELECT category, SUM(amount) AS total FROM table_movements"
                + " WHERE transfer = 0 AND sign = ? AND date BETWEEN ? AND ?"
                + " GROUP BY category ORDER BY total DESC", signPie, dateFrom, dateTo)) {
            while (cursor.moveToNext()) {
                int start = legend.length();
                // A line break is added before every entry except the first.
                legend.append(legend.length() == 0 ? "" : "\n").append("\u25A0 ");
                // Only the break and the square are coloured. Entry i gets COLORS[i mod
                // COLORS.length], wrapping when there are more categories than colours.
                legend.setSpan(new ForegroundColorSpan(HolderChartPie.COLORS[values.size()
                        % HolderChartPie.COLORS.length]), start, legend.length(), 0);
                legend.append(cursor.getString(0)).append(": ").append(currency.format(cursor.getDouble(1)));
                values.add(cursor.getDouble(1));
            }
        }
        holder.textLegend.setText(legend);
        holder.textLegend.setTextColor(theme.getCardviewTextColor());
        holder.chartPie.setValues(values);
    }

    /**
     * Each balance is the initial balance plus the signed sum of all the account's records: + adds
     * and - subtracts. Transfers are included and dates are ignored. Example: 100 initial, +50 and
     * -30 gives 120, formatted in the account's own currency.
     */
    private void bindAccounts(HolderCard card, Theme theme) {
        try (Cursor cursor = query("SELECT name, iso_code, initial_balance + IFNULL((SELECT"
                + " SUM(CASE WHEN sign = '+' THEN amount ELSE -amount END) FROM table_movements"
                + " WHERE account = table_accounts.name), 0) FROM table_accounts ORDER BY _id")) {
            while (cursor.moveToNext()) {
                currency.setIsoCode(cursor.getString(1));
                addLine(card, theme, cursor.getString(0), currency.format(cursor.getDouble(2)));
            }
        }
    }

    /**
     * Each line reads spent / budget for one budget category. Spent counts only expenses in the
     * period, without transfers, and is 0 when there are none. Example: "80 / 200".
     */
    private void bindBudgets(HolderCard card, Theme theme) {
        try (Cursor cursor = query("SELECT category, amount, IFNULL((SELECT SUM(m.amount) FROM"
                + " table_movements m WHERE m.category = b.category AND m.sign = '-' AND"
                + " m.transfer = 0 AND m.date BETWEEN ? AND ?), 0) FROM table_budgets b"
                + " ORDER BY category", dateFrom, dateTo)) {
            while (cursor.moveToNext()) {
                addLine(card, theme, cursor.getString(0), currency.format(cursor.getDouble(2))
                        + " / " + currency.format(cursor.getDouble(1)));
            }
        }
    }

    private void bindMovements(HolderCard card, Theme theme) {
        // Newest first by date_idx, five rows, regardless of the period. Each line is formatted in
        // its record's account currency and prefixed with the sign.
        try (Cursor cursor = query("SELECT * FROM table_movements ORDER BY date_idx DESC LIMIT "
                + LAST_MOVEMENTS)) {
            while (cursor.moveToNext()) {
                currency.setIsoCode(database.getISOCodeFromAccount(database.getString(cursor, "account")));
                addLine(card, theme, database.getString(cursor, "category") + ", "
                        + functions.getDateToDisplay(database.getString(cursor, "date")),
                        database.getString(cursor, "sign") + currency.format(database.getDouble(cursor, "amount")));
            }
        }
    }
}
