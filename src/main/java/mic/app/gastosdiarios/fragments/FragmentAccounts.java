package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentAccounts extends Fragment {

    public static void Q(Dialog dialog, View view) {
    }

    public void updateOnBackground() {
    }

    public static void runFirstTask(FragmentAccounts target) {
    }

    public static void runSecondTask(FragmentAccounts target) {
    }

    public static void onPopupItemClick(FragmentAccounts target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void updateListView(FragmentAccounts target, ListView listView) {
    }

    public static void closeProgressDialog(FragmentAccounts target, ProgressDialog progressDialog) {
    }
}
