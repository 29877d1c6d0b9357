package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;

import java.util.List;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentSettings extends Fragment {

    public static void onDialogItemClick(FragmentSettings target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }
}
