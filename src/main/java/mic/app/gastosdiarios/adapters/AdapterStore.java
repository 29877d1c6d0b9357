/*
 * Lists icon packs in a RecyclerView of themed cards, each with an image, a title and a buy button
 * whose look depends on whether the pack is purchased. The host context is cast to
 * OnPurchaseListener in the constructor, and each button click forwards the bound position and
 * item to it. The adapter keeps the list passed in and reads it directly, so the caller's changes
 * to that list show up once the adapter is notified.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.utils.Theme;

public class AdapterStore extends RecyclerView.Adapter<AdapterStore.ViewHolder> {

    private final Context context;
    private final List<ModelIconStore> list;
    /**
     * Stays null when the context does not implement OnPurchaseListener; the failed cast is only
     * logged.
     */
    private OnPurchaseListener purchaseListener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;

        public final TextView textTitle;
        public final TextView textSubTitle;
        public final ImageView imageNew;
        public final ImageView imageCheck;
        public final ImageView imagePack;
        public final Button buttonBuy;


        public ViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.cardView);

            textTitle = view.findViewById(R.id.textTitle);
            textSubTitle = view.findViewById(R.id.textSubTitle);

            imageNew = view.findViewById(R.id.imageNew);
            imageCheck = view.findViewById(R.id.imageCheck);
            imagePack = view.findViewById(R.id.imagePack);

            buttonBuy = view.findViewById(R.id.buttonBuy);
        }
    }


    // Constructor

    public AdapterStore(Context context, List<ModelIconStore> list) {
        this.context = context;
        this.list = list;

        try {
            // The host, usually the Activity that creates the adapter, must implement
            // OnPurchaseListener to receive button clicks.
            purchaseListener = (OnPurchaseListener) context;
        } catch (ClassCastException e) {
            Log.e("ERROR", "Activity must implement AdapterCallback.");
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }



    // Override methods

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ModelIconStore item = list.get(position);
        final Context mContext = context;
        View itemView = holder.itemView;
        final ImageView imageCheck = holder.imageCheck;

        // Set theme
        Theme theme = new Theme(mContext, itemView);

        // Set text colors
        TextView textTitle = holder.textTitle;
        TextView textSubtitle = holder.textSubTitle;

        textTitle.setTextColor(theme.getCardviewTitleColor());
        textSubtitle.setTextColor(theme.getCardviewTextColor());

        holder.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());

        // Set button
        Button buttonBuy = holder.buttonBuy;

        buttonBuy.setBackgroundResource(theme.getButtonFilledResource());

        // Set images
        ImageView imageNew = holder.imageNew;

        // A purchased pack shows the check mark, hides the new badge and relabels the button;
        // otherwise the check is hidden and the button asks to buy.
        if (item.isPurchased()) {
            imageNew.setVisibility(View.INVISIBLE);
            imageCheck.setVisibility(View.VISIBLE);
            buttonBuy.setText(R.string.icon_store_button);
        } else {
            // Among unpurchased packs, only the one titled pack_streaming shows the new badge.
            imageNew.setVisibility(item.getTitle() == R.string.pack_streaming ? View.VISIBLE : View.INVISIBLE);
            imageCheck.setVisibility(View.INVISIBLE);
            buttonBuy.setText(R.string.button_buy);
        }

        // Set content
        textTitle.setText(item.getTitle());
        holder.imagePack.setImageResource(item.getImage());

        // The listener is replaced on each bind, so a recycled card always reports the position
        // and item it was last bound to.
        buttonBuy.setOnClickListener(v -> handlePurchaseClick(position, item, v));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_icon_store, parent, false);

        return new ViewHolder(view);
    }



    private void handlePurchaseClick(int position, ModelIconStore item, View v) {
        // Hands the click to the host; the clicked view itself is not forwarded.
        purchaseListener.OnPurchaseClick(position, item);
    }



    // Inner classes and Interfaces

    public interface OnPurchaseListener {
        /**
         * Implemented by the host context and called with the adapter position and model of the
         * card whose buy button was pressed.
         */
        void OnPurchaseClick(int position, ModelIconStore item);
    }
}
