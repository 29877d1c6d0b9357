/*
 * Shows a list of ModelIcon items as images, one HolderIcon per item, inflated from row_image.
 * AdapterGallerySectioned also uses it for holder creation, item count, ids and view types of its
 * icon cells.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.holders.HolderIcon;
import mic.app.gastosdiarios.models.ModelIcon;

public class AdapterGalleryIcon extends RecyclerView.Adapter<HolderIcon> {
    private final Context context;
    private final List<ModelIcon> items;

    /**
     * The raw list is stored as given, so its elements must be ModelIcon or binding fails with a
     * cast error, and later changes to it show in getItemCount.
     */
    public AdapterGalleryIcon(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HolderIcon holder, int position) {
        ModelIcon model = items.get(position);
        holder.imageView.setImageResource(model.getResource());
    }

    @NonNull
    @Override
    public HolderIcon onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed only for layout parameters; RecyclerView attaches the view itself,
        // so it is not attached here.
        View view = inflater.inflate(R.layout.row_image, parent, false);
        return new HolderIcon(view);
    }
}
