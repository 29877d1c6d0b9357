/*
 * Ties the app's licence to a Google account e-mail. The e-mail kept by PurchaseManager is shown
 * when the screen opens and is replaced after a successful Google sign-in. Registering sends it
 * with a licence insert request. The result of each action is shown in the same information
 * dialog.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DialogActionClickListener;
import unnamed.LicenseRegisterClickListener;

public class ActivityLicenseRegister extends AppCompatActivity {

    private PurchaseManager purchaseManager;
    private CustomDialog customDialog;
    private TextView textEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_register);
        purchaseManager = new PurchaseManager(this);
        customDialog = new CustomDialog(this);
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        textEmail = theme.setTextView(R.id.textEmail);
        textEmail.setText(purchaseManager.getUserEmail());
        // The three buttons get indexes 0, 1 and 2, for close, register and Google.
        findViewById(R.id.buttonClose).setOnClickListener(new LicenseRegisterClickListener(this, 0));
        findViewById(R.id.buttonRegister).setOnClickListener(new LicenseRegisterClickListener(this, 1));
        findViewById(R.id.buttonGoogle).setOnClickListener(new LicenseRegisterClickListener(this, 2));
    }

    // Close
    public static void onCloseClick(ActivityLicenseRegister target, View view) {
        target.finish();
    }

    // Register the legacy licence package's licence with the licence server
    public static void onRegisterClick(ActivityLicenseRegister target, View view) {
        Functions functions = new Functions(target);
        String email = target.purchaseManager.getUserEmail();
        // The request goes out only when an e-mail is stored and both licence checks pass;
        // otherwise a fixed message is shown. An empty e-mail fails first, so an account has to be
        // chosen with the Google button before registering.
        if (email.isEmpty() || !functions.existPackageLicence() || !functions.isValidLicense()) {
            target.showDialog(target.getString(R.string.message_license_register_01));
            return;
        }
        // Success shows the app's own confirmation text; failure shows the server's message as it
        // came.
        new RequestLicense(target).insert(email, null, "", (success, message) ->
                target.showDialog(success ? target.getString(R.string.message_license_register_02) : message));
    }

    // Choose the Google account the licence is registered to
    public static void onGoogleClick(ActivityLicenseRegister target, View view) {
        GoogleCredentialsManager.signIn(target, (success, result) -> {
            if (success) {
                // The chosen e-mail is stored before it is shown, so a later register sends it.
                target.purchaseManager.setUserEmail(result);
                target.textEmail.setText(result);
            } else {
                // On failure, the result text itself is the message shown.
                target.showDialog(result);
            }
        });
    }

    private void showDialog(String message) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_information, true);
        customDialog.setTextDialog(R.id.textLine1).setText(R.string.license_register_title);
        customDialog.setTextDialog(R.id.textLine2).setText(message);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 11));
    }
}
