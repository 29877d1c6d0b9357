/*
 * Loads a rewarded ad and reports through OnFinishedListener whether the reward was earned.
 * requestRewardedAd starts the load. When it succeeds, the given TextView gets new text and the
 * accent colour and is enabled, so the user can start the video. showRewardedAd then plays the
 * stored ad. The listener receives false on a failed load and true when the reward callback fires,
 * both on the UI thread.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import mic.app.gastosdiarios.R

class RewardedManager(private val context: Context, private val listener: OnFinishedListener) {
    private val activity: Activity = context as Activity
    /**
     * Null until a load succeeds and again after a failed one; an ad that has been shown stays
     * here.
     */
    private var rewardedAd: RewardedAd? = null

    interface OnFinishedListener {
        fun setFinished(rewarded: Boolean)
    }

    private fun requestRewardedAdMob(id: Int, textWatchVideo: TextView, colorAccent: Int) {
        Log.i(ADS, "requestRewardedAdMob()")
        val idAdMob = context.getString(id)
        val adRequest = AdRequest.Builder(idAdMob).build()
        val rewardedAdLoadCallback: AdLoadCallback<RewardedAd> = object : AdLoadCallback<RewardedAd> {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.i(ADS, "onRewardedAdFailedToLoad(): " + adError.message + " (" + adError.code + ")")
                // A failed load ends the flow with false and leaves the TextView as it was.
                activity.runOnUiThread { listener.setFinished(false) }
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.i(ADS, "onAdLoaded()")
                rewardedAd = ad
                // The TextView changes are posted to the UI thread, where views must be updated.
                activity.runOnUiThread {
                    textWatchVideo.setText(R.string.license_promotion_button_2)
                    textWatchVideo.setTextColor(colorAccent)
                    textWatchVideo.isEnabled = true
                }
            }
        }
        RewardedAd.load(adRequest, rewardedAdLoadCallback)
    }
    fun showRewardedAd() {
        showRewardedAdMob()
    }
    private fun showRewardedAdMob() {
        Log.i(ADS, "showRewardedAdMob()")
        if (rewardedAd != null)
            // The trailing lambda is the reward listener; the true result is sent only from here.
            rewardedAd!!.show(activity) {
                Log.i(ADS, "*** REWARDED ***")
                activity.runOnUiThread { runTask(this) }
            }
        else Log.i(ADS, "The rewarded is null")
    }

    fun requestRewardedAd(id: Int, textWatchVideo: TextView, colorAccent: Int) {
        requestRewardedAdMob(id, textWatchVideo, colorAccent)
    }

    companion object {
        private const val ADS = "AD_REWARDED"

        // Tells the listener the reward was earned (TaskDispatcher 8).
        @JvmStatic
        fun runTask(manager: RewardedManager) = manager.listener.setFinished(true)
    }
}
