package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;

// Skeleton: the members the dispatchers call; its issue fills it.
public class DialogShare {

    public static void onShareFinished(DialogShare target, DialogLoading dialogLoading, Boolean result, String message) {
    }

    public static void F(Dialog dialog, View view) {
    }

    public static void onRewardClick(Dialog dialog, RewardedManager manager, View view) {
    }

    public static void onShareOptionClick(DialogShare target, ArrayList list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onShareTargetClick(DialogShare target, ArrayList list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
    }
}
