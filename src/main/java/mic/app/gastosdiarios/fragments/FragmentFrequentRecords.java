package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentFrequentRecords extends Fragment {

    public static void onConfirmClick(FragmentFrequentRecords target, Dialog dialog, String first, String second, View view) {
    }

    public static void runPostedAction(FragmentFrequentRecords target) {
    }
}
