package mic.app.gastosdiarios.taptargetview;

import android.view.View;

// Skeleton: the members the dispatchers call; its issue fills it.
public class TapTargetView {

    public static void onViewClick(TapTargetView target, View view) {
    }

    public static boolean onViewLongClick(TapTargetView target, View view) {
        return false;
    }
}
