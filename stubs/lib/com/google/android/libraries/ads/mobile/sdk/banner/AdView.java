/*
 * Stand-in for the ads SDK's banner view. A load always succeeds: the view then shows a plain
 * placeholder labelled "Ad" of the size asked.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ad unit; onAdFailedToLoad is never called.
     */
    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(label, new LayoutParams(Math.round(request.adSize.width * density),
                    Math.round(request.adSize.height * density), Gravity.CENTER));
            callback.onAdLoaded(new BannerAd());
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
