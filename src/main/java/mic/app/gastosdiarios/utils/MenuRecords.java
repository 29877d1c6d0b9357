package mic.app.gastosdiarios.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

// Skeleton: the members the dispatchers call; its issue fills it.
public class MenuRecords {

    public static void onDialogItemClick(MenuRecords target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void runTask(MenuRecords target) {
    }
}
