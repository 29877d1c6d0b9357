package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityPassword extends AppCompatActivity {

    public static void onPrimaryButtonClick(ActivityPassword target, View view) {
    }

    public static void onSecondaryButtonClick(ActivityPassword target, View view) {
    }

    public static void l(Dialog dialog, View view) {
    }
}
