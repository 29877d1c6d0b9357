/*
 * Forwards a long click to TapTargetView's static handler and returns that handler's result as the
 * consumed flag.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.taptargetview.TapTargetView;

public final class LongClickDispatcher implements View.OnLongClickListener {
    // Selects which handler receives the long click.
    public final int type;
    public final Object target;

    public LongClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        // With only a default branch, every type value calls the same handler.
        switch (this.type) {
            default:
                return TapTargetView.onViewLongClick((TapTargetView) this.target, view);
        }
    }
}
