/*
 * Forwards item clicks from a list in a FragmentTrends dialog to either the category handler or
 * the range handler. The list and the dialog are captured at construction, so each click passes
 * them, with the adapter view, clicked view, position and id, to the static handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentTrends;

public final class TrendsListItemClickListener implements AdapterView.OnItemClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final FragmentTrends fragment;
    public final List list;
    public final Dialog dialog;

    public TrendsListItemClickListener(FragmentTrends fragmentTrends, List list, Dialog dialog, int type) {
        this.type = type;
        this.fragment = fragmentTrends;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Code 0 picks the category handler; any other code, not only 1, picks the range handler.
        switch (this.type) {
            case 0:
                FragmentTrends.onCategoryItemClick(this.fragment, this.list, this.dialog, adapterView, view, i, j);
                return;
            default:
                FragmentTrends.onRangeItemClick(this.fragment, this.list, this.dialog, adapterView, view, i, j);
                return;
        }
    }
}
