/*
 * Collects static helpers that each build an exception and throw it, so a caller raises an error
 * in one call, plus an onFinish that passes a server result on to BackupManager. No helper returns
 * normally. Messages join the arguments in the order each method lists them, so null shows as the
 * text null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.server.Services;

public final class CryptoFunctionDispatcher implements Services.OnFinished {
    public final int index;

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwEndOfFile() {
        // EOFException is checked, so it goes through sneakyThrow and this method needs no throws
        // clause.
        throw sneakyThrow(new EOFException());
    }

    @Override
    public void onFinish(Boolean bool, String str) {
        BackupManager.onServiceFinished(bool, str);
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * The message is str, then obj, then obj2; e.g. str "bad ", obj 1 and obj2 2 give "bad 12".
     */
    public static void throwIllegalArgumentWithObjects(Object obj, String str, Object obj2) {
        throw new IllegalArgumentException(str + obj + obj2);
    }

    public static void _throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwIllegalArgumentWithValue(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void _throwIllegalArgumentWithCharValue(int i, String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3 + ((char) i));
    }

    /**
     * Order differs from the parameter list: str, then the first int, then obj, then the second
     * int.
     */
    public static void _throwIllegalArgumentWithIntValues(Object obj, String str, int i, int i2) {
        throw new IllegalArgumentException(str + i + obj + i2);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwFileNotFound(long j, Object obj) {
        throw sneakyThrow(new EOFException("\\n not found: limit=" + j + " content=" + obj + "\u2026"));
    }

    public static void throwAlreadyAttached(Fragment fragment, String str) {
        throw new IllegalStateException(str + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwNumberFormat(Object obj, String str) {
        throw new NumberFormatException(str + obj);
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public CryptoFunctionDispatcher(int index) {
        this.index = index;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased at runtime, so the throwable
        // escapes as it is, checked or not. The RuntimeException return type only lets callers
        // write throw sneakyThrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
