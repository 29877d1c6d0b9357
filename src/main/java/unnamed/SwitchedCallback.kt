/*
 * Turns a four-argument static call into a one-argument function: the three values captured at
 * construction fill the leading parameters and the invoke argument fills the last. Kind is read on
 * each invoke and the casts run there too, so a kind paired with the wrong captured values fails
 * only when invoked, with ClassCastException.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.tasks.a

// One-argument function with three captured values that forwards to a callback chosen by kind.
class SwitchedCallback(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 2 each select one branch; any other kind goes to the Transformations branch,
        // which passes value uncast.
        return when (kind) {
            0 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                first as String,
                second as String,
                third as Array<Any?>,
                value as SupportSQLiteDatabase
            )
            1 -> SignalCredentialStateController.d(
                first as java.util.concurrent.Executor,
                second as SignalCredentialStateController,
                third as CredentialManagerCallback<*>,
                value as SignalCredentialStateResponse
            )
            // Here value is cast to a nullable Throwable, so a null argument passes the cast.
            2 -> a(
                first as com.google.android.gms.tasks.CancellationTokenSource,
                second as kotlinx.coroutines.Deferred<*>,
                third as TaskCompletionSource<*>,
                value as Throwable?
            )
            else -> Transformations.a(
                first as Function1<*, *>,
                second as Ref.ObjectRef<*>,
                third as MediatorLiveData<*>,
                value
            )
        }
    }

}
