package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentDevelopment extends Fragment {

    public static void onInputDialogPrimaryClick(FragmentDevelopment target, EditText editText, Dialog dialog, View view) {
    }

    public static void onInputDialogSecondaryClick(FragmentDevelopment target, EditText editText, Dialog dialog, View view) {
    }

    public static void onFirstDialogButtonClick(FragmentDevelopment target, Dialog dialog, View view) {
    }

    public static void onSecondDialogButtonClick(FragmentDevelopment target, Dialog dialog, View view) {
    }
}
