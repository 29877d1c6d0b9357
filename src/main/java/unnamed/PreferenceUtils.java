package unnamed;

import android.content.SharedPreferences;

/** Stores one flag in a preferences file. */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply reports no failure; the value is visible in memory at once and written to disk
        // later.
        preferences.edit().putBoolean(key, value).apply();
    }
}
