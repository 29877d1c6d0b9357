package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.files.BackupManager;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentHome extends Fragment {

    public static void onConfirmClick(FragmentHome target, List list, BackupManager backupManager, Dialog dialog, View view) {
    }

    public static void onPopupItemClick(FragmentHome target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
    }
}
