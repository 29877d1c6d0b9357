/*
 * Builds rows for a report that compares income and expense per title, with some items standing in
 * for an ad banner. Every call to getView ignores convertView and inflates a fresh layout, so
 * nothing carries over from a previously shown row. Ad items carry their own prebuilt view, which
 * may still be attached to another row, so it is detached before being placed in the new banner
 * frame. Report rows show income, expense and their difference, each formatted by the shared
 * Currency.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterReportsDouble extends ArrayAdapter<ModelReportDouble> {

    private static final int LAYOUT_RESOURCE = R.layout.row_report_double;

    private final Context context;
    private final Currency currency;
    /**
     * Fetched once in the constructor and reused for every row inflated in getView.
     */
    private final LayoutInflater inflater;


    public AdapterReportsDouble(Context context, Currency currency, List<ModelReportDouble> listTexts) {
        super(context, LAYOUT_RESOURCE, listTexts);

        this.context = context;
        this.currency = currency;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Places the drawable at the right edge of the text and clears the left, top and bottom slots.
     */
    private void updateDrawable(TextView text, int resource) {
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelReportDouble item = getItem(position);

        // With no item the incoming convertView is returned unchanged, and it may be null.
        if (item == null)
            return convertView;

        if (item.isAd()) {
            convertView = Objects.requireNonNull(inflater).inflate(R.layout.row_ad, null);
            FrameLayout layoutBanner = convertView.findViewById(R.id.layoutBanner);
            View adView = item.getAdView();

            if (layoutBanner.getChildCount() > 0)
                layoutBanner.removeAllViews();

            // A View can have only one parent, and addView fails while it is still attached
            // elsewhere, so the ad view is first removed from the row it was last shown in.
            if (adView.getParent() != null)
                (((ViewGroup) adView.getParent())).removeView(adView);

            layoutBanner.addView(adView);

            Log.i("ITEM_BANNER", "position: " + position);

        } else {
            // Inflate row layout
            convertView = Objects.requireNonNull(inflater).inflate(R.layout.row_report_double, null);

            // Set theme
            Theme theme = new Theme(context, convertView);
            theme.setRowLayout(R.id.layoutRow);
            TextView textTitle = theme.setRowText(R.id.textTitle);
            TextView textConcept1 = theme.setRowText(R.id.textConcept1);
            TextView textConcept2 = theme.setRowText(R.id.textConcept2);
            TextView textConcept3 = theme.setRowText(R.id.textConcept3);
            TextView textAmount1 = theme.setRowText(R.id.textAmount1);
            TextView textAmount2 = theme.setRowText(R.id.textAmount2);
            TextView textAmount3 = theme.setRowText(R.id.textAmount3);

            // The balance is income minus expense, for example 500 - 320 = 180; it is negative
            // when expenses are larger.
            double total = item.getIncome() - item.getExpense();

            // Set images
            updateDrawable(textAmount1, R.drawable.sign_small_income);
            updateDrawable(textAmount2, R.drawable.sign_small_expense);

            // Set content
            textTitle.setText(item.getTitle());
            textConcept1.setText(R.string.add_income);
            textConcept2.setText(R.string.add_expense);
            // The third label stays blank, and its amount gets no sign drawable, so the row reads
            // as a plain balance line.
            textConcept3.setText("");

            textAmount1.setText(currency.format(item.getIncome()));
            textAmount2.setText(currency.format(item.getExpense()));
            textAmount3.setText(currency.format(total));
        }

        return convertView;
    }

}
