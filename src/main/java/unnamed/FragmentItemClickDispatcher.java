/*
 * Routes item clicks from list-based menus and dialogs to fragment handlers, choosing the handler
 * by an integer code. Each instance stores a target, the fragment or MenuRecords that owns the
 * handler, and an extra object that is the popup, dialog or button tied to the list. onItemClick
 * casts both to the classes the code expects and forwards them with all four AdapterView arguments
 * unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class FragmentItemClickDispatcher implements AdapterView.OnItemClickListener {
    // Selects which handler receives the click.
    public final int type;
    public final Object target;
    /**
     * Typed as Object because its class depends on the code: PopupWindow for codes 0, 3 and 4,
     * Dialog for 1, 2 and the default, and Button for 5.
     */
    public final Object extra;

    public FragmentItemClickDispatcher(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Any code outside 0 to 5 falls through to MenuRecords, so an unknown code is not ignored;
        // it is cast to MenuRecords and throws ClassCastException if the target is something else.
        switch (this.type) {
            case 0:
                FragmentAccounts.onPopupItemClick((FragmentAccounts) this.target, (PopupWindow) this.extra, adapterView, view, i, j);
                return;
            case 1:
                FragmentBudgets.onDialogItemClick((FragmentBudgets) this.target, (Dialog) this.extra, adapterView, view, i, j);
                return;
            case 2:
                FragmentCurrencyFormat.onDialogItemClick((FragmentCurrencyFormat) this.target, (Dialog) this.extra, adapterView, view, i, j);
                return;
            case 3:
                FragmentHome.onPopupItemClick((FragmentHome) this.target, (PopupWindow) this.extra, adapterView, view, i, j);
                return;
            case 4:
                FragmentMovements.onPopupItemClick((FragmentMovements) this.target, (PopupWindow) this.extra, adapterView, view, i, j);
                return;
            case 5:
                FragmentTrends.onButtonMenuItemClick((FragmentTrends) this.target, (Button) this.extra, adapterView, view, i, j);
                return;
            default:
                MenuRecords.onDialogItemClick((MenuRecords) this.target, (Dialog) this.extra, adapterView, view, i, j);
                return;
        }
    }
}
