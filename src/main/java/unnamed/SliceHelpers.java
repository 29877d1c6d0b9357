/*
 * Static wrappers for Android slice building, slice hint checks, tracing config and BottomAppBar
 * shadow colors. The slice helpers use the hint keys and spec of an authentication action.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.webkit.TracingConfig;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.List;

public abstract class SliceHelpers {
    /**
     * Color 0 is fully transparent, so this clears the spot shadow tint.
     */
    public static void resetOutlineSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(0);
    }

    public static boolean hasTitleHint(SliceItem item) {
        return item.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_TITLE");
    }

    /**
     * Starts a builder for a sub-slice of the slice that the given builder is making, not a copy
     * of that builder.
     */
    public static Slice.Builder newSliceBuilderFrom(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }

    public static Slice.Builder addAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        // Passes a null subtype, so the action is added without one.
        return builder.addAction(pendingIntent, slice, null);
    }

    public static SliceSpec authenticationActionSpec() {
        // The spec type is AuthenticationAction at revision 0.
        return new SliceSpec("AuthenticationAction", 0);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static void addText(Slice.Builder builder, CharSequence charSequence, List list) {
        // As with addAction, the text is added with a null subtype, and list supplies its hints.
        builder.addText(charSequence, null, list);
    }

    public static void resetOutlineAmbientShadowColor(BottomAppBar bar) {
        bar.setOutlineAmbientShadowColor(0);
    }

    public static boolean hasPendingIntentHint(SliceItem item) {
        return item.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_PENDING_INTENT");
    }
}
