/* Stand-in for the Google Analytics tracker: it records the screen names it is sent. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<String> screens = new ArrayList<>();
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (screenName != null) screens.add(screenName);
    }

    public List<String> getSentScreens() {
        return screens;
    }
}
