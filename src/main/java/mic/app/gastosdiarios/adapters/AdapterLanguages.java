/*
 * Lists ModelLanguage entries as single text rows styled as dialog titles, with a small check
 * drawable at the right of the selected entry.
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
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterLanguages extends ArrayAdapter<ModelLanguage> {
    private static final int LAYOUT_RESOURCE = R.layout.row_simple_text;

    private final Context context;

    public AdapterLanguages(Context context, List<ModelLanguage> list) {
        super(context, LAYOUT_RESOURCE, list);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Only a missing row is inflated; a given convertView is reused as is.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Objects.requireNonNull(inflater);
            convertView = inflater.inflate(R.layout.row_simple_text, null);
        }

        ModelLanguage model = getItem(position);
        Theme theme = new Theme(context, convertView);
		theme.setRowLayout(R.id.layoutRow);
        // setTitleDialog styles the text view and returns it.
        TextView textView = theme.setTitleDialog(R.id.textSimple);

        if (model != null) {
            textView.setText(model.getValue());
            if (model.isSelected()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.small_ok, 0);
            } else {
                // Recycled rows may still carry the check, so unselected ones clear their compound
                // drawables.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        return convertView;
    }
}
