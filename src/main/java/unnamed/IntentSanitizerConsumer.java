/*
 * Consumer that passes a string to one of two static IntentSanitizer callbacks, picked by the
 * selector fixed at construction.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

// Consumer whose selector picks which sanitizer callback receives the string.
public final class IntentSanitizerConsumer implements Consumer {
    public final int selector;

    public IntentSanitizerConsumer(int i) {
        selector = i;
    }

    @Override
    public final void accept(Object input) {
        int selector = this.selector;
        // The input must be a String or null, or the cast throws ClassCastException.
        String value = (String) input;
        switch (selector) {
            case 0:
                IntentSanitizer.a(value);
                return;
        }
        // Any selector other than 0 takes this branch.
        IntentSanitizer.b(value);
    }
}
