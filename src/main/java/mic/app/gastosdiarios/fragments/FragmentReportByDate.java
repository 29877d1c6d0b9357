package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterMovements;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentReportByDate extends Fragment {

    public static void onAccountSelectionItemClick(FragmentReportByDate target, List list, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onMovementItemClick(FragmentReportByDate target, AdapterMovements adapter, TextView textView, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onPopupItemClick(FragmentReportByDate target, PopupWindow popupWindow, List list, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFirstDialogButtonClick(FragmentReportByDate target, Dialog dialog, View view) {
    }

    public static void onSecondDialogButtonClick(FragmentReportByDate target, Dialog dialog, View view) {
    }
}
