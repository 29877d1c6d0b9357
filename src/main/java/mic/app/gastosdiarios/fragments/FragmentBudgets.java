package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentBudgets extends Fragment {

    public static void onDialogItemClick(FragmentBudgets target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }
}
