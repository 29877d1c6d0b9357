/*
 * A Runnable that holds one UI call and makes it when run. Kind 0 sets a BannerManager's banner
 * visibility, and kind 1 sets an ImageView's state through CustomDialog; both use the stored flag.
 */
package unnamed;

import android.widget.ImageView;

import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.utils.CustomDialog;

public final class BannerVisibilityTask implements Runnable {

    public final boolean flag;
    public final Object target;
    public final int kind;

    public BannerVisibilityTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Shortcut for the ImageView case, with kind fixed at 1.
     */
    public BannerVisibilityTask(boolean flag, ImageView target) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 makes run do nothing. The target must match its kind, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                BannerManager.setBannerVisibility((BannerManager) target, flag);
                return;
            case 1:
                CustomDialog.setImageState(flag, (ImageView) target);
                return;
        }
    }
}
