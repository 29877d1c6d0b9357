package unnamed;

import androidx.fragment.app.Fragment;
import androidx.room.support.AutoCloser;

import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.io.EOFException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.server.Services;

/**
 * One class implements many Tink and app callback interfaces; each method reads the same index, so
 * one instance is meaningful only for the methods its index belongs to.
 */
public final class CryptoFunctionDispatcher implements ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, AutoCloser.Watch, Services.OnFinished {
    public final int index;

    /**
     * Helpers below always throw; callers use them to keep throw sites compact, and none ever
     * returns normally.
     */
    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    /**
     * Raises a checked EOFException without declaring it, so callers need no throws clause.
     */
    public static void throwEndOfFile() {
        throw sneakyThrow(new EOFException());
    }

    @Override
    public Object constructPrimitive(Key key) throws InvalidAlgorithmParameterException {
        // Index 3 builds an AES-SIV primitive; any other index assumes a ChaCha20-Poly1305 key and
        // fails the cast otherwise.
        switch (this.index) {
            case 3:
                return AesSivKeyManager.a((AesSivKey) key);
            default:
                return ChaCha20Poly1305KeyManager.a((ChaCha20Poly1305Key) key);
        }
    }

    @Override
    public Object get() throws InvalidAlgorithmParameterException {
        // Indices 4 and 5 and 27 have dedicated suppliers; every other value falls to the last
        // ChaCha20-Poly1305 supplier.
        switch (this.index) {
            case 4:
                return AesSivKeyManager.c();
            case 5:
                return AesSivKeyManager.b();
            case 27:
                return ChaCha20Poly1305KeyManager.c();
            default:
                return ChaCha20Poly1305KeyManager.b();
        }
    }

    /**
     * Supplies the clock the auto-closer uses for its timeout checks.
     */
    @Override
    public long getMillis() {
        return AutoCloser.a();
    }

    @Override
    public void onFinish(Boolean bool, String str) {
        BackupManager.onServiceFinished(bool, str);
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.index;
        // The cast fails with ClassCastException if a non-proto serialization is passed.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        // Index 2 parses AES-GCM-SIV keys; all other indices parse AES-SIV keys.
        switch (i) {
            case 2:
                return AesGcmSivProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            default:
                return AesSivProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        int i = this.index;
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        // Index 0 parses AES-GCM-SIV parameters; every other index treats input as AES-SIV.
        switch (i) {
            case 0:
                return AesGcmSivProtoSerialization.a(protoParametersSerialization);
            default:
                return AesSivProtoSerialization.b(protoParametersSerialization);
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Index 1 serializes AES-GCM-SIV keys; otherwise the key must be an AES-SIV key or the
        // cast throws.
        switch (this.index) {
            case 1:
                return AesGcmSivProtoSerialization.c((AesGcmSivKey) key, secretKeyAccess);
            default:
                return AesSivProtoSerialization.c((AesSivKey) key, secretKeyAccess);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) {
        // Ignores the index entirely; parameters must always be AES-SIV.
        return AesSivProtoSerialization.d((AesSivParameters) parameters);
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * The message is the concatenation str, obj, obj2 with no separators, e.g. "bad " + 3 + "x"
     * gives "bad 3x".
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

    /**
     * The int is appended as a char, so 65 appends "A", not "65".
     */
    public static void _throwIllegalArgumentWithCharValue(int i, String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3 + ((char) i));
    }

    /**
     * The order is str, i, obj, i2, e.g. "range " + 2 + ".." + 5 gives "range 2..5".
     */
    public static void _throwIllegalArgumentWithIntValues(Object obj, String str, int i, int i2) {
        throw new IllegalArgumentException(str + i + obj + i2);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void _throwDecodingException(int i, String str) throws BaseEncoding.DecodingException {
        throw new BaseEncoding.DecodingException(str + i);
    }

    /**
     * Also an unchecked-throw EOFException; the message ends with an ellipsis after the content,
     * e.g. limit=10 content=abc gives "\n not found: limit=10 content=abc…".
     */
    public static void throwFileNotFound(long j, Object obj) {
        throw sneakyThrow(new EOFException("\\n not found: limit=" + j + " content=" + obj + "\u2026"));
    }

    /**
     * The fragment's toString is called, so a null fragment throws NullPointerException instead.
     */
    public static void throwAlreadyAttached(Fragment fragment, String str) {
        throw new IllegalStateException(str + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwNumberFormat(Object obj, String str) {
        throw new NumberFormatException(str + obj);
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public CryptoFunctionDispatcher(int i) {
        this.index = i;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
