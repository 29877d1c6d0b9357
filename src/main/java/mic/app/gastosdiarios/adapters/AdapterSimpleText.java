/*
 * Shows a list of plain text rows, each marked with a check drawable when its item is checked.
 * getView reuses a recycled row when one is offered, applies the theme again, and sets the text
 * and the right-hand drawable from the item at that position.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterSimpleText extends ArrayAdapter<ModelSimpleText> {

    private static final int LAYOUT_RESOURCE = R.layout.row_simple_text;

    private final Context context;


    public AdapterSimpleText(Context context, List<ModelSimpleText> list) {
        super(context, LAYOUT_RESOURCE, list);

        this.context = context;
    }



    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for new rows; recycled rows are overwritten in place.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = Objects.requireNonNull(mInflater).inflate(LAYOUT_RESOURCE, null);
        }

        // Theme
        Theme theme = new Theme(context, convertView);
        theme.setRowLayout(R.id.layoutRow);

        TextView textSimple = theme.setRowText(R.id.textSimple);

        ModelSimpleText item = getItem(position);

        if (item != null) {
            textSimple.setText(item.getText());

            // The unchecked case clears the drawable explicitly, because a recycled row may still
            // show the check from another item.
            if (item.isChecked()) {
                textSimple.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.small_ok, 0);
            } else {
                textSimple.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        return convertView;
    }

}
