/*
 * A click listener for reward buttons. It passes the clicked view, its dialog and a
 * RewardedManager to the reward handler of either the photo capture dialog or the share dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.CapturePhotos;

public final class DialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final RewardedManager manager;
    public final int kind;

    public DialogClickListener(Dialog dialog, RewardedManager manager, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        // Only kind 0 selects CapturePhotos; every other value, including negatives, selects
        // DialogShare.
        switch (kind) {
            case 0:
                CapturePhotos.onRewardClick(dialog, manager, v);
                return;
            default:
                DialogShare.onRewardClick(dialog, manager, v);
        }
    }
}
