/*
 * Builds one list row per ModelReportCategory, showing the category icon, its title, the formatted
 * amount with an income or expense sign, and a ViewMeasurer bar sized from the amount against the
 * total. getView reuses a recycled row when the ListView passes one and applies the theme again on
 * every call. It fills the row only when the item at that position is non-null. The Database
 * supplies the category icon, and the screen-size flag picks between small and extra-small sign
 * drawables.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.graphics.ViewMeasurer;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterReportsByCategory extends ArrayAdapter<ModelReportCategory> {

    private static final int LAYOUT_RESOURCE = R.layout.row_report_category;

    private final Context context;
    private final Currency currency;
    private final Database database;
    /**
     * Set from the constructor's isBigScreen argument; it only decides which size of sign drawable
     * is used.
     */
    private final boolean isTablet;


    public AdapterReportsByCategory(Context context, Database db, Currency currency, boolean isBigScreen, List<ModelReportCategory> list) {
        super(context, LAYOUT_RESOURCE, list);

        this.context = context;
        this.currency = currency;
        this.database = db;
        this.isTablet = isBigScreen;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when no recycled view is offered; otherwise the old row's
        // views are overwritten below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = Objects.requireNonNull(mInflater).inflate(LAYOUT_RESOURCE, null);
        }

        // Theme
        Theme theme = new Theme(context, convertView);
        theme.setRowLayout(R.id.layoutRow);

        ImageView imageCategory = convertView.findViewById(R.id.imageCategory);
        TextView textCategory = theme.setRowText(R.id.textCategory);
        TextView textAmount = theme.setRowText(R.id.textAmount);
        ViewGroup frameLayout = theme.setRowFrameLayout(R.id.frameLayout);

        // A new measurer is built per call; the frame's earlier one is removed before it is added.
        ViewMeasurer viewMeasurer = new ViewMeasurer(context, null);

        ModelReportCategory item = getItem(position);

        // For a null item the row is still themed but keeps whatever content a recycled view
        // already held.
        if (item != null) {
            String account = item.getAccount();
            String category = item.getCategory();
            String opType = item.getSign();
            double amount = item.getAmount();
            double total = item.getTotal();

            // The icon is looked up by category, sign and account together, so the same category
            // name can give different icons for income and expense.
            int iconImageId = database.getCategoryIcon(category, opType, account, false);
            int signImage;

            // Transfers always show the transfer icon, whatever the Database returned for the
            // category.
            if (item.isTransfer())
                iconImageId = R.drawable.cat_transfer;

            // Only the sign "+" counts as income; any other value, such as "-", gets the expense
            // drawable.
            if (isTablet) {
                signImage = opType.equals("+") ? R.drawable.sign_small_income :
                        R.drawable.sign_small_expense;

            } else {
                signImage = opType.equals("+") ? R.drawable.sign_xsmall_income :
                        R.drawable.sign_xsmall_expense;
            }

            imageCategory.setImageResource(iconImageId);
            textAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, signImage, 0);

            textCategory.setText(item.getTitle());
            textAmount.setText(currency.format(amount));

            viewMeasurer.setMeasurer(amount, total);
            // Recycled rows still hold the measurer added on an earlier call, so clearing first
            // keeps exactly one bar in the frame.
            frameLayout.removeAllViews();
            frameLayout.addView(viewMeasurer);
        }

        return convertView;
    }

}
