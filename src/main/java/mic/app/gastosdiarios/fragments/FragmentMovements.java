package mic.app.gastosdiarios.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentMovements extends Fragment {

    public static void onPopupItemClick(FragmentMovements target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
    }
}
