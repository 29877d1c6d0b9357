/*
 * Asks for the password stored in preferences before opening the main screen. A matching entry
 * starts ActivityMain and closes this screen. A wrong or empty entry shows an error on the field.
 * The forgot button sends the stored password to the backup e-mail through RequestMail. A loading
 * dialog stays up until the request answers, and then the answer's message is shown.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.server.RequestMail;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import unnamed.DialogActionClickListener;
import unnamed.PasswordClickListener;

/** The lock: the stored password opens the main screen; a forgotten one is mailed to the user. */
public class ActivityPassword extends AppCompatActivity {

    private SharedPreferences preferences;
    private EditText editPassword;

    private void checkPassword() {
        String password = editPassword.getText().toString();
        // An empty entry is refused before comparing. Without that check it would match the ""
        // default when no password is stored.
        if (!password.isEmpty() && password.equals(preferences.getString("password", ""))) {
            Intent intent = new Intent(this, ActivityMain.class);
            // CLEAR_TOP removes any activities above an existing ActivityMain. finish then drops
            // this lock screen, so Back cannot return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // The error text tells the two cases apart: nothing typed, or a typed password that
            // does not match.
            editPassword.setError(getString(password.isEmpty() ? R.string.password_empty : R.string.password_wrong));
        }
    }

    private void sendPassword() {
        String email = preferences.getString("backup_email", "");
        DialogLoading dialogLoading = DialogLoading.initEmail(this, email);
        dialogLoading.show(getSupportFragmentManager(), "");
        // The callback dismisses the loading dialog and shows the server's message. It does this
        // whatever the result flag says.
        new RequestMail(this).sendPassword(email, preferences.getString("password", ""), (result, message) -> {
            dialogLoading.dismiss();
            showMessage(message);
        });
    }

    private void showMessage(String message) {
        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, true);
        customDialog.setTextDialog(R.id.textLine1).setText(R.string.password_forgot);
        customDialog.setTextDialog(R.id.textLine2).setText(message);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 14));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        preferences = new Functions(this).getSharedPreferences();
        editPassword = findViewById(R.id.editPassword);
        // Both buttons share one listener type, told apart by index 0 (enter) and 1 (forgot).
        findViewById(R.id.buttonEnter).setOnClickListener(new PasswordClickListener(this, 0));
        findViewById(R.id.buttonForgot).setOnClickListener(new PasswordClickListener(this, 1));
    }

    // Opens the main screen when the password matches
    public static void onEnterClick(ActivityPassword target, View view) {
        target.checkPassword();
    }

    // Mails the stored password to the backup e-mail
    public static void onForgotClick(ActivityPassword target, View view) {
        target.sendPassword();
    }
}
