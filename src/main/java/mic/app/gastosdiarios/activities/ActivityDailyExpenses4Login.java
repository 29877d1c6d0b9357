package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.dialogs.DialogLoading;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityDailyExpenses4Login extends AppCompatActivity {

    public static void onUserResponse(ActivityDailyExpenses4Login target, String email, boolean result, boolean found, String message, int pkUser, int service) {
    }

    public static void onSignInResult(ActivityDailyExpenses4Login target, DialogLoading dialogLoading, boolean success, String result) {
    }

    public static void runPostedAction(ActivityDailyExpenses4Login target) {
    }

    public static void q(Dialog dialog, View view) {
    }
}
