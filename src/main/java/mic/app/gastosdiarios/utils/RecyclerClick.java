/*
 * Sets a click listener on each row view as the RecyclerView attaches it and clears it on detach,
 * turning taps into adapter positions for OnRowClick. The constructor does the registration
 * itself.
 */
package mic.app.gastosdiarios.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Gives a tap on a row of a RecyclerView to the listener, with the row's adapter position. */
public class RecyclerClick implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnRowClick {
        void onRowClick(int position);
    }

    private final RecyclerView recyclerView;
    private final OnRowClick listener;

    public RecyclerClick(RecyclerView recyclerView, OnRowClick listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // This replaces any click listener the row view already had.
        view.setOnClickListener(v -> {
            int position = recyclerView.getChildAdapterPosition(v);
            // NO_POSITION comes back while a row is being removed or the adapter is changing, and
            // such taps are dropped.
            if (position != RecyclerView.NO_POSITION) listener.onRowClick(position);
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        view.setOnClickListener(null);
    }
}
