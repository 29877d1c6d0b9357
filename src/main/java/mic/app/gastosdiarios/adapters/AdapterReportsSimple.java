/*
 * Builds rows for a single-value report, in which each item is either an ad banner or a concept
 * with an amount, an optional detail and an income or expense sign. Like the double report
 * adapter, getView always inflates a new layout instead of reusing convertView. The Currency
 * object is shared by all rows and is switched to each item's ISO code just before formatting that
 * item's amount. The alignment passed to the constructor sets the horizontal placement of every
 * concept label.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterReportsSimple extends ArrayAdapter<ModelReportSimple> {

    private static final int LAYOUT_RESOURCE = R.layout.row_report_simple;

    private final Context context;
    private final Currency currency;
    /**
     * Horizontal gravity for the concept text; it is combined with Gravity.BOTTOM in getView.
     */
    private final int gravity;
    private final LayoutInflater inflater;


    public AdapterReportsSimple(Context context, Currency currency, List<ModelReportSimple> listTexts, int gravity) {
        super(context, LAYOUT_RESOURCE, listTexts);

        this.context = context;
        this.currency = currency;
        this.gravity = gravity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    private void updateDrawable(TextView text, int resource) {
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelReportSimple item = getItem(position);

        if (item == null)
            return convertView;

        if (item.isAd()) {
            convertView = Objects.requireNonNull(inflater).inflate(R.layout.row_ad, null);
            FrameLayout layoutBanner = convertView.findViewById(R.id.layoutBanner);
            View adView = item.getAdView();

            if (layoutBanner.getChildCount() > 0)
                layoutBanner.removeAllViews();

            // The ad view can be attached only to one parent, so it is removed from its previous
            // banner before being added again.
            if (adView.getParent() != null)
                (((ViewGroup) adView.getParent())).removeView(adView);

            layoutBanner.addView(item.getAdView());

        } else {
            // Inflate row layout
            convertView = Objects.requireNonNull(inflater).inflate(R.layout.row_report_simple, null);

            // Set theme
            Theme theme = new Theme(context, convertView);
            theme.setRowLayout(R.id.layoutRow);
            TextView textConcept = theme.setRowText(R.id.textConcept);
            TextView textAmount = theme.setRowText(R.id.textAmount);
            TextView textDetail = theme.setRowTextDiscrete(R.id.textDetail);

            String sign = item.getSign();

            // Set images
            if (!sign.equals("+")) {
                updateDrawable(textAmount, R.drawable.sign_small_expense);
            } else {
                updateDrawable(textAmount, R.drawable.sign_small_income);
            }

            // Set content
            currency.setIsoCode(item.getIsoCode());
            textConcept.setText(item.getConcept());
            // The configured horizontal alignment is kept, and the text is pinned to the bottom of
            // its cell.
            textConcept.setGravity(gravity | Gravity.BOTTOM);

            textAmount.setText(currency.format(item.getAmount()));
            textDetail.setText(item.getDetail());
            // An empty detail is hidden with GONE so it takes no space in the row; getDetail must
            // not return null here.
            textDetail.setVisibility(item.getDetail().isEmpty() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

}
