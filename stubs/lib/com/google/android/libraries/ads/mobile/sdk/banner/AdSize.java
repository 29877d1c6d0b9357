/* Stand-in for the ads SDK's banner size: the width asked, in dp, and a banner height. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;

public class AdSize {

    final int width;
    final int height;

    private AdSize(int width) {
        this.width = width;
        // Height is fixed at 50 or 90 dp; the SDK sizes adaptive banners from the device.
        this.height = width >= 728 ? 90 : 50;
    }

    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
