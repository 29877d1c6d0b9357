/*
 * Runs one of two static activity callbacks when the activity's context becomes available,
 * choosing by the selector and passing the stored activity along with the new context.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

// Context listener whose selector picks which activity callback runs.
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final int selector;
    public final ComponentActivity target;

    public ContextAvailableListener(ComponentActivity activity, int i) {
        selector = i;
        target = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int selector = this.selector;
        ComponentActivity target = this.target;
        switch (selector) {
            case 0:
                ComponentActivity.b(target, context);
                return;
        }
        // Any selector other than 0 reaches here and casts target to FragmentActivity, so a plain
        // ComponentActivity paired with selector 1 would throw ClassCastException.
        FragmentActivity.h((FragmentActivity) target, context);
    }
}
