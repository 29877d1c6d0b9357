/*
 * Shows ModelImageText items as rows with an icon and a label. The label comes from the model's
 * text or, when that is null, from its string resource. The icon can be tinted to the row text
 * colour. Checked items get a check drawable at the text's right end, with a larger one on
 * tablets.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterImageText extends ArrayAdapter<ModelImageText> {
	private static final int LAYOUT_RESOURCE = R.layout.row_image_text;

	private final Context context;
	/**
	 * When set, every icon is recoloured to the theme's row text colour.
	 */
	private final boolean changeDrawableColor;
	private final boolean isTablet;

	//	Constructor
	public AdapterImageText(Context context, boolean isTablet, List<ModelImageText> list, boolean
			changeDrawableColor) {
		super(context, LAYOUT_RESOURCE, list);
		this.context = context;
		this.changeDrawableColor = changeDrawableColor;
		this.isTablet = isTablet;
	}

	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
		// Recycled rows are reused, so only a missing view is inflated.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Objects.requireNonNull(inflater);
			convertView = inflater.inflate(R.layout.row_image_text, null);
		}

		// Styling is redone on every call, because a reused row may come from any position.
		Theme theme = new Theme(context, convertView);
		theme.setRowRelativeLayout(R.id.relativeLayout);

        ImageView imageView = convertView.findViewById(R.id.imageSimple);
		TextView textView = theme.setRowText(R.id.textSimple);
		ModelImageText model = getItem(position);
		if (model != null) {
		    String text = model.getText();
			// Text set directly on the model wins; a null text falls back to the model's string
			// resource id.
			text = ((text == null)? context.getString(model.getString()) : text);
			textView.setText(text);
			imageView.setImageResource(model.getResource());
			if (changeDrawableColor) {
				theme.changeDrawableColor(imageView, theme.getRowTextColor());
			}

            if (model.isChecked()) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						isTablet? R.drawable.ok_medium: R.drawable.small_ok, 0);
			} else {
				// Clearing all compound drawables removes a check left on a recycled row.
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

		return convertView;
	}
}
