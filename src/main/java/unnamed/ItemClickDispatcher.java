/*
 * Routes AdapterView item clicks to report, trends, settings and backup handlers, chosen by a code
 * fixed at construction. Each instance carries a target that owns the handler and two extra
 * objects, first and second, whose classes depend on the code. onItemClick casts them and forwards
 * them with the clicked view, position and id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.server.backups.ServerBackups;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The list is stored in first and the popup in second, so the argument order differs from the
     * field order; this layout matches codes 2 and 5, which read the list from first and the popup
     * from second.
     */
    public ItemClickDispatcher(Fragment fragment, PopupWindow popupWindow, List list, int type) {
        this.type = type;
        this.target = fragment;
        this.second = popupWindow;
        this.first = list;
    }

    /**
     * Stores first and second as given, so their classes must match what the chosen code casts
     * them to, or onItemClick throws ClassCastException.
     */
    public ItemClickDispatcher(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // For example, code 3 reads first as a List and second as a Dialog and calls
        // FragmentSettings, while 7 or any other value above 6 falls to the default and treats the
        // target as ServerBackupsS3.
        switch (this.type) {
            case 0:
                FragmentReportByDate.onAccountSelectionItemClick((FragmentReportByDate) this.target, (List) this.first, (AdapterAccountsSelection) this.second, adapterView, view, i, j);
                return;
            // Code 1 is the only case whose first is not a List: it holds an AdapterMovements, and
            // second holds a TextView.
            case 1:
                FragmentReportByDate.onMovementItemClick((FragmentReportByDate) this.target, (AdapterMovements) this.first, (TextView) this.second, adapterView, view, i, j);
                return;
            case 2:
                PopupWindow popupWindow = (PopupWindow) this.second;
                FragmentReportByDate.onPopupItemClick((FragmentReportByDate) this.target, popupWindow, (List) this.first, adapterView, view, i, j);
                return;
            case 3:
                FragmentSettings.onDialogItemClick((FragmentSettings) this.target, (List) this.first, (Dialog) this.second, adapterView, view, i, j);
                return;
            case 4:
                FragmentTrends.onAccountSelectionItemClick((FragmentTrends) this.target, (List) this.first, (AdapterAccountsSelection) this.second, adapterView, view, i, j);
                return;
            case 5:
                PopupWindow popupWindow2 = (PopupWindow) this.second;
                FragmentTrends.onPopupItemClick((FragmentTrends) this.target, popupWindow2, (List) this.first, adapterView, view, i, j);
                return;
            // Code 6 and the default call instance methods on the target, while every other code
            // passes the target to a static handler.
            case 6:
                ((ServerBackups) this.target).onBackupItemClick((List) this.first, (Dialog) this.second, adapterView, view, i, j);
                return;
            default:
                ((ServerBackupsS3) this.target).onBackupItemClicked((List) this.first, (Dialog) this.second, adapterView, view, i, j);
                return;
        }
    }
}
