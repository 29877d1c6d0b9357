/*
 * A single click listener that sends a confirm press to one of five handlers, picked by kind, in
 * the home screen, frequent records and server backup code. Its generic fields hold different
 * objects for each kind. Each constructor decides which slot gets which object, and onClick casts
 * them back using the same layout, so a constructor and its switch branch must change together.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.server.backups.ServerBackups;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Object data;
    public final Dialog dialog;
    public final Object target;
    public final Object extra;
    public final int kind;

    /**
     * General constructor for kinds 0, 3 and 4. Here data is always a String, and for kind 0 extra
     * must also be a String.
     */
    public ConfirmClickListener(Object target, Dialog dialog, String data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
        this.extra = extra;
    }

    public ConfirmClickListener(ServerBackups backups, List names, Dialog confirmation, Dialog progress) {
        this.kind = 2;
        this.target = backups;
        this.data = names;
        this.dialog = confirmation;
        this.extra = progress;
    }

    /**
     * The slots are swapped compared with the ServerBackups constructor above. Here dialog holds
     * the progress dialog and extra holds the BackupManager.
     */
    public ConfirmClickListener(FragmentHome home, List names, BackupManager backupManager, Dialog progress) {
        this.kind = 1;
        this.target = home;
        this.data = names;
        this.extra = backupManager;
        this.dialog = progress;
    }


    @Override
    public final void onClick(View v) {
        // Kinds 0 to 3 are matched exactly. Any other value reaches the S3 download handler and
        // casts target to ServerBackupsS3, which throws if target is another type.
        switch (kind) {
            case 0:
                FragmentFrequentRecords.onConfirmClick((FragmentFrequentRecords) target, dialog, (String) data, (String) extra, v);
                return;
            case 1:
                FragmentHome.onConfirmClick((FragmentHome) target, (List) data, (BackupManager) extra, dialog, v);
                return;
            case 2:
                ((ServerBackups) target).onDeleteConfirmClick((List) data, dialog, (Dialog) extra, v);
                return;
            case 3:
                ((ServerBackups) target).onRestoreConfirmClick(dialog, (String) data, (Dialog) extra, v);
                return;
            default:
                ((ServerBackupsS3) target).onDownloadConfirmed(dialog, (String) data, (Dialog) extra, v);
        }
    }
}
