package unnamed

import android.app.PendingIntent
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.ResponseUtils
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.b
import mic.app.gastosdiarios.google.DriveV3

// One-argument function with two captured values that forwards to a callback chosen by kind.
class SwitchedDbFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Casts are unchecked; a mismatched kind and captured values throw ClassCastException at
     * invoke time, and any kind beyond 23 reaches the WorkTagDao branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(
                first as String,
                second as Array<Any?>,
                value as SupportSQLiteDatabase
            )
            // Unlike the others, this branch maps first to the platform consent object and second
            // to the app wrapper; swapping them breaks the casts.
            1 -> mic.app.gastosdiarios.ads_next_gen.ConsentInformation.requestConsentUpdate(first as ConsentInformation, second as mic.app.gastosdiarios.ads_next_gen.ConsentInformation, value as ConsentRequestParameters)
            // Kinds 2 to 8 take the cancellation signal first and the controller second, so the
            // callee can see whether the request was cancelled before handling the result.
            2 -> CreateDigitalCredentialController.g(
                first as CancellationSignal,
                second as CreateDigitalCredentialController,
                value as CreateCredentialHandle
            )
            3 -> CreatePasswordCredentialController.p(
                first as CancellationSignal,
                second as CreatePasswordCredentialController,
                value as CreateCredentialHandle
            )
            4 -> CredentialProviderBeginSignInController.e(
                first as CancellationSignal,
                second as CredentialProviderBeginSignInController,
                value as BeginSignInResult?
            )
            5 -> CredentialProviderCreatePasswordController.j(
                first as CancellationSignal,
                second as CredentialProviderCreatePasswordController,
                value as SavePasswordResult
            )
            6 -> CredentialProviderCreatePublicKeyCredentialController.x(
                first as CancellationSignal,
                second as CredentialProviderCreatePublicKeyCredentialController,
                value as PendingIntent?
            )
            7 -> CredentialProviderGetDigitalCredentialController.d(
                first as CancellationSignal,
                second as CredentialProviderGetDigitalCredentialController,
                value as PendingGetCredentialHandle?
            )
            8 -> CredentialProviderGetSignInIntentController.j(
                first as CancellationSignal,
                second as CredentialProviderGetSignInIntentController,
                value as PendingIntent?
            )
            // The DAO branches 9, 13, 16, 20, 21 and 24 pass the DAO first, the entity second and
            // the open connection last.
            9 -> DependencyDao_Impl.b(
                first as DependencyDao_Impl,
                second as Dependency,
                value as SQLiteConnection
            )
            // Here second and first are swapped relative to the constructor: second is the DriveV3
            // instance and first is a String, which fits the secondary constructor that puts the
            // string in first.
            10 -> DriveV3.onFileDeleted(
                second as DriveV3,
                first as String,
                value as Void?
            )
            // Takes a future, a deferred and a nullable Throwable, so it also runs when value is
            // null.
            11 -> b(first as CompletableFuture<*>, second as Deferred<*>, value as Throwable?)
            12 -> HandlerContext.b(
                first as HandlerContext,
                second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
                value as Throwable
            )
            13 -> PreferenceDao_Impl.c(
                first as PreferenceDao_Impl,
                second as Preference,
                value as SQLiteConnection
            )
            14 -> ResponseUtils.Companion.e(
                first as java.util.concurrent.Executor,
                second as CredentialManagerCallback<*>,
                value as GetCredentialException
            )
            // Second and value go through uncast; the boolean holder is mutable and shared across
            // calls of this instance.
            15 -> `SequencesKt___SequencesKt$minus$1`.a(
                first as Ref.BooleanRef,
                second,
                value
            )
            16 -> SystemIdInfoDao_Impl.e(
                first as SystemIdInfoDao_Impl,
                second as SystemIdInfo,
                value as SQLiteConnection
            )
            17 -> Transformations.b(
                first as MediatorLiveData<*>,
                second as Function1<*, *>,
                value
            )
            18 -> Transformations.d(
                first as MediatorLiveData<*>,
                second as Ref.BooleanRef,
                value
            )
            19 -> Transformations.c(
                first as MediatorLiveData<*>,
                second as androidx.arch.core.util.Function<*, *>,
                value
            )
            20 -> WorkNameDao_Impl.c(
                first as WorkNameDao_Impl,
                second as WorkName,
                value as SQLiteConnection
            )
            21 -> WorkProgressDao_Impl.d(
                first as WorkProgressDao_Impl,
                second as WorkProgress,
                value as SQLiteConnection
            )
            // Kinds 22 and 23 also swap order: second is the payload and first is the String key.
            22 -> WorkSpecDao_Impl.R(
                second as Data,
                first as String,
                value as SQLiteConnection
            )
            23 -> WorkSpecDao_Impl.d(
                second as WorkInfo.State,
                first as String,
                value as SQLiteConnection
            )
            else -> WorkTagDao_Impl.a(
                first as WorkTagDao_Impl,
                second as WorkTag,
                value as SQLiteConnection
            )
        }
    }

    /**
     * Puts the String in first and value in second, matching branches such as 10, 22 and 23, which
     * read their string from first.
     */
    constructor(value: Any?, kind: Int, first: String) : this(kind, first, value)
}
