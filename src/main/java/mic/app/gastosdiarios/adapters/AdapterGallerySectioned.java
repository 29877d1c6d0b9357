/*
 * Shows icons in a grid split by section headers, built on an AdapterGalleryIcon that handles icon
 * holders and counts. setSections flattens every section's icons into listItems and keys each
 * header by its adapter position in a SparseArray. Icon positions are turned into listItems
 * indexes by subtracting the headers at or before them. The constructor gives headers a full grid
 * row and icons one cell. Base view types are shifted up by one, so type 0 is left for headers.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.holders.HolderIcon;
import mic.app.gastosdiarios.holders.HolderSection;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelSection;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterGallerySectioned extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types
    private static final int HEADER_SECTION = 0;

    private final Context context;
    /**
     * Keyed by a header's adapter position, so a non-null get means that position is a header.
     */
    private final SparseArray<ModelSection> listSections = new SparseArray<>();
    private final List<ModelIcon> listItems = new ArrayList<>();

    private RecyclerView.Adapter baseAdapter;

    // Constructor
    public AdapterGallerySectioned(Context context, List<ModelSection> listSections, RecyclerView recyclerView) {
        this.context = context;
        setSections(listSections);
        // The RecyclerView must already use a GridLayoutManager: another manager type fails the
        // cast, and a missing one fails requireNonNull.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (isSectionHeaderPosition(position)? layoutManager.getSpanCount() : 1);
            }
        });
    }

    /**
     * Counts the headers whose positions are at or before the given one and subtracts them, which
     * relies on SparseArray keeping its keys ascending. For example, with sections of 3 and 2
     * icons the headers sit at 0 and 4, so position 5 becomes 5 - 2 = 3, the first icon of the
     * second section. A header returns -1.
     */
    private int getPositionInSection(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) return -1;
        int offset = 0;
        for (int i = 0; i < listSections.size(); i++) {
            ModelSection section = listSections.valueAt(i);
            if (section.sectionedPosition > sectionedPosition) break;
            --offset;
        }

        return sectionedPosition + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return listSections.get(position) != null;
    }

    private void setSections(List<ModelSection> sections) {
        listSections.clear();
        int offset = 0;
        int index = 0;
        for (ModelSection section : sections) {
            section.firstPosition = offset;
            section.lastPosition = section.list.size();
            // firstPosition counts the icons in earlier sections, and adding the section index
            // adds one slot for each earlier header: sections of 3 and 2 give headers at 0 and 3 +
            // 1 = 4.
            section.sectionedPosition = section.firstPosition + index;
            listSections.append(section.sectionedPosition, section);
            offset += section.list.size();
            ++index;
            // listItems is the list handed to the base adapter, so the base count is the total
            // number of flattened icons.
            listItems.addAll(section.list);
        }

        baseAdapter = new AdapterGalleryIcon(context, listItems);
        notifyDataSetChanged();
    }

    public ModelIcon getItem(int sectionedPosition) {
        int position = getPositionInSection(sectionedPosition);
        // Header positions map to -1 here and get a placeholder icon instead of a list lookup.
        if (position < 0 || position > listItems.size()) {
            return new ModelIcon("header", R.drawable.cat_zzz);
        }
        
        return listItems.get(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = baseAdapter.getItemCount();
        // Icons plus headers: sections of 3 and 2 icons give 5 + 2 = 7 positions.
        return itemCount + listSections.size();
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the second header gets
        // MAX_VALUE - 1; icon ids come from the base adapter at the translated index.
        return isSectionHeaderPosition(position)?
                Integer.MAX_VALUE - listSections.indexOfKey(position) :
                baseAdapter.getItemId(getPositionInSection(position));
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)? HEADER_SECTION :
                baseAdapter.getItemViewType(getPositionInSection(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            HolderSection holderSection = (HolderSection) holder;
            Theme theme = new Theme(context, holderSection.itemView);
            holderSection.textHeader.setText(listSections.get(position).title);
            holderSection.textHeader.setTextColor(theme.getRowTextColor());
        } else {
            // Icons are bound here from listItems instead of through the base adapter's
            // onBindViewHolder.
            ModelIcon model = getItem(position);
            ((HolderIcon) holder).imageView.setImageResource(model.getResource());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_SECTION) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.header_section, parent, false);
            return new HolderSection(view);
        }

        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }
}
