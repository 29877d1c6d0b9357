/*
 * Click listener for the backup and database screen: each instance is bound to one control by its
 * selector and passes the fragment and clicked view to the matching static handler.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentDatabase;

// Click listener whose selector picks which fragment handler runs.
public final class FragmentDatabaseClickListener implements View.OnClickListener {
    public final int selector;
    public final FragmentDatabase target;

    public FragmentDatabaseClickListener(FragmentDatabase database, int selector) {
        this.selector = selector;
        target = database;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 6 are explicit; 7 and every other value fall through to the delete-records
        // handler, so a wrong selector reaches the most destructive action rather than none.
        switch (selector) {
            case 0:
                FragmentDatabase.onSaveDeviceClick(target, view);
                return;
            case 1:
                FragmentDatabase.onRestoreDeviceClick(target, view);
                return;
            case 2:
                FragmentDatabase.onAutomaticBackupClick(target, view);
                return;
            case 3:
                FragmentDatabase.onDriveClick(target, view);
                return;
            case 4:
                FragmentDatabase.onDropboxClick(target, view);
                return;
            case 5:
                FragmentDatabase.onServerClick(target, view);
                return;
            case 6:
                FragmentDatabase.onServerS3Click(target, view);
                return;
        }
        FragmentDatabase.onDeleteRecordsClick(target, view);
    }
}
