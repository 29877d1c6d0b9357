package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentTrends extends Fragment {

    public static void onButtonMenuItemClick(FragmentTrends target, Button button, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onAccountSelectionItemClick(FragmentTrends target, List list, AdapterAccountsSelection adapter, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onPopupItemClick(FragmentTrends target, PopupWindow popupWindow, List list, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFirstViewClick(FragmentTrends target, View view) {
    }

    public static void onSecondViewClick(FragmentTrends target, View view) {
    }

    public static void onThirdViewClick(FragmentTrends target, View view) {
    }

    public static void onFourthViewClick(FragmentTrends target, View view) {
    }

    public static void onFifthViewClick(FragmentTrends target, View view) {
    }

    public static void onSixthViewClick(FragmentTrends target, View view) {
    }

    public static void onSeventhViewClick(FragmentTrends target, View view) {
    }

    public static void onEighthViewClick(FragmentTrends target, View view) {
    }

    public static void onNinthViewClick(FragmentTrends target, View view) {
    }

    public static void onTenthViewClick(FragmentTrends target, View view) {
    }

    public static void onFirstDialogItemClick(FragmentTrends target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onSecondDialogItemClick(FragmentTrends target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFirstDialogItemClick(FragmentTrends target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onSecondDialogItemClick(FragmentTrends target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }
}
