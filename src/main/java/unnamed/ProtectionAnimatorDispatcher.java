/*
 * Lets a ValueAnimator drive a Protection. On each animation update, the animator is passed
 * together with the stored Protection to one of two static Protection methods: code 0 picks one,
 * and every other code picks the other.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimatorDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Protection protection;

    public ProtectionAnimatorDispatcher(Protection protection, int i) {
        this.type = i;
        this.protection = protection;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                Protection.b(this.protection, valueAnimator);
                return;
            default:
                Protection.a(this.protection, valueAnimator);
                return;
        }
    }
}
