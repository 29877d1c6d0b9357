/*
 * Holds the image view of one icon cell in a RecyclerView list, looked up once when the holder is
 * created.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.R;

public class HolderIcon extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public HolderIcon(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
