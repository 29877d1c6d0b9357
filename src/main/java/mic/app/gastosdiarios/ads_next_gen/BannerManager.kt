/*
 * Puts an anchored banner into the activity's layoutBanner frame. It hides the banner for licensed
 * users and while the add-expense tour flag is set, and it raises a floating action button above a
 * loaded banner. setBanner is the entry point: it finds the frame, destroys any previous AdView,
 * adds a new one and starts a load. The load callback then shows or hides the frame on the UI
 * thread and schedules the button update. getItemBanner builds separate inline banners that this
 * class does not track. The context must be an Activity for the casts here.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.floatingbutton.FloatingActionButton
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.PurchaseManager
import unnamed.ErrorLogger

class BannerManager(val context: Context, val floatingActionButton: FloatingActionButton?) {
    private val functions: Functions = Functions(context)
    private val preferences: SharedPreferences = functions.getSharedPreferences()
    private val purchaseManager: PurchaseManager = PurchaseManager(context)
    /**
     * Set on each setBanner call and null before the first one, so showBanner and setResume have
     * no effect until then.
     */
    private var layoutBanner: FrameLayout? = null
    /**
     * The banner owned by this manager; the previous one is destroyed before it is replaced.
     */
    private var bannerAdView: AdView? = null

    private fun loadBannerAdMob(idAdMob: String) {
        Log.i(ADS, "loadBannerAdMob()")
        try {
            val admob = AdMob(context)
            // Frame width in pixels, or 0 when the frame is missing or not yet laid out; in that
            // case AdMob uses the screen width.
            val adWidth = (layoutBanner?.width ?: 0).toFloat()
            val adSize = admob.getBannerSize(adWidth)
            val adRequest = BannerAdRequest.Builder(idAdMob, adSize).build()
            val bannerAdListener: AdLoadCallback<BannerAd> = object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(bannerAd: BannerAd) {
                    Log.i(ADS, "onAdLoaded()")
                    showBanner(true)
                    // updateFloatingButton reads bannerAdView's height, so it is posted to the
                    // main looper to run 250 ms after the load.
                    Handler(Looper.getMainLooper()).postDelayed({ updateFloatingButton() }, 250)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i(ADS, "onAdFailedToLoad(): " + loadAdError.getMessage() + " (" + loadAdError.getCode() + ")")
                    showBanner(false)
                }
            }
            bannerAdView?.loadAd(adRequest, bannerAdListener)
        } catch (error: Exception) {
            ErrorLogger.logError("loadBannerAdMob error: ", error.message, ADS)
        }
    }

    private fun setBannerAdMob(idAdMob: Int) {
        Log.i(ADS, "setBannerAdMob()")
        val tourAdd = preferences.getBoolean("tour_add_expense", false)
        layoutBanner = (context as Activity).findViewById<FrameLayout>(R.id.layoutBanner)
        // Destroying and removing the old view first keeps at most one AdView in the frame across
        // repeated setBanner calls.
        bannerAdView?.destroy()
        layoutBanner?.removeAllViews()
        // A banner is requested only when there is no license and the tour flag is false;
        // otherwise the frame is hidden.
        if (!purchaseManager.isLicensed() && !tourAdd) {
            val adUnitId = context.getString(idAdMob)
            bannerAdView = AdView(context)
            layoutBanner?.addView(bannerAdView)
            loadBannerAdMob(adUnitId)
        } else {
            Log.i(ADS, "Banner is hidden!")
            showBanner(false)
        }
    }

    fun getItemBanner(): AdView {
        // The width is fixed at 320 dp, whatever the screen width.
        val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 320)
        val bannerId = context.getString(R.string.id_admob_banner_reports)
        // Each call returns a new AdView that starts loading at once; it is not stored in
        // bannerAdView, so setDestroy does not destroy it.
        val bannerAd = AdView(context as Activity)
        val bannerAdListener: AdLoadCallback<BannerAd> = object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                Log.i(ADS, "getItemBanner.onAdLoaded()")
                // On load, a relayout is posted to the UI thread so the view takes the size of the
                // loaded ad.
                context.runOnUiThread { bannerAd.requestLayout() }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                ErrorLogger.logError("getItemBanner.onAdFailedToLoad(): ", loadAdError.message, ADS)
            }
        }
        val adRequest = BannerAdRequest.Builder(bannerId, adSize).build()
        bannerAd.loadAd(adRequest, bannerAdListener)
        return bannerAd
    }

    fun setPause() {

    }

    fun setResume() {
        // This only hides the frame: a license gained while paused removes the banner on resume,
        // but this method never shows it again.
        if (purchaseManager.isLicensed()) layoutBanner?.visibility = View.GONE
    }

    fun setDestroy() {
        bannerAdView?.destroy()
    }

    fun setBanner(idAdMob: Int) {
        setBannerAdMob(idAdMob)
    }

    /**
     * The visibility change is posted with runOnUiThread, whichever thread calls this.
     */
    internal fun showBanner(visible: Boolean) {
        (context as Activity).runOnUiThread { setBannerVisibility(this, visible) }
    }

    fun updateFloatingButton() {
        // Skipped in tablet landscape and when no button was passed in.
        if (!functions.isTabletLandscape() && floatingActionButton != null) {
            val buttonSize = context.getResources().getDimensionPixelSize(R.dimen.action_button_size)
            val buttonMargin = context.getResources().getDimensionPixelSize(R.dimen.action_button_margin)
            // For example, a 150 px banner with a 16 px margin gives a bottom margin of 166 px;
            // with no AdView, only the margin is used.
            var additionalBottomMargin = (bannerAdView?.height ?: 0) + buttonMargin

            // Falls back to the button size only when the banner height and the margin are both 0.
            if (additionalBottomMargin == 0) additionalBottomMargin = buttonSize

            val layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize,
                Gravity.END or Gravity.BOTTOM)
            layoutParams.setMargins(
                buttonMargin,                   //left
                buttonMargin,                   //top
                buttonMargin,                   //right
                additionalBottomMargin          //bottom
            )
            floatingActionButton.setLayoutParams(layoutParams)
        }

    }

    companion object {
        private const val ADS = "AD_BANNER"

        // Shows or hides the banner's frame (BannerVisibilityTask 0).
        @JvmStatic
        fun setBannerVisibility(manager: BannerManager, visible: Boolean) {
            manager.layoutBanner?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
