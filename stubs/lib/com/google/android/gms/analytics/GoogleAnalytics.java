/*
 * Stand-in for Google Analytics (play-services-analytics): the served versions do not run
 * here and the service has been shut down. It hands out trackers whose hits go nowhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * Ignores the config resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
