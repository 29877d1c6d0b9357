/* Stand-in for the ads SDK's loaded banner. */
package com.google.android.libraries.ads.mobile.sdk.banner;

public class BannerAd {

    BannerAd() {
    }
}
