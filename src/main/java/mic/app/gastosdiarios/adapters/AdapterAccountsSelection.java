/*
 * Lists account names in a themed row and marks with a check icon each one contained in the
 * selected list.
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
import mic.app.gastosdiarios.utils.Theme;

/** The accounts, each with a check mark when it is in the list of selected accounts. */
public class AdapterAccountsSelection extends ArrayAdapter<String> {

    /**
     * Kept by reference and checked with contains, that is with equals, each time a row is drawn.
     * Later changes to the list therefore show once the view is redrawn.
     */
    private final List<String> selected;

    public AdapterAccountsSelection(Context context, List<String> accounts, List<String> selected) {
        super(context, R.layout.row_image_text, accounts);
        this.selected = selected;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused, and only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_image_text, parent, false);
        }
        Theme theme = new Theme(getContext(), convertView);
        theme.setRowRelativeLayout(R.id.relativeLayout);
        TextView textView = theme.setRowText(R.id.textSimple);
        String account = getItem(position);
        textView.setText(account);
        // The end drawable is reset to 0 for unselected rows. Otherwise a recycled row would keep
        // the previous row's check mark.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                selected.contains(account) ? R.drawable.small_ok : 0, 0);
        return convertView;
    }
}
