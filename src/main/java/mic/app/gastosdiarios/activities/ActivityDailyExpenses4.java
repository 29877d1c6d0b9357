/*
 * Entry screen for the sync account. Each of five views gets a DailyExpensesClickListener with its
 * own index. The static handlers close the screen, open the login screen for e-mail or Google,
 * show an information dialog, or open the privacy policy. Both login choices go to
 * ActivityDailyExpenses4Login, and the GOOGLE extra tells that screen which way to sign in.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.CustomDialog;
import unnamed.DailyExpensesClickListener;
import unnamed.DialogActionClickListener;

/** Entry screen of the sync account: moves the database to the sync server after a login. */
public class ActivityDailyExpenses4 extends AppCompatActivity {

    private void startLogin(boolean google) {
        // The login screen reads this extra and starts Google sign-in by itself when it is true.
        startActivity(new Intent(this, ActivityDailyExpenses4Login.class).putExtra(ActivityDailyExpenses4Login.GOOGLE, google));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_expenses_4);
        // Each listener gets the view's place in this array as its index, so reordering ids
        // changes which index a view carries.
        int[] ids = {R.id.imageBack, R.id.buttonEmail, R.id.buttonGoogle, R.id.buttonInfo, R.id.textPrivacy};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(new DailyExpensesClickListener(this, i));
        }
    }

    public static void onBackClick(ActivityDailyExpenses4 target, View view) {
        target.finish();
    }

    public static void onEmailClick(ActivityDailyExpenses4 target, View view) {
        target.startLogin(false);
    }

    public static void onGoogleClick(ActivityDailyExpenses4 target, View view) {
        target.startLogin(true);
    }

    public static void onInfoClick(ActivityDailyExpenses4 target, View view) {
        CustomDialog customDialog = new CustomDialog(target);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_information, true);
        customDialog.setTextDialog(R.id.textLine1).setText(R.string.daily_expenses_4);
        customDialog.setTextDialog(R.id.textLine2).setText(R.string.de4_information);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 1));
    }

    public static void onPrivacyClick(ActivityDailyExpenses4 target, View view) {
        target.startActivity(new Intent(target, ActivityPrivacyPolicy.class));
    }
}
