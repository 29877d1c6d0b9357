/*
 * Item click listener for list dialogs in one fragment: it forwards the fragment, the captured
 * dialog and all four click arguments unchanged to one of two static handlers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import mic.app.gastosdiarios.fragments.FragmentTrends;

// Item click listener whose selector picks which fragment handler runs.
public final class TrendsItemClickListener implements AdapterView.OnItemClickListener {
    public final int selector;
    public final FragmentTrends target;
    public final Dialog dialog;

    public TrendsItemClickListener(FragmentTrends trends, Dialog dialog, int selector) {
        this.selector = selector;
        target = trends;
        this.dialog = dialog;
    }

    /**
     * pos and id arrive from AdapterView as given; no range check is made here, so the handler
     * receives them as they are.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View v, int pos, long id) {
        switch (selector) {
            case 0:
                FragmentTrends.onTransfersItemClick(target, dialog, adapterView, v, pos, id);
                return;
        }
        // Any selector other than 0, such as 1 or 3, reaches the order handler with the same
        // dialog.
        FragmentTrends.onOrderItemClick(target, dialog, adapterView, v, pos, id);
    }
}
