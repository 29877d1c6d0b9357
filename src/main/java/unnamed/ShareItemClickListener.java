/*
 * Item click listener that passes the stored DialogShare, the stored ArrayList, the dialog and
 * every click argument unchanged to one of two static DialogShare handlers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mic.app.gastosdiarios.dialogs.DialogShare;

public final class ShareItemClickListener implements AdapterView.OnItemClickListener
{
    public final ArrayList arrayList;
    public final Dialog dialog;
    public final int kind;
    public final DialogShare share;

    public ShareItemClickListener(final DialogShare share, final ArrayList arrayList, final Dialog dialog, final int kind) {
        this.kind = kind;
        this.share = share;
        this.arrayList = arrayList;
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Kind 0 goes to onShareOptionClick and any other value to onShareTargetClick; the
        // position n and id n2 are not checked here.
        switch (this.kind) {
            default: {
                DialogShare.onShareTargetClick(this.share, this.arrayList, this.dialog, adapterView, view, n, n2);
                break;
            }
            case 0: {
                DialogShare.onShareOptionClick(this.share, this.arrayList, this.dialog, adapterView, view, n, n2);
                break;
            }
        }
    }
}
