/*
 * Shows the settings entries in a RecyclerView and maps a tapped position to an entry index
 * through AdapterSettings, then opens the matching activity, fragment or dialog. Choices go
 * straight into the app's SharedPreferences under fixed keys such as date_format, transfers,
 * theme, floating_button_*, application_language, password, password_enabled and alarm_*. Parallel
 * arrays pair each stored value with its label by index. All dialogs come from one CustomDialog
 * made with the view.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDevelopment;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityHelp;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.activities.ActivityPrivacyPolicy;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterLanguages;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.adapters.AdapterSimpleText;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.AlarmNotification;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.RecyclerClick;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ItemClickDispatcher;

/** The settings list: each entry opens its screen or a dialog that stores the choice. */
public class FragmentSettings extends Fragment {
    /**
     * Same order as the names that showLanguages builds.
     */
    private static final String[] LANGUAGES = {"en", "es", "pt"};
    /**
     * The empty first entry is the value stored for the default format; its label comes from a
     * string resource instead.
     */
    private static final String[] DATE_FORMATS = {"", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd"};
    private static final String[] TRANSFERS = {"show", "hide"};
    private static final String[] THEMES = {"light", "dark"};
    /**
     * Key suffixes, in the order of showFloatingButton's icons and texts.
     */
    private static final String[] FLOATING_BUTTON = {"expense", "income", "transfer"};

    private Context context;
    private Functions functions;
    private SharedPreferences preferences;
    private CustomDialog customDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        context = requireContext();
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        customDialog = new CustomDialog(context);
        RecyclerView recyclerView = new Theme(context, view).setRecyclerView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AdapterSettings adapter = new AdapterSettings(context);
        recyclerView.setAdapter(adapter);
        // The position is turned into a setting constant, so the switch works on indexes rather
        // than list positions.
        new RecyclerClick(recyclerView, position -> openSetting(adapter.getIndex(position)));
        return view;
    }

    private void openSetting(int index) {
        switch (index) {
            case AdapterSettings.CATEGORIES: start(ActivityEditCategories.class); break;
            case AdapterSettings.CURRENCIES:
                getParentFragmentManager().beginTransaction()
                        .replace(((View) requireView().getParent()).getId(), new FragmentCurrencyFormat())
                        .addToBackStack(null).commit();
                break;
            case AdapterSettings.DATE_TIME: showChoices("date_format", DATE_FORMATS, getDateFormats()); break;
            case AdapterSettings.TRANSFERS: showChoices("transfers", TRANSFERS, getTexts(R.string.transfers_show, R.string.transfers_hide)); break;
            case AdapterSettings.THEMES: showChoices("theme", THEMES, getTexts(R.string.theme_light, R.string.theme_dark)); break;
            case AdapterSettings.FLOATING_BUTTON: showFloatingButton(); break;
            case AdapterSettings.LANGUAGES: showLanguages(); break;
            case AdapterSettings.DATABASE: start(ActivityDatabase.class); break;
            case AdapterSettings.PASSWORD: showPassword(); break;
            case AdapterSettings.DROPBOX: start(DropboxV7.class); break;
            case AdapterSettings.NOTIFICATIONS: showNotifications(); break;
            case AdapterSettings.DAILY_EXPENSES_4: start(ActivityDailyExpenses4.class); break;
            case AdapterSettings.CONTACT: start(ActivityDevelopment.class); break;
            case AdapterSettings.LICENSE: start(ActivityLicensePurchase.class); break;
            case AdapterSettings.RATE_APP:
                // Opens the store page through the market scheme with this app's package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                break;
            case AdapterSettings.ABOUT:
                customDialog.showDialog(R.string.app_name, getString(R.string.about_version, functions.getAppVersion()), R.layout.dialog_information);
                break;
            case AdapterSettings.HELP: start(ActivityHelp.class); break;
            case AdapterSettings.PRIVACY_POLICY:
            case AdapterSettings.TERMS_OF_USE:
                // Both entries open the same activity; the extra is true only for terms of use.
                startActivity(new Intent(context, ActivityPrivacyPolicy.class)
                        .putExtra(ActivityPrivacyPolicy.TERMS, index == AdapterSettings.TERMS_OF_USE));
                break;
        }
    }

    private void start(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    private String[] getTexts(int... strings) {
        String[] texts = new String[strings.length];
        for (int i = 0; i < strings.length; i++) texts[i] = getString(strings[i]);
        return texts;
    }

    private String[] getDateFormats() {
        String[] texts = new String[DATE_FORMATS.length];
        texts[0] = getString(R.string.date_format_default);
        // The label is the pattern in lower case, e.g. "dd/MM/yyyy" becomes "dd/mm/yyyy".
        for (int i = 1; i < texts.length; i++) texts[i] = DATE_FORMATS[i].toLowerCase(Locale.ROOT);
        return texts;
    }

    /** A list of texts; the one tapped stores its value under the key. */
    private void showChoices(String key, String[] values, String[] texts) {
        // With no stored value, the first value counts as current and is checked.
        String current = preferences.getString(key, values[0]);
        List<ModelSimpleText> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) list.add(new ModelSimpleText(texts[i], values[i].equals(current)));
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new AdapterSimpleText(context, list));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes values directly; apply writes the change without blocking the
            // click.
            preferences.edit().putString(key, values[position]).apply();
            dialog.dismiss();
        });
    }

    /** The floating button's shortcuts: a tap switches one on or off; the last one on stays on. */
    private void showFloatingButton() {
        int[] icons = {R.drawable.sign_round_expense, R.drawable.sign_round_income, R.drawable.cat_transfer};
        int[] texts = {R.string.add_expense, R.string.add_income, R.string.dialog_transfers};
        List<ModelImageText> list = new ArrayList<>();
        // A shortcut that was never stored counts as on.
        for (int i = 0; i < icons.length; i++) list.add(new ModelImageText(icons[i], texts[i], preferences.getBoolean("floating_button_" + FLOATING_BUTTON[i], true)));
        customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), list, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            boolean on = !list.get(position).isChecked();
            int count = 0;
            // Counts the entries on before the change. Example: with only income on, tapping
            // income finds count 1 and returns, while tapping expense turns it on.
            for (ModelImageText item : list) if (item.isChecked()) count++;
            if (!on && count == 1) return;
            preferences.edit().putBoolean("floating_button_" + FLOATING_BUTTON[position], on).apply();
            // The item is replaced with a new model and the adapter is refreshed to show the new
            // check.
            list.set(position, new ModelImageText(icons[position], texts[position], on));
            adapter.notifyDataSetChanged();
        });
    }

    private void showLanguages() {
        // With no stored choice the device language counts as current; if it is not among
        // LANGUAGES, no entry is checked.
        String current = preferences.getString("application_language", Locale.getDefault().getLanguage());
        String[] names = getTexts(R.string.language_english, R.string.language_spanish, R.string.language_portuguese);
        List<ModelLanguage> list = new ArrayList<>();
        for (int i = 0; i < LANGUAGES.length; i++) list.add(new ModelLanguage(LANGUAGES[i], names[i], LANGUAGES[i].equals(current)));
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new AdapterLanguages(context, list));
        listView.setOnItemClickListener(new ItemClickDispatcher(this, list, dialog, 3));
    }

    // Stores the language tapped and applies its locale
    public static void onDialogItemClick(FragmentSettings target, List list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        String language = ((ModelLanguage) list.get(position)).getCode();
        target.preferences.edit().putString("application_language", language).apply();
        // The locale is applied through Lingver, and the activity is recreated so its texts reload
        // in the new language.
        Lingver.getInstance().setLocale(target.context, language);
        dialog.dismiss();
        target.requireActivity().recreate();
    }

    private void showPassword() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_password_setting, true);
        customDialog.setTitleDialog(R.id.textTitle);
        EditText editPassword = dialog.findViewById(R.id.editPassword);
        EditText editConfirm = dialog.findViewById(R.id.editConfirm);
        Button buttonDisable = customDialog.setButtonDialog(R.id.buttonDisable);
        // Disable is shown only while a password is on.
        buttonDisable.setVisibility(preferences.getBoolean("password_enabled", false) ? View.VISIBLE : View.GONE);
        buttonDisable.setOnClickListener(v -> {
            // Clears both the flag and the stored password.
            preferences.edit().putBoolean("password_enabled", false).remove("password").apply();
            dialog.dismiss();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            String password = editPassword.getText().toString();
            // At least four characters; the confirmation is only compared once the length passes.
            if (password.length() < 4) {
                editPassword.setError(getString(R.string.password_short));
            } else if (!password.equals(editConfirm.getText().toString())) {
                editConfirm.setError(getString(R.string.password_mismatch));
            } else {
                preferences.edit().putString("password", password).putBoolean("password_enabled", true).apply();
                dialog.dismiss();
            }
        });
    }

    private void showNotifications() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_notifications_setting, true);
        customDialog.setTitleDialog(R.id.textTitle);
        CompoundButton switchAlarm = dialog.findViewById(R.id.switchAlarm);
        switchAlarm.setChecked(preferences.getBoolean("alarm_enabled", true));
        // Defaults to 20:30 when never set. An array, so the lambdas below can change the values.
        int[] time = {preferences.getInt("alarm_hour", 20), preferences.getInt("alarm_minute", 30)};
        TextView textTime = customDialog.setTextDialog(R.id.textTime);
        textTime.setText(String.format(Locale.US, "%02d:%02d", time[0], time[1]));
        // A 24-hour picker that starts at the current time. A pick lives only in the array until
        // OK.
        textTime.setOnClickListener(v -> new TimePickerDialog(context, (picker, hour, minute) -> {
            time[0] = hour;
            time[1] = minute;
            textTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
        }, time[0], time[1], true).show());
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            boolean enabled = switchAlarm.isChecked();
            // Nothing is stored if the dialog is closed without OK.
            preferences.edit().putBoolean("alarm_enabled", enabled)
                    .putInt("alarm_hour", time[0]).putInt("alarm_minute", time[1]).apply();
            AlarmNotification alarm = new AlarmNotification(context, true);
            // The switch decides whether the alarm is set for the chosen time or cancelled.
            if (enabled) alarm.set(time[0], time[1]);
            else alarm.cancel();
            dialog.dismiss();
        });
    }
}
