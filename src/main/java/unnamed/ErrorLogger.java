package unnamed;

import android.util.Log;

/** Error log lines written as prefix + message under a tag, and the builder messages start from. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(String prefix, String message, String tag) {
        // prefix and message are joined with no separator, so "Fail: " and "timeout" log as "Fail:
        // timeout".
        Log.e(tag, prefix + message);
    }

    public static StringBuilder concat(String first, String second) {
        // Returns the builder so callers can append more.
        return new StringBuilder(first).append(second);
    }
}
