/* Stand-in for the ads SDK's reward (no caller reads its amount or type). */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public class RewardItem {

    RewardItem() {
    }
}
