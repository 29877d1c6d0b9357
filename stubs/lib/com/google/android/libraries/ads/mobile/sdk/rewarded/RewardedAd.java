/* Stand-in for the ads SDK's rewarded ad: a load always succeeds; showing it grants the reward. */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class RewardedAd {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private RewardedAd() {
    }

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        HANDLER.post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Shows no ad; the SDK rewards after viewing.
        HANDLER.post(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
