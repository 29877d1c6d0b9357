/*
 * Small static wrappers for java.nio file ACLs and exceptions and for Android StrictMode.
 */
package unnamed;

import android.os.StrictMode;

import java.nio.file.FileSystemException;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;

public abstract class FileHelpers {

    /**
     * The string becomes the exception's file path, not its reason, so getFile returns it and
     * getReason is null.
     */
    public static FileSystemException newFileSystemException(String message) {
        return new FileSystemException(message);
    }

    public static AclEntry.Builder allowEntryType(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }

    /**
     * Changes the builder in place and drops the builder that detectUnbufferedIo returns.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
