/*
 * Stand-in for the Google Mobile Ads SDK (next gen), which no registry here serves.
 * Initialization completes at once.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Calls the listener at once, on the calling thread; the real SDK initializes asynchronously.
 */
public class MobileAds {

    public static void initialize(Context context, InitializationConfig config,
                                  OnAdapterInitializationCompleteListener listener) {
        listener.onAdapterInitializationComplete();
    }
}
