/*
 * Loads one home-screen interstitial ad and shows it on request to users without a license.
 * requestNewInterstitial must be called, and its asynchronous load must finish, before
 * showInterstitial has anything to show; until then showing only logs an error. A failed load
 * clears the stored ad, and nothing here clears it after it is shown.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.PurchaseManager

class InterstitialManager(private val context: Context) {
    private val activity : Activity = context as Activity
    private val purchaseManager: PurchaseManager = PurchaseManager(context)
    /**
     * Filled by the load callback and set back to null when a load fails.
     */
    private var interstitialAd: InterstitialAd? = null
    private fun requestAdMobInterstitial() {
        Log.i(ADS, "requestAdMobInterstitial()")
        val idAdMob = context.getString(R.string.id_admob_interstitial_home)
        val adRequest = AdRequest.Builder(idAdMob).build()
        val interstitialAdLoadCallback: AdLoadCallback<InterstitialAd> = object : AdLoadCallback<InterstitialAd> {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.i(ADS, "requestAdMobInterstitial.onAdFailedToLoad(): " + adError.message + " (" + adError.code + ")")
                Log.i(ADS, "configured to read one interstitial per minute.")
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.i(ADS, "requestAdMobInterstitial.onAdLoaded()")
                interstitialAd = ad
            }
        }
        // Returns at once; the callback stores the result later.
        InterstitialAd.load(adRequest, interstitialAdLoadCallback)
    }

    private fun showAdMobInterstitial() {
        if (interstitialAd != null) {
            Log.i(ADS, "showAdMobInterstitial()")
            interstitialAd!!.show(activity)
        } else
            Log.e(ADS, "interstitialAdMob is null!")
    }

    fun requestNewInterstitial() {
        requestAdMobInterstitial()
    }
    fun showInterstitial() {
        // Licensed users are never shown the ad, but requestNewInterstitial still loads one for
        // them.
        if (!purchaseManager.isLicensed()) showAdMobInterstitial()
    }

    companion object {
        private const val ADS = "AD_INTERSTITIAL"
    }
}
