package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.view.View;

// Skeleton: the members the dispatchers call; its issue fills it.
public class DialogBackups {

    public static void H(Dialog dialog, View view) {
    }
}
