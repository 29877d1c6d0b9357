/*
 * A single class stands in for several Tink callback interfaces, and the int given at construction
 * picks which static routine each interface method calls. Parsing and serializing of keys and
 * parameters go to the AES-EAX, AES-GCM-HKDF streaming, AES-GCM or AES-GCM-SIV proto serialization
 * helpers, and get() returns values from static methods of those key types' managers. Each method
 * has its own default branch, so calling a method of a different interface than the one the mode
 * was chosen for still runs that method's default.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxKeyManager;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKeyManager;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSiv;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

public final class TinkSerializationAdapter implements TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, AesGcmSiv.ThrowingSupplier {
    /**
     * The shown cases group by key type: 0 to 7 for EAX, 8 to 15 for streaming, 16 to 23 for GCM,
     * and 24 up for GCM-SIV. Within each group come the supplier values, then parameter
     * serializing, parameter parsing, key serializing and key parsing; GCM's parsing and
     * key-serializing modes have no explicit case and arrive through the defaults.
     */
    public final int mode;

    public TinkSerializationAdapter(int i) {
        this.mode = i;
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int mode = this.mode;
        // The cast runs before the switch, so a Serialization that is not a ProtoKeySerialization
        // throws ClassCastException whatever the mode.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        // 7 parses an EAX key and 15 a streaming key; every other mode, 23 among them, reaches the
        // GCM parser d.
        switch (mode) {
            case 7:
                return AesEaxProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            case 15:
                return AesGcmHkdfStreamingProtoSerialization.a(protoKeySerialization, secretKeyAccess);
            default:
                return AesGcmProtoSerialization.d(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public final Parameters parseParameters(Serialization serialization) {
        int mode = this.mode;
        // 5 parses EAX parameters and 13 streaming ones; every other value, GCM's 21 included,
        // goes to the GCM parser b.
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        switch (mode) {
            case 5:
                return AesEaxProtoSerialization.a(protoParametersSerialization);
            case 13:
                return AesGcmHkdfStreamingProtoSerialization.c(protoParametersSerialization);
            default:
                return AesGcmProtoSerialization.b(protoParametersSerialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int mode = this.mode;
        // Each case casts the key itself, so a key of the wrong class for the mode throws
        // ClassCastException; the default expects an AesGcmKey.
        switch (mode) {
            case 6:
                return AesEaxProtoSerialization.b((AesEaxKey) key, secretKeyAccess);
            case 14:
                return AesGcmHkdfStreamingProtoSerialization.b((AesGcmHkdfStreamingKey) key, secretKeyAccess);
            default:
                return AesGcmProtoSerialization.c((AesGcmKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public final Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        int mode = this.mode;
        // Unlike the other three methods, this switch names GCM explicitly as 20 and leaves
        // GCM-SIV to the default, which casts to AesGcmSivParameters.
        switch (mode) {
            case 4:
                return AesEaxProtoSerialization.d((AesEaxParameters) parameters);
            case 12:
                return AesGcmHkdfStreamingProtoSerialization.d((AesGcmHkdfStreamingParameters) parameters);
            case 20:
                return AesGcmProtoSerialization.a((AesGcmParameters) parameters);
            default:
                return AesGcmSivProtoSerialization.d((AesGcmSivParameters) parameters);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() {
        // Modes 0 to 3, 8 to 11, 16 to 19 and 24 to 27 each name one static method; any other
        // value, including negatives and the serializer modes, reaches AesGcmSivKeyManager.c.
        switch (this.mode) {
            case 0:
                return AesEaxKeyManager.e();
            case 1:
                return AesEaxKeyManager.d();
            case 2:
                return AesEaxKeyManager.a();
            case 3:
                return AesEaxKeyManager.b();
            case 8:
                return AesGcmHkdfStreamingKeyManager.b();
            case 9:
                return AesGcmHkdfStreamingKeyManager.d();
            case 10:
                return AesGcmHkdfStreamingKeyManager.c();
            case 11:
                return AesGcmHkdfStreamingKeyManager.e();
            case 16:
                return AesGcmKeyManager.a();
            case 17:
                return AesGcmKeyManager.e();
            case 18:
                return AesGcmKeyManager.d();
            case 19:
                return AesGcmKeyManager.b();
            case 24:
                // Written out in full because the imported name AesGcmSiv refers to the internal
                // class whose ThrowingSupplier this class implements.
                return com.google.crypto.tink.aead.subtle.AesGcmSiv.a();
            case 25:
                return AesGcmSivKeyManager.e();
            case 26:
                return AesGcmSivKeyManager.b();
            case 27:
                return AesGcmSivKeyManager.d();
            default:
                return AesGcmSivKeyManager.c();
        }
    }
}
