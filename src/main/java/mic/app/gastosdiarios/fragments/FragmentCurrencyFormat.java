package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentCurrencyFormat extends Fragment {

    public static void onFirstViewClick(FragmentCurrencyFormat target, View view) {
    }

    public static void onSecondViewClick(FragmentCurrencyFormat target, View view) {
    }

    public static void onThirdViewClick(FragmentCurrencyFormat target, View view) {
    }

    public static void onFourthViewClick(FragmentCurrencyFormat target, View view) {
    }

    public static void onFifthViewClick(FragmentCurrencyFormat target, View view) {
    }

    public static void runPostedAction(FragmentCurrencyFormat target) {
    }

    public static void onDialogItemClick(FragmentCurrencyFormat target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void updateListView(FragmentCurrencyFormat target, ListView listView) {
    }
}
