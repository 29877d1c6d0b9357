package mic.app.gastosdiarios.fragments;

import android.view.View;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentHelp extends Fragment {

    public static void onViewClick(FragmentHelp target, View view) {
    }
}
