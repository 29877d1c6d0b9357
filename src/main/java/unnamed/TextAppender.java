package unnamed;

import android.content.Context;

/** Appends a string resource and a separator to a builder. */
public final class TextAppender {

    private TextAppender() {
    }

    /**
     * The separator follows every string, including the last one.
     */
    public static void appendString(Context context, int stringRes, StringBuilder builder, String separator) {
        builder.append(context.getString(stringRes)).append(separator);
    }
}
