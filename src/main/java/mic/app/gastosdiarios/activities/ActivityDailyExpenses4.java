package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityDailyExpenses4 extends AppCompatActivity {

    public static void onFirstViewClick(ActivityDailyExpenses4 target, View view) {
    }

    public static void onSecondViewClick(ActivityDailyExpenses4 target, View view) {
    }

    public static void onThirdViewClick(ActivityDailyExpenses4 target, View view) {
    }

    public static void onFourthViewClick(ActivityDailyExpenses4 target, View view) {
    }

    public static void onFifthViewClick(ActivityDailyExpenses4 target, View view) {
    }

    public static void m(Dialog dialog, View view) {
    }
}
