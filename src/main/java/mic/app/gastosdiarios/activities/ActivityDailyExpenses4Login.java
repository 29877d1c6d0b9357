/*
 * Logs in to the sync server in two ways and, once the user is found, asks the server to take the
 * database. The e-mail path checks the fields, opens a loading dialog kept in dialogLoading and
 * asks the server to search for the user. The Google path signs in first, then searches with the
 * account's e-mail and an empty password. onUserResponse reads dialogLoading, so either path must
 * set it before the search starts; it either ends the dialog with the server's message or goes on
 * to send the database.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.utils.CustomDialog;
import unnamed.CallbackDispatcher;
import unnamed.DeferredRunnable;
import unnamed.DialogActionClickListener;

/** Logs in to the sync server (e-mail and password, or Google) and sends it the whole database. */
public class ActivityDailyExpenses4Login extends AppCompatActivity {

    public static final String GOOGLE = "google";
    /**
     * These service codes are passed to requestSearchUser and come back to requestSendDatabase.
     */
    private static final int SERVICE_EMAIL = 0;
    private static final int SERVICE_GOOGLE = 1;
    private EditText editEmail;
    private EditText editPassword;
    private ServerDailyExpenses4 server;
    private DialogLoading dialogLoading;

    private void login() {
        // The e-mail is trimmed but the password is taken as typed, so spaces in it count.
        String email = editEmail.getText().toString().trim();
        String password = editPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            // When both fields are empty, the e-mail message is the one shown.
            showMessage(getString(email.isEmpty() ? R.string.de4_email_empty : R.string.password_empty));
            return;
        }
        // The dialog is kept in the field rather than a local, because onUserResponse reaches it
        // through target.dialogLoading.
        dialogLoading = DialogLoading.initServer(this, email, R.string.de4_login);
        dialogLoading.show(getSupportFragmentManager(), "");
        server.requestSearchUser(email, password, SERVICE_EMAIL, new CallbackDispatcher(0, this, email));
    }

    private void signInGoogle() {
        DialogLoading dialog = DialogLoading.initGoogle(this, "");
        dialog.show(getSupportFragmentManager(), "");
        GoogleCredentialsManager.signIn(this, new CallbackDispatcher(0, this, dialog));
    }

    private void showMessage(String message) {
        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_information, true);
        customDialog.setTextDialog(R.id.textLine1).setText(R.string.daily_expenses_4);
        customDialog.setTextDialog(R.id.textLine2).setText(message);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_expenses_4_login);
        server = new ServerDailyExpenses4(this);
        editEmail = findViewById(R.id.editEmail);
        editPassword = findViewById(R.id.editPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(v -> login());
        findViewById(R.id.buttonGoogle).setOnClickListener(v -> signInGoogle());
        // The entry screen's Google button arrives here with the extra set to true. The sign-in is
        // posted, so it starts once the view is attached rather than inside onCreate.
        if (getIntent().getBooleanExtra(GOOGLE, false)) {
            editEmail.post(new DeferredRunnable(this, 1));
        }
    }

    public static void onUserResponse(ActivityDailyExpenses4Login target, String email, boolean result, boolean found, String message, int pkUser, int service) {
        DialogLoading dialog = target.dialogLoading;
        // A failed request and an unknown user both end here, with the server's message as the
        // final text.
        if (!result || !found) {
            dialog.setMessageFinal(message);
            return;
        }
        dialog.setMessage(target.getString(R.string.de4_sending));
        // The final message joins the sent or not-sent text with the server's answer on a second
        // line.
        target.server.requestSendDatabase(email, pkUser, service, (success, answer) ->
                dialog.setMessageFinal(target.getString(success ? R.string.de4_sent : R.string.de4_not_sent) + "\n" + answer));
    }

    public static void onSignInResult(ActivityDailyExpenses4Login target, DialogLoading dialogLoading, boolean success, String result) {
        if (!success) {
            // A failed sign-in may give no text; a null result falls back to the generic retry
            // message.
            dialogLoading.setMessageFinal(result == null ? target.getString(R.string.message_error_try_again) : result);
            return;
        }
        // This must come before the search, because the search response is read from
        // target.dialogLoading.
        target.dialogLoading = dialogLoading;
        target.editEmail.setText(result);
        dialogLoading.setMessage(target.getString(R.string.de4_login));
        // Google users are searched by the signed-in e-mail, with an empty password and
        // SERVICE_GOOGLE.
        target.server.requestSearchUser(result, "", SERVICE_GOOGLE, new CallbackDispatcher(0, target, result));
    }

    // Posted when the entry screen asks for Google: signs in once the screen is up.
    public static void runPostedAction(ActivityDailyExpenses4Login target) {
        target.signInGoogle();
    }
}
