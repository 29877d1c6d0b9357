/*
 * Lists the backup files that BackupManager finds on the device, one row per file with its name
 * and last-modified time, and asks for confirmation before acting on one. A tap leads to a restore
 * and a long tap to a delete; both go through showDialogConfirm, whose OK button closes the
 * confirmation and the list together. A successful delete rebuilds the list from disk by calling
 * show again. A restore ends with an information or an attention dialog.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFileBackup;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.CustomDialog;

import unnamed.DialogActionClickListener;

/** The backups saved on the device: a tap restores one, a long tap deletes it. */
public class DialogBackups {

    private final Context context;
    private final CustomDialog customDialog;
    private final BackupManager backupManager;

    public DialogBackups(Context context) {
        this.context = context;
        this.customDialog = new CustomDialog(context);
        this.backupManager = new BackupManager(context);
    }

    public void show() {
        // files and list are built in the same order, so the click listeners below use a row
        // position to index straight into files.
        List<File> files = backupManager.getListBackups();
        List<ModelFileBackup> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (File file : files) {
            list.add(new ModelFileBackup(file.getName(), format.format(new Date(file.lastModified())), "", file.getPath()));
        }
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(R.string.device);
        // With no files, the body shows the empty-list message instead of the device message.
        customDialog.setTextDialog(R.id.textEmail).setText(files.isEmpty() ? R.string.message_dropbox_05 : R.string.message_backups_device);
        ListView listView = customDialog.setListViewDialog(R.id.listBackups, 1);
        // Device backups offer no delete-all, so that button is hidden.
        customDialog.setButtonDialog(R.id.buttonDeleteAll).setVisibility(View.GONE);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 24));
        listView.setAdapter(new AdapterFileBackup(context, list, 2));
        listView.setOnItemClickListener((parent, view, position, id) -> showDialogConfirm(dialog, files.get(position), true));
        // Returning true consumes the long tap, so the item click that would start a restore does
        // not also fire.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showDialogConfirm(dialog, files.get(position), false);
            return true;
        });
    }

    private void showDialogConfirm(Dialog dialogBackups, File file, boolean restore) {
        Dialog dialogConfirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(context.getString(restore
                ? R.string.message_question_04 : R.string.message_question_delete_backup) + "\n\n" + file.getName());
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialogConfirm.dismiss());
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialogConfirm.dismiss();
            dialogBackups.dismiss();
            if (restore) {
                restore(file);
            } else if (file.delete()) {
                show();
            }
        });
    }

    private void restore(File file) {
        if (backupManager.restore(file)) {
            customDialog.showDialog(R.string.message_information_02, file.getName(), R.layout.dialog_information);
        } else {
            customDialog.showDialog(R.string.message_not_database, file.getName(), R.layout.dialog_attention);
        }
    }
}
