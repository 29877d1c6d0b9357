/*
 * Computes the size of a large anchored adaptive banner from a pixel width. The width is converted
 * to density-independent pixels before the ads SDK is asked for the size. The context must be an
 * Activity, because that activity's window manager supplies the screen metrics.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

class AdMob(private val context: Context) {
    /**
     * maxWidth is in pixels. For example, 1080 px at density 2.75 gives 392 dp, since 392.7 is
     * truncated by toInt.
     */
    fun getBannerSize(maxWidth: Float): AdSize {
        val activity = context as Activity
        val adWidth: Float
        val density: Float

        // Without a positive width the usable screen width is taken instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            // Usable width in pixels: the window width minus the left and right system bar insets,
            // so the banner fits between side bars.
            val bounds = windowMetrics.bounds.width() - insets.left - insets.right
            density = activity.resources.displayMetrics.density
            adWidth = if (maxWidth > 0) maxWidth else bounds.toFloat()
        } else {
            val displayMetrics = DisplayMetrics()
            // Below API 30 the metrics come from the deprecated default display, and no insets are
            // subtracted.
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay
                .getMetrics(displayMetrics)
            density = displayMetrics.density

            val bounds = displayMetrics.widthPixels
            adWidth = if (maxWidth > 0) maxWidth else bounds.toFloat()
        }

        val dpAdWidth = (adWidth / density).toInt()
        Log.i("AD_SIZE", "adWidth dp: $dpAdWidth")
        return AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, dpAdWidth)
    }
}
