package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityMain extends AppCompatActivity {

    public static void runFirstTask(ActivityMain target) {
    }

    public static void runSecondTask(ActivityMain target) {
    }

    public static void runThirdTask(ActivityMain target) {
    }

    public static void z(Dialog dialog, View view) {
    }

    public static void B(Dialog dialog, View view) {
    }
}
