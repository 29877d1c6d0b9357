package mic.app.gastosdiarios.google;

import android.app.Activity;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import mic.app.gastosdiarios.MainApplication;

/** Sends the screen the user opens to the app's analytics tracker. */
public class SetAnalytics {

    public SetAnalytics(Activity activity) {
        // The cast requires the application to be a MainApplication; any other class throws
        // ClassCastException.
        Tracker tracker = ((MainApplication) activity.getApplication()).getDefaultTracker();
        tracker.setScreenName(activity.getClass().getSimpleName());
        tracker.send(new HashMap<>());
    }
}
