/*
 * Item-click handler for pick lists of the category report. It holds the fragment, a text view,
 * the list shown and the dialog, and on each click passes them, with the clicked position, id,
 * item view and parent, to one of four static FragmentReportByCategory methods chosen by the mode.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final  class ReportCategoryClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Dialog dialog;
    public final List list;
    public final FragmentReportByCategory category;
    public final TextView view;

    public ReportCategoryClickListener(FragmentReportByCategory category, TextView view, List list, Dialog dialog, int mode) {
        this.mode = mode;
        this.category = category;
        this.view = view;
        this.list = list;
        this.dialog = dialog;
    }

    /**
     * Takes the list before the text view; because List and TextView are distinct types, either
     * constructor stores the same fields.
     */
    public ReportCategoryClickListener(FragmentReportByCategory category, List list, TextView view, Dialog dialog, int mode) {
        this.mode = mode;
        this.category = category;
        this.list = list;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View item, int pos, long id) {
        // Mode 0, 1 and 2 pick the sign, the account and the year. Every other value, including
        // negatives, falls through to the period.
        switch (this.mode) {
            case 0:
                // Every handler receives its arguments in the same order: position, id, dialog,
                // item view, parent, text view, list, fragment.
                FragmentReportByCategory.onSignSelected(pos, id, this.dialog, item, parent, this.view, this.list, this.category);
                break;
            case 1:
                FragmentReportByCategory.onAccountSelected(pos, id, this.dialog, item, parent, this.view, this.list, this.category);
                break;
            case 2:
                FragmentReportByCategory.onYearSelected(pos, id, this.dialog, item, parent, this.view, this.list, this.category);
                break;
            default:
                FragmentReportByCategory.onPeriodSelected(pos, id, this.dialog, item, parent, this.view, this.list, this.category);
                break;
        }
    }
}
