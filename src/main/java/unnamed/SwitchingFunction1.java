/*
 * Kotlin Function1 that pairs a value captured at construction with the call's single argument and
 * passes both to one of thirty static or companion functions, chosen by the selector. The captured
 * target and the input are each cast to the types the chosen function expects, so every selector
 * fixes the types of both. A mismatch in either throws ClassCastException when invoke runs, not
 * when the instance is built. Instances carry no other state, so one can be invoked many times
 * with different inputs against the same target.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.datastore.core.CorruptionException;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomConnectionManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDataSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$2;
import kotlin.sequences.SequencesKt___SequencesKt$minus$3;
import kotlin.text.MatcherMatchResult$groups$1;

import kotlinx.coroutines.channels.BroadcastKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.future.FutureKt;
import kotlinx.coroutines.guava.ListenableFutureKt;
import kotlinx.coroutines.tasks.TasksKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.modules.SerializersModuleCollector;

// Shared Function1 whose selector picks which captured-target function runs.
public final class SwitchingFunction1 implements Function1 {
    public final int selector;
    /**
     * Its type varies by selector: a collection, controller, serializer, future, channel, UUID,
     * WorkQuery, Locale, array or list, as each case casts it.
     */
    public final Object target;

    public SwitchingFunction1(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        int selector = this.selector;
        Object target = this.target;
        // Cases 0 to 28 are explicit and all other values, negative included, reach the final
        // call, so an out-of-range selector fails only if the casts there fail.
        switch (selector) {
            case 0:
                return AbstractCollection.a((AbstractCollection) target, input);
            case 1:
                return AbstractMap.a((AbstractMap) target, (Map.Entry) input);
            case 2:
                // Here the captured value is a Locale and the input a database, the reverse of
                // what a name-based guess would suggest.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d((Locale) target, (SupportSQLiteDatabase) input);
            case 3:
                // Cases 3, 14, 15 and 28 take a Throwable input and pass it along with a channel,
                // future or cancellation source captured as target.
                return BroadcastKt.a((ReceiveChannel) target, (Throwable) input);
            case 4:
                return ContextualSerializer.a((ContextualSerializer) target, (ClassSerialDescriptorBuilder) input);
            case 5:
                return ((CoroutinesRoom.Companion)null).a((Callable) target, (SQLiteConnection) input);
            case 6:
                // Cases 6 to 12 pair a credential controller target with a
                // CreateCredentialException or, for cases 9 and 12, a GetCredentialException;
                // passing the other exception type fails the cast.
                return CreateDigitalCredentialController.i((CreateDigitalCredentialController) target, (CreateCredentialException) input);
            case 7:
                return CreatePasswordCredentialController.j((CreatePasswordCredentialController) target, (CreateCredentialException) input);
            case 8:
                return CreatePublicKeyCredentialController.n((CreatePublicKeyCredentialController) target, (CreateCredentialException) input);
            case 9:
                return CredentialProviderBeginSignInController.r((CredentialProviderBeginSignInController) target, (GetCredentialException) input);
            case 10:
                return CredentialProviderCreatePasswordController.h((CredentialProviderCreatePasswordController) target, (CreateCredentialException) input);
            case 11:
                return CredentialProviderCreatePublicKeyCredentialController.o((CredentialProviderCreatePublicKeyCredentialController) target, (CreateCredentialException) input);
            case 12:
                return CredentialProviderGetSignInIntentController.s((CredentialProviderGetSignInIntentController) target, (GetCredentialException) input);
            case 13:
                return FirebaseSessionsComponent.MainModule.Companion.d((SessionDataSerializer) target, (CorruptionException) input);
            case 14:
                return FutureKt.a((CompletableFuture) target, (Throwable) input);
            case 15:
                return ListenableFutureKt.b((ListenableFuture) target, (Throwable) input);
            case 16:
                // Cases 16, 18 and 24 take a boxed Integer input together with their captured
                // target.
                return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) target, (Integer) input);
            case 17:
                return ObjectSerializer.a((ObjectSerializer) target, (ClassSerialDescriptorBuilder) input);
            case 18:
                return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor) target, (Integer) input);
            case 19:
                return PolymorphicSerializer.b((PolymorphicSerializer) target, (ClassSerialDescriptorBuilder) input);
            case 20:
                return RoomConnectionManager.g((RoomConnectionManager) target, (SupportSQLiteDatabase) input);
            case 21:
                return RoomSQLiteQuery.a((RoomSQLiteQuery) target, (SQLiteStatement) input);
            case 22:
                // Argument order is reversed here: the input comes first and the captured Object
                // array second, unlike most cases, where target leads.
                return SequencesKt___SequencesKt$minus$2.a(input, (Object[]) target);
            case 23:
                // The input is passed unchanged with no cast, so any type, including null, reaches
                // the callee.
                return SequencesKt___SequencesKt$minus$3.a((Collection) target, input);
            case 24:
                return SerialDescriptorImpl.b((SerialDescriptorImpl) target, (Integer) input);
            case 25:
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) target, (List) input);
            case 26:
                // Cases 26 and 27 both take a WorkDatabase input, with a UUID or a WorkQuery
                // captured as target.
                return StatusRunnable.f((UUID) target, (WorkDatabase) input);
            case 27:
                return StatusRunnable.c((WorkQuery) target, (WorkDatabase) input);
            case 28:
                return TasksKt.c((CancellationTokenSource) target, (Throwable) input);
        }
        // Reached for selector 29 and every value outside 0 to 28; the input must be a String and
        // the target an ArrayList, and the input is again the first argument.
        return TextStreamsKt.a((String) input, (ArrayList) target);
    }
}
