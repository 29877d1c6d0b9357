/*
 * Builds the database screen and answers its buttons: device backups, the automatic-backup switch,
 * cloud copies on Google Drive and Dropbox, the two backup servers, and wiping the movements
 * table. onCreateView sets up the context, dialog helper, backup manager and preferences, and the
 * static click handlers read them through the fragment they are given, so those handlers depend on
 * the view having been created. Each cloud or server button first opens showDialogActions, and the
 * row picked there becomes an action code passed on to startCloud or to the server's sendRequest.
 * While no country code is stored, the screen also asks for the user's location and saves it in
 * the preferences.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.server.RequestLocationV2;
import mic.app.gastosdiarios.server.backups.ServerBackups;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.FragmentDatabaseClickListener;

/**
 * The database screen: backups on the device, automatic backups, Google Drive, Dropbox, the backup
 * servers, and deleting all records. The cloud entries ask whether to save (0) or restore (2).
 */
public class FragmentDatabase extends Fragment {

    /**
     * Ids of the clickable views; each gets a FragmentDatabaseClickListener built with its
     * position in this array, so reordering the entries changes the index each view passes.
     */
    private static final int[] VIEWS = {R.id.buttonSaveDevice, R.id.buttonRestoreDevice,
            R.id.checkAutomatic, R.id.buttonDrive, R.id.buttonDropbox, R.id.buttonServer,
            R.id.buttonServerS3, R.id.buttonDeleteRecords};

    /**
     * Callback for showDialogActions, which receives the action code of the chosen row.
     */
    private interface OnActionSelected {
        void onSelected(int action);
    }

    private Context context;
    private CustomDialog customDialog;
    private BackupManager backupManager;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_database, container, false);
        context = requireContext();
        customDialog = new CustomDialog(context);
        backupManager = new BackupManager(context);
        preferences = new Functions(context).getSharedPreferences();
        for (int i = 0; i < VIEWS.length; i++) {
            view.findViewById(VIEWS[i]).setOnClickListener(new FragmentDatabaseClickListener(this, i));
        }
        ((CheckBox) view.findViewById(R.id.checkAutomatic)).setChecked(preferences.getBoolean("automatic_backup", false));
        // the city and country that the backup servers keep with the user
        if (preferences.getString("user_country_code", "").isEmpty()) {
            // The lookup runs only while no country code is saved, so after one success it is not
            // repeated; a failure leaves the code empty and it is tried again on the next open.
            new RequestLocationV2(this::onLocationFound);
        }
        return view;
    }

    private void onLocationFound(boolean result, String city, String code) {
        // Nothing is written when the lookup fails, which keeps user_country_code empty for the
        // check in onCreateView.
        if (result) {
            preferences.edit().putString("user_city", city).putString("user_country_code", code).apply();
        }
    }

    // Save a backup on the device.
    public static void onSaveDeviceClick(FragmentDatabase target, View view) {
        // A null result from saveBackup selects the attention dialog instead of showing the saved
        // file's name.
        File file = target.backupManager.saveBackup(target.backupManager.getBackupName());
        if (file != null) {
            target.customDialog.showDialog(R.string.message_saved_backup, file.getName(), R.layout.dialog_information);
        } else {
            target.customDialog.showDialog(R.string.message_error_try_again, "", R.layout.dialog_attention);
        }
    }

    // Restore a backup of the device.
    public static void onRestoreDeviceClick(FragmentDatabase target, View view) {
        new DialogBackups(target.context).show();
    }

    // Automatic backups on or off.
    public static void onAutomaticBackupClick(FragmentDatabase target, View view) {
        // A CheckBox toggles before its click listener runs, so isChecked is already the new state
        // and is stored as it is.
        target.preferences.edit().putBoolean("automatic_backup", ((CheckBox) view).isChecked()).apply();
    }

    // Google Drive: the user's backup is "database.sqlite", which each upload overwrites.
    public static void onDriveClick(FragmentDatabase target, View view) {
        target.showDialogActions(R.string.database_drive, action -> target.startCloud(DriveV3.class, "drive", action, "database.sqlite"));
    }

    // Dropbox: the account is linked first.
    public static void onDropboxClick(FragmentDatabase target, View view) {
        // Without a stored Dropbox credential the tap only opens the linking screen; once linked,
        // the user taps again to choose save or restore.
        if (target.preferences.getString("DROPBOX_CREDENTIAL", "").isEmpty()) {
            target.startActivity(new Intent(target.context, ActivityDropboxAuth.class));
        } else {
            // Unlike Drive, the Dropbox file name comes from getBackupName on each choice.
            target.showDialogActions(R.string.database_dropbox, action ->
                    target.startCloud(DropboxV7.class, "dropbox", action, target.backupManager.getBackupName()));
        }
    }

    /**
     * Offers the same save-or-restore choice as the cloud buttons and sends it to the backup
     * server with a completion callback that does nothing.
     */
    public static void onServerClick(FragmentDatabase target, View view) {
        target.showDialogActions(R.string.database_server, action ->
                new ServerBackups(target.context, target.getParentFragmentManager()).sendRequest(action, () -> { }));
    }

    /**
     * Same as onServerClick, but the request goes through ServerBackupsS3.
     */
    public static void onServerS3Click(FragmentDatabase target, View view) {
        target.showDialogActions(R.string.database_server_s3, action ->
                new ServerBackupsS3(target.context, target.getParentFragmentManager()).sendRequest(action, () -> { }));
    }

    // Delete all records, once confirmed.
    public static void onDeleteRecordsClick(FragmentDatabase target, View view) {
        CustomDialog customDialog = target.customDialog;
        // Nothing is deleted until OK is pressed; Cancel only closes the dialog.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.message_question_delete_records);
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialog.dismiss();
            Database database = new Database(target.context);
            // A null where clause makes SQLiteDatabase.delete remove every row of table_movements;
            // no other table is touched here.
            database.getWritableDatabase().delete("table_movements", null, null);
            database.close();
            customDialog.showDialog(R.string.message_deleted_records, "", R.layout.dialog_information);
        });
    }

    private void showDialogActions(int title, OnActionSelected onSelected) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{getString(title) + ": " + getString(R.string.action_save_backup),
                        getString(title) + ": " + getString(R.string.action_restore_backup)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The list has two rows, so position 0 gives 0 and position 1 gives 2; the dialog
            // closes before the callback runs.
            onSelected.onSelected(position == 0 ? 0 : 2);
        });
    }

    private void startCloud(Class<?> screen, String service, int action, String name) {
        // Both cloud services get the app's database file from getFileDatabase together with the
        // service key, the action and the file name.
        backupManager.startCloud(screen, service, action, name, backupManager.getFileDatabase());
    }
}
