package unnamed;

import android.util.Log;

/**
 * Warning log lines written as prefix + message under a tag, and the plain string join some
 * callers build their messages with.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void w(String prefix, String message, String tag) {
        // prefix and message are joined with no separator.
        Log.w(tag, prefix + message);
    }

    public static void warn(String prefix, String message, String tag) {
        // Same as w.
        w(prefix, message, tag);
    }

    public static String concat(String first, String second, String third) {
        // No separators are added, and a null part appears as "null".
        return first + second + third;
    }
}
