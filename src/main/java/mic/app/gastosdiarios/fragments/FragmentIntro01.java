/*
 * Runs the first intro screen, where the user picks a default currency and signs in with Google so
 * a purchased license can be looked up by email. A Google tap goes through signInGoogle, then
 * requestSearchLicense, then RequestLicense.validate, and its callback lands in onLicenseFinished.
 * A match fills the on-screen texts and shows a dialog whose close button saves the preferences
 * and opens ActivityMain. No match goes to doSomething, which either opens ActivityLicenseRegister
 * or shows a not-found dialog. Every step uses the activity and context captured in onAttach.
 * Creating the view also fills the currency table when it is empty and selects USD.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterCurrencies;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.models.ModelCurrency;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;

@SuppressWarnings("FieldCanBeLocal")
public class FragmentIntro01 extends Fragment {
    private static final String TAG = "FRAGMENT_INTRO";

    /**
     * Set in onAttach and used by every later call, so none of the dialogs, database calls or
     * navigation can run before the fragment is attached.
     */
    private Activity activity;
    private Context context;
    private CustomDialog customDialog;
    private Database db;
    /**
     * Holds the most recent loading dialog; showDialogLoading overwrites it and closeDialogLoading
     * dismisses it, and it stays null until the first dialog is shown.
     */
    private DialogLoading dialogLoading;
    private Button buttonGoogle;
    private Button buttonHuawei;
    private TextView spinnerCurrency;
    private TextView textEmail;
    private TextView textMessage01;
    private TextView textMessage02;

    public FragmentIntro01() {

    }

    /**
     * The null check covers a close that comes before any loading dialog has been created.
     */
    private void closeDialogLoading() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    /**
     * Runs only when the license search found nothing. If the license package exists and any one
     * of the six version strings matches, the register screen opens with the bottom_in/fade_out
     * transition. If the package exists but no version matches, nothing happens. Without the
     * package, the not-found dialog is shown.
     */
    private void doSomething(String email) {
        Functions fn = new Functions(context);
        if (fn.existPackageLicence()) {
            if (fn.licenseVersion("1.6.20") ||
                    fn.licenseVersion("1.6.21") ||
                    fn.licenseVersion("1.6.22") ||
                    fn.licenseVersion("1.6.23") ||
                    fn.licenseVersion("1.6.24") ||
                    fn.licenseVersion("1.6.25")
            ) {
                Intent i = new Intent(activity, ActivityLicenseRegister.class);
                startActivity(i);
                activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
            }
        } else {
            showDialogNotFound(email);
        }
    }

    /**
     * Clears every selection, moves the accounts to the new code and then marks that code as
     * selected, in that order, so only one currency ends up selected; the label shows the code.
     */
    private void setCurrency(String isoCode) {
        db.unSelectAllCurrencies();
        db.updateCurrencyAccounts(isoCode);
        // setear nuevo currency
        db.setISOCode(isoCode);
        spinnerCurrency.setText(isoCode);
    }

    private void showDialogCurrencies() {
        // The click lambda captures this same list, so the tapped position indexes the row the
        // adapter displayed; a tap applies the currency and closes the dialog.
        List<ModelCurrency> listCurrency = db.getListRowCurrencies("USD");
        Dialog dialogCurrency = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterCurrencies adapterCurrencies = new AdapterCurrencies(context, listCurrency);
        listView.setAdapter(adapterCurrencies);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setCurrency(listCurrency.get(position).getIsoCode());
            dialogCurrency.dismiss();
        });
    }

    private void showDialogFound(String emailUser) {
        // The dialog cannot be cancelled, so its close button, which saves the preferences and
        // schedules ActivityMain, is the only way forward.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_license_purchased, false);
        dialog.setCancelable(false);
        TextView text1 = customDialog.setTextDialog(R.id.text1);
        TextView text2 = customDialog.setTextDialog(R.id.text2);
        TextView textEmail = customDialog.setTextDialog(R.id.textEmail);
        Button button = customDialog.setButtonDialog(R.id.buttonClose);
        text2.setText(R.string.message_found_01);
        textEmail.setText(emailUser);
        button.setOnClickListener(view -> {
            dialog.dismiss();
            savePreferences();
            startActivityMain();
        });
    }

    private void showDialogLoading(String emailUser) {
        // During sign-in the email is still unknown, so it is passed as an empty string; the
        // search passes the real address.
        dialogLoading = DialogLoading.initEmail(context, emailUser);
        dialogLoading.show(getParentFragmentManager(), "");
    }

    private void showDialogMessageError(String description) {
        customDialog.showDialog(R.string.message_error_try_again, description, R.layout.dialog_attention);
    }

    private void showDialogNotFound(String emailUser) {
        // The message is built from the not-found text, the email on its own line, and the version
        // text followed by a literal " 3".
        String line01 = getString(R.string.message_not_found_email) + "\n" + emailUser + "\n" + getString(R.string.message_for_version) + " 3";
        String line02 = getString(R.string.license_text_help) + "\n" + getString(R.string.support_email);

        // The dialog cannot be cancelled; only the OK button dismisses it, and the user stays on
        // this screen.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, false);
        dialog.setCancelable(false);

        TextView text1 = customDialog.setTextDialog(R.id.textLine1);
        TextView text2 = customDialog.setTextDialog(R.id.textLine2);
        Button button = customDialog.setButtonDialog(R.id.buttonOk);

        text1.setText(line01);
        text2.setText(line02);
        button.setText(R.string.button_ok);
        button.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void signInGoogle() {
        Log.i(TAG, "signInWithGoogle()");
        // The loading dialog covers the sign-in, and the callback closes it before either branch,
        // so requestSearchLicense can show its own dialog for the email.
        showDialogLoading("");
        GoogleCredentialsManager.signIn(context, (success, email) -> {
            closeDialogLoading();
            if (success) {
                requestSearchLicense(email);
            } else {
                // Any failed sign-in, whatever the cause, shows the empty-email error text.
                showDialogMessageError(getString(R.string.message_empty_email));
            }
        });
    }

    private void startActivityMain() {
        // Posts to the main looper with a 200 ms delay, so navigation runs after the button
        // handler has dismissed the dialog.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            openMainActivity();
        }, 200);
    }

    private void requestSearchLicense(String email) {
        // The email is handed to PurchaseManager before the search starts, so it is stored whether
        // or not a license is found.
        new PurchaseManager(context).setUserEmail(email);
        Log.i(TAG, "requestSearchLicense(): " + email);
        showDialogLoading(email);
        // The callback drops the server response and passes only the email and the found flag on.
        new RequestLicense(context).validate(email, (found, response) -> onLicenseFinished(email, found));
    }

    // CallbackDispatcher.finish: the licence search's result for the email
    public static void onLicenseFinished(FragmentIntro01 target, String email, boolean found, String response) {
        // Static entry point that forwards to the instance method; the response argument is
        // ignored here too.
        target.onLicenseFinished(email, found);
    }

    private void onLicenseFinished(String email, boolean found) {
            // The loading dialog shown by requestSearchLicense is closed on both the found and the
            // not-found path.
            closeDialogLoading();
            if (found) {
                textMessage01.setText(R.string.promo_bought_02);
                textMessage02.setText(R.string.message_found_01);
                textEmail.setText(email);
                textEmail.setVisibility(View.VISIBLE);
                // Both sign-in buttons are hidden once a license is confirmed, so the search
                // cannot be started again from this screen.
                buttonGoogle.setVisibility(View.GONE);
                buttonHuawei.setVisibility(View.GONE);
                // Stores the verified email under "backup_email" in the preferences from
                // Functions, the same "store_values" file written on close.
                saveEmailForBackups(email);
                showDialogFound(email);
            } else {
                doSomething(email);
            }
    }

    private void saveEmailForBackups(String emailUser) {
        new Functions(context).getSharedPreferences().edit().putString("backup_email", emailUser).apply();
    }

    // Opens the main screen
    public static void openMainActivity(FragmentIntro01 target) {
        // Static entry point that forwards to the instance method, which starts ActivityMain and
        // finishes the host.
        target.openMainActivity();
    }

    private void openMainActivity() {
        try {
            Intent intent = new Intent(activity, ActivityMain.class);
            // FLAG_ACTIVITY_CLEAR_TOP together with finishing the host keeps the intro from
            // staying in the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            activity.finish();
        } catch (IllegalStateException e) {
            Log.i(TAG, "error: " + e.getMessage());
        }
    }

    private void savePreferences() {
        // guardar en las preferencias q no es la primer apertura
        SharedPreferences sharedpreferences = context.getSharedPreferences(
                "store_values", Context.MODE_PRIVATE);
        // Both flags go into "store_values" in separate edits; here tour_add_expense is set to
        // false, while FragmentIntro03 sets it to true.
        sharedpreferences.edit().putBoolean("first_open", false).apply();
        sharedpreferences.edit().putBoolean("tour_add_expense", false).apply();
    }

    // ---------------------------------------------------------------------------------------------|
    //  ON CLICK LISTENERS
    // ---------------------------------------------------------------------------------------------|
    private void handleCurrencyClick(View v) {
        showDialogCurrencies();
    }

    private void handleGoogleClick(View v) {
        signInGoogle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro_01, container, false);
        customDialog = new CustomDialog(context);
        db = new Database(context);
        // Currencies are created only when the table is empty, so recreating the view does not
        // insert them twice.
        if (db.isTableEmpty("table_currencies")) {
            db.createCurrencies();
        }
        spinnerCurrency = rootView.findViewById(R.id.spinnerCurrency);
        spinnerCurrency.setOnClickListener(this::handleCurrencyClick);
        buttonGoogle = rootView.findViewById(R.id.buttonGoogle);
        buttonHuawei = rootView.findViewById(R.id.buttonHuawei);
        textMessage01 = rootView.findViewById(R.id.textMessage01);
        textMessage02 = rootView.findViewById(R.id.textMessage02);
        textEmail = rootView.findViewById(R.id.textEmail);
        // The email label stays hidden until a license is found, and the buttonHuawei button is
        // never shown from this code.
        textEmail.setVisibility(View.GONE);
        buttonHuawei.setVisibility(View.GONE);
        buttonGoogle.setOnClickListener(this::handleGoogleClick);
        // Runs on every view creation, so the selection and the account currency are reset to USD
        // each time the view is rebuilt.
        setCurrency("USD");
        return rootView;
    }
}
