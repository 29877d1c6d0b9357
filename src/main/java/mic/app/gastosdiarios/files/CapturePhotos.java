package mic.app.gastosdiarios.files;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;

// Skeleton: the members the dispatchers call; its issue fills it.
public class CapturePhotos {

    public static void j(Dialog dialog, View view) {
    }

    public static void c(Dialog dialog, View view) {
    }

    public static void onRewardClick(Dialog dialog, RewardedManager manager, View view) {
    }
}
