package mic.app.gastosdiarios.activities;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityPrivacyPolicy extends AppCompatActivity {

    public static void onFirstViewClick(ActivityPrivacyPolicy target, View view) {
    }

    public static void onSecondViewClick(ActivityPrivacyPolicy target, View view) {
    }

    public static void onThirdViewClick(ActivityPrivacyPolicy target, View view) {
    }

    public static void onFourthViewClick(ActivityPrivacyPolicy target, View view) {
    }
}
