/*
 * Kotlin Function1 shared by many unrelated call sites; the selector fixed at construction picks
 * one of thirty static or companion functions, and the single input is cast to whatever type that
 * function takes. Nothing is captured besides the selector, so instances differ only in that
 * number. The caller must pair each selector with an input of the matching type, because each case
 * casts the input unchecked and throws ClassCastException on a mismatch.
 */
package unnamed;

import androidx.credentials.provider.Action;
import androidx.credentials.provider.AuthenticationAction;
import androidx.credentials.provider.BeginGetCredentialOption;
import androidx.credentials.provider.CreateEntry;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;
import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.viewmodel.CreationExtrasKt;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.room.RoomRawQuery;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.savedstate.serialization.SavedStateConfigurationKt;
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;
import androidx.work.impl.utils.PreferenceUtils;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

// Shared Function1 whose selector picks which stateless function runs.
public final class MixedFunction1 implements Function1 {
    public final int selector;

    public MixedFunction1(int i) {
        selector = i;
    }

    @Override
    public final Object invoke(Object input) {
        // Cases 0 to 28 are explicit and all other values reach the final call, so a selector
        // outside that range never fails here but may fail on the cast there.
        int selector = this.selector;
        switch (selector) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) input);
            case 1:
                // Cases 1 to 9 cast the input to credential-provider types (CreateEntry, Action,
                // AuthenticationAction, CredentialEntry or BeginGetCredentialOption) and return
                // the companion method's result.
                return ((BeginCreateCredentialUtil.Companion)null).d((CreateEntry) input);
            case 2:
                return ((BeginCreateCredentialUtil.Companion)null).f((CreateEntry) input);
            case 3:
                return ((BeginGetCredentialUtil.Companion)null).m((Action) input);
            case 4:
                return ((BeginGetCredentialUtil.Companion)null).j((Action) input);
            case 5:
                return ((BeginGetCredentialUtil.Companion)null).d((AuthenticationAction) input);
            case 6:
                return ((BeginGetCredentialUtil.Companion)null).r((AuthenticationAction) input);
            case 7:
                return ((BeginGetCredentialUtil.Companion)null).t((CredentialEntry) input);
            case 8:
                return ((BeginGetCredentialUtil.Companion)null).a((CredentialEntry) input);
            case 9:
                return ((BeginGetCredentialUtil.Companion)null).n((BeginGetCredentialOption) input);
            case 10:
                // Cases 10 and 14 both take a CoroutineContext.Element but call different Key
                // types, so the two selectors are not interchangeable.
                return ((CoroutineDispatcher.Key)null).a((CoroutineContext.Element) input);
            case 11:
                return CreationExtrasKt.a((MutableCreationExtras) input);
            case 12:
                // Cases 12 and 23 both expect a Map.Entry; the key and value types are not checked
                // here.
                return Data.a((Map.Entry) input);
            case 13:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) input);
            case 14:
                return ((ExecutorCoroutineDispatcher.Key)null).a((CoroutineContext.Element) input);
            case 15:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) input);
            case 16:
                // Cases 16 to 21 take a boxed Character; passing a String of length one fails the
                // cast.
                return InstantKt.b((Character) input);
            case 17:
                return InstantKt.e((Character) input);
            case 18:
                return InstantKt.c((Character) input);
            case 19:
                return InstantKt.a((Character) input);
            case 20:
                return InstantKt.f((Character) input);
            case 21:
                return InstantKt.d((Character) input);
            case 22:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) input);
            case 23:
                return JsonObject.a((Map.Entry) input);
            case 24:
                // The input must be a boxed Long: an Integer such as 5 throws ClassCastException
                // even though the value would fit.
                return PreferenceUtils.a((Long) input);
            case 25:
                return RoomRawQuery.a((SQLiteStatement) input);
            case 26:
                return SavedStateConfigurationKt.a((List) input);
            case 27:
                return SavedStateConfiguration_androidKt.a((List) input);
            case 28:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) input);
        }
        // Reached for selector 29 and every value outside 0 to 28; like cases 22 and 28 it expects
        // a ClassSerialDescriptorBuilder.
        return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) input);
    }
}
