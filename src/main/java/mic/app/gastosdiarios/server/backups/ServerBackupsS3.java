/*
 * Runs the server backup actions: it checks the network, shows a loading dialog, then makes sure
 * the user exists on the server, creating the user if needed, before doing the action picked by
 * position. Position 0 uploads the local database and position 2 lists the stored backups. From
 * the backup list, tapping a row asks for confirmation, fetches a public URL and downloads that
 * file, while delete-all asks for confirmation and removes every backup. Each request is
 * asynchronous and its callback starts the next step. The shared dialogLoading reference shows
 * progress and final messages until hideDialogLoading clears it.
 */
package mic.app.gastosdiarios.server.backups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFileBackup;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.NetworkState;

public class ServerBackupsS3 extends Services {

    private final Context context;
    /**
     * The loading dialog now on screen, or null once hidden; setMessage and setMessageFinal do
     * nothing while it is null.
     */
    private DialogLoading dialogLoading;
    private final CustomDialog customDialog;
    private final FragmentManager fragmentManager;
    /**
     * Read once when the object is built, from the "backup_email" preference, with an empty string
     * as the default; shown in the loading dialog and in the backup list.
     */
    private final String email;

    public ServerBackupsS3(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.customDialog = new CustomDialog(context);
        this.fragmentManager = fragmentManager;
        this.email = new Functions(context).getSharedPreferences().getString("backup_email", "");
    }

    /**
     * When offline, only an attention dialog is shown: no request is sent and onProcessEnd is not
     * called. When online, the user lookup runs first, and onUserSearched then goes on to
     * requestNext or requestInsertUser.
     */
    public void sendRequest(int position, OnProcessEnd onProcessEnd) {
        if (new NetworkState(context).isOnline()) {
            showDialogLoading(R.string.message_progress_07);
            new RequestBackupsS3(context).searchUser((isSuccessful, dataLog, exists) ->
                    onUserSearched(position, onProcessEnd, isSuccessful, dataLog, exists));
        } else {
            customDialog.showDialog(R.string.message_not_network, "", R.layout.dialog_attention);
        }
    }

    /**
     * Runs after the user is found or created; for example, position 1 only closes the loading
     * dialog and never calls onProcessEnd.
     */
    private void requestNext(int position, OnProcessEnd onProcessEnd) {
        if (position == 0) {
            requestInsertBackup(onProcessEnd);
        } else if (position == 2) {
            requestGetBackups(onProcessEnd);
        } else {
            hideDialogLoading();
        }
    }

    private void requestInsertBackup(OnProcessEnd onProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestInsertBackup()");
        // The file BackupManager returns is the one uploaded; the loading dialog stays open and
        // changes to the upload message.
        File file = new BackupManager(context).getFileDatabase();
        setMessage(context.getString(R.string.message_dropbox_01));
        new RequestBackupsS3(context).upload(file, (isSuccessful, dataLog) ->
                onBackupInserted(onProcessEnd, isSuccessful, dataLog));
    }

    private void requestGetBackups(OnProcessEnd onProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestGetBackups()");
        RequestBackupsS3 requestBackupsS3 = new RequestBackupsS3(context);
        requestBackupsS3.getList((isSuccessful, dataLog, list) ->
                onBackupsListed(onProcessEnd, isSuccessful, dataLog, list));
    }

    /**
     * A new loading dialog is opened because the previous one was hidden when the backup list was
     * shown; the list dialog is passed on so it can be closed on success.
     */
    private void requestDeleteBackups(Dialog dialog) {
        Log.i("SERVER_RESPONSE", "requestDeleteBackups()");
        showDialogLoading(R.string.message_progress_07);
        RequestBackupsS3 requestBackupsS3 = new RequestBackupsS3(context);
        requestBackupsS3.deleteAll((isSuccessful, dataLog) -> onBackupsDeleted(dialog, isSuccessful, dataLog));
    }

    private void requestDownloadBackup(String backupFile, Dialog dialog) {
        Log.i("SERVER_RESPONSE", "requestDownloadBackup()");
        // The backup id becomes a file name, e.g. id "abc" gives "abc.sqlite"; the same path goes
        // to getPublicUrl and later to download.
        String pathFile = backupFile + ".sqlite";
        showDialogLoading(R.string.message_dropbox_02);
        new RequestBackupsS3(context).getPublicUrl(
                pathFile, (isSuccessful, dataLog) -> onBackupDownloaded(pathFile, dialog, isSuccessful, dataLog));
    }

    /**
     * After the server creates the user, onUserInserted continues with the same position, just as
     * if the user had already existed.
     */
    private void requestInsertUser(int position, OnProcessEnd onProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestInsertUser()");
        RequestBackupsS3 requestBackupsS3 = new RequestBackupsS3(context);
        requestBackupsS3.insertUser((isSuccessful, dataLog) ->
                onUserInserted(position, onProcessEnd, isSuccessful, dataLog));
    }

    private void showDialogLoading(int message) {
        Log.i("SERVER_RESPONSE", "showDialogLoading()");
        // Replaces the stored reference with a new dialog, which holds the email and the given
        // message.
        dialogLoading = DialogLoading.initServer(context, email, message);
        dialogLoading.show(fragmentManager, "");
    }

    /**
     * Clearing the field makes later message calls skip their work, so dismissing twice is
     * harmless.
     */
    private void hideDialogLoading() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
    }

    private void setMessage(String message) {
        if (dialogLoading != null) {
            dialogLoading.setMessage(message);
        }
    }

    private void setMessageFinal(String message) {
        if (dialogLoading != null) {
            dialogLoading.setMessageFinal(message);
        }
    }

    /**
     * Only the Yes button starts the deletion; the list dialog is passed through so it can be
     * closed once the server confirms.
     */
    private void showDialogDeleteBackups(Dialog dialog) {
        Dialog dialogConfirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView message = customDialog.setTextDialog(R.id.textBody);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        message.setText(R.string.message_question_10);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);

        buttonCancel.setOnClickListener(v -> dialogConfirm.dismiss());
        buttonOk.setOnClickListener(v -> onDeleteConfirmed(dialog, dialogConfirm, v));
    }

    /**
     * The download starts only after Yes, and the confirmation closes first.
     */
    private void showDialogDownloadBackup(String backupFile, Dialog dialog) {
        Dialog dialogConfirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView message = customDialog.setTextDialog(R.id.textBody);
        message.setText(R.string.message_question_04);
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        buttonOk.setOnClickListener(v -> onDownloadConfirmed(dialogConfirm, backupFile, dialog, v));
        buttonCancel.setOnClickListener(v -> dialogConfirm.dismiss());
    }

    /**
     * Lists the backups, with the row click leading to a download and delete-all leading to
     * deletion.
     */
    private void showDialogBackups(List<ModelFileBackup> list) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups, true);
        TextView title = customDialog.setTitleDialog(R.id.titleDialog);
        TextView textEmail = customDialog.setTextDialog(R.id.textEmail);
        ListView listView = customDialog.setListViewDialog(R.id.listBackups, 1);
        Button buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll);
        Button buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        // Evaluar lista
        if (list.isEmpty()) {
            buttonDeleteAll.setEnabled(false);
        }

        // Asignación de valores
        textEmail.setText(email);
        title.setText(R.string.server);
        listView.setAdapter(new AdapterFileBackup(context, list, 1));
        // The clicked position indexes the same list that was given to the adapter, so the row and
        // the item match.
        listView.setOnItemClickListener((parent, view, position, idRow) ->
                onBackupItemClicked(list, dialog, parent, view, position, idRow));
        buttonDeleteAll.setOnClickListener(v -> onDeleteAllClicked(dialog, v));
        buttonClose.setOnClickListener(v -> dialog.dismiss());
        // The dismiss listener calls dismiss on the same dialog again.
        dialog.setOnDismissListener(dialogInterface -> onBackupsDialogDismissed(dialog, dialogInterface));
    }

    /**
     * If showing the server message throws NullPointerException, a fixed message is shown instead.
     */
    private void showDialogMessageError(String message) {
        try {
            customDialog.showDialog(R.string.message_error_try_again, message, R.layout.dialog_attention);
        } catch (NullPointerException e) {
            customDialog.showDialog(R.string.message_error_try_again, "Server response: code 400.", R.layout.dialog_attention);
        }
    }

    /**
     * When the download completes, the list dialog closes, and the default cardviews are created
     * if table_cardviews is empty afterwards; otherwise the returned text becomes the final
     * message.
     */
    private void onDownloadFinished(Dialog dialog, Boolean completed, String dataLog) {
        if (completed) {
            dialog.dismiss();
            setMessageFinal(context.getString(R.string.message_information_02));
            Database database = new Database(context);
            if (database.isTableEmpty("table_cardviews")) {
                database.createCardviews();
            }
        } else {
            setMessageFinal(dataLog);
        }
    }

    /**
     * On success, the dataLog from getPublicUrl is passed to download together with the path. On
     * failure, the loading dialog is hidden and a separate error dialog appears, unlike the other
     * failures, which write into the loading dialog.
     */
    private void onBackupDownloaded(String pathFile, Dialog dialog, Boolean isSuccessful, String dataLog) {
        if (isSuccessful) {
            RequestBackupsS3 requestBackupsS3 = new RequestBackupsS3(context);
            requestBackupsS3.download(pathFile, dataLog, (completed, message) ->
                    onDownloadFinished(dialog, completed, message));
        } else {
            hideDialogLoading();
            showDialogMessageError(dataLog);
        }
    }

    public void onDownloadConfirmed(Dialog dialogConfirm, String backupFile, Dialog dialog, View view) {
        dialogConfirm.dismiss();
        requestDownloadBackup(backupFile, dialog);
    }

    public void onBackupItemClicked(List<ModelFileBackup> list, Dialog dialog, AdapterView<?> parent,
                                     View view, int position, long idRow) {
        // The item's backup id is the base of the remote file name built in requestDownloadBackup.
        ModelFileBackup item = list.get(position);
        showDialogDownloadBackup(item.getIdBackup(), dialog);
    }

    private void onDeleteAllClicked(Dialog dialog, View view) {
        showDialogDeleteBackups(dialog);
    }

    /**
     * The list dialog closes only on success; either way the loading dialog opened by
     * requestDeleteBackups shows the outcome.
     */
    private void onBackupsDeleted(Dialog dialog, Boolean isSuccessful, String dataLog) {
        if (isSuccessful) {
            dialog.dismiss();
            setMessageFinal(context.getString(R.string.message_deleted_backups));
        } else {
            setMessageFinal(dataLog);
        }
    }

    /**
     * The deletion request is started before the confirmation dialog closes.
     */
    private void onDeleteConfirmed(Dialog dialog, Dialog dialogConfirm, View view) {
        requestDeleteBackups(dialog);
        dialogConfirm.dismiss();
    }

    /**
     * An empty list keeps the loading dialog open with a final notice, while a non-empty list
     * replaces it with the backup list. onProcessEnd is called in every branch.
     */
    private void onBackupsListed(OnProcessEnd onProcessEnd, Boolean isSuccessful, String dataLog, List<ModelFileBackup> list) {
        if (isSuccessful) {
            if (list.isEmpty()) {
                setMessageFinal(context.getString(R.string.message_dropbox_05));
            } else {
                hideDialogLoading();
                showDialogBackups(list);
            }
        } else {
            setMessageFinal(dataLog);
        }
        onProcessEnd.onEnd();
    }

    /**
     * Success and failure both end with a final message in the loading dialog and a call to
     * onProcessEnd.
     */
    private void onBackupInserted(OnProcessEnd onProcessEnd, Boolean isSuccessful, String dataLog) {
        if (isSuccessful) {
            setMessageFinal(context.getString(R.string.message_saved_backup));
        } else {
            setMessageFinal(dataLog);
        }
        onProcessEnd.onEnd();
    }

    /**
     * On failure the chain stops here with the server text; on success the action picked by
     * position continues.
     */
    private void onUserInserted(int position, OnProcessEnd onProcessEnd, Boolean isSuccessful, String dataLog) {
        if (isSuccessful) {
            requestNext(position, onProcessEnd);
        } else {
            setMessageFinal(dataLog);
            onProcessEnd.onEnd();
        }
    }

    /**
     * exists is read only when the lookup succeeded; a failed lookup reports dataLog and ends the
     * process.
     */
    private void onUserSearched(int position, OnProcessEnd onProcessEnd, Boolean isSuccessful, String dataLog, Boolean exists) {
        if (isSuccessful) {
            if (exists) {
                requestNext(position, onProcessEnd);
            } else {
                requestInsertUser(position, onProcessEnd);
            }
        } else {
            setMessageFinal(dataLog);
            onProcessEnd.onEnd();
        }
    }

    /**
     * Static and ignores the interface argument; it only dismisses the dialog it was given.
     */
    private static void onBackupsDialogDismissed(Dialog dialog, DialogInterface dialogInterface) {
        dialog.dismiss();
    }

}
