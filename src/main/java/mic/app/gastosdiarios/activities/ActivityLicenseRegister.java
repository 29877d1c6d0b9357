package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityLicenseRegister extends AppCompatActivity {

    public static void onFirstViewClick(ActivityLicenseRegister target, View view) {
    }

    public static void onSecondViewClick(ActivityLicenseRegister target, View view) {
    }

    public static void onThirdViewClick(ActivityLicenseRegister target, View view) {
    }

    public static void l(Dialog dialog, View view) {
    }
}
