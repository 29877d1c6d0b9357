/*
 * Forwards each ValueAnimator update to one of three static handlers, chosen by the selector fixed
 * at construction. The stored target is cast to the type that handler expects, so the selector and
 * target must be built as a matching pair or the cast throws ClassCastException on the first
 * frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

// Animator listener whose selector picks which update callback runs.
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final Object target;

    public AnimatorUpdateDispatcher(Object o, int i) {
        selector = i;
        target = o;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                DeterminateDrawable.i((DeterminateDrawable) target, animator);
                return;
            case 1:
                DrawerLayoutUtils.a((DrawerLayout) target, animator);
                return;
        }
        // Any selector other than 0 or 1, such as 2 or -1, reaches this call and casts target to
        // ClippableRoundedCornerLayout.
        MaterialMainContainerBackHelper.e((ClippableRoundedCornerLayout) target, animator);
    }
}
