/*
 * Holds the header text view of one section row in a RecyclerView list, looked up once from the
 * item layout.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.R;

public class HolderSection extends RecyclerView.ViewHolder {
    public final TextView textHeader;

    public HolderSection(View itemView) {
        super(itemView);
        textHeader = itemView.findViewById(R.id.textHeader);
    }
}
