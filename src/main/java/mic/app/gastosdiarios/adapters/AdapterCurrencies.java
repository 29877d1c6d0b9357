/*
 * Feeds a list of currencies into rows that hold a single text view, styling each row through
 * Theme and marking the selected currency with a drawable at the end of the text. ArrayAdapter
 * holds the list, so getView receives rows by list position and refills recycled views in place.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Currency list row: ISO code, symbol and name; the selected currency shows a check mark.
 */
public class AdapterCurrencies extends ArrayAdapter<ModelCurrency> {

    public AdapterCurrencies(Context context, List<ModelCurrency> list) {
        super(context, R.layout.row_simple_text, list);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // A row is inflated only when the list has no recycled row to hand back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_text, parent, false);
        }
        ModelCurrency model = getItem(position);
        Theme theme = new Theme(getContext(), convertView);
        theme.setRowLayout(R.id.layoutRow);
        TextView textView = theme.setTitleDialog(R.id.textSimple);
        if (model != null) {
            textView.setText(model.getIsoCode() + "  " + model.getSymbol() + "  " + model.getName());
            // The right-hand drawable is set on every bind, and 0 clears it for unselected items,
            // so a recycled row that once showed the check mark does not keep it.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    model.isSelected() ? R.drawable.small_ok : 0, 0);
        }
        return convertView;
    }
}
