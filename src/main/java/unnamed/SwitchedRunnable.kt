package unnamed

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.DispatchQueue
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import com.daimajia.androidanimations.library.Techniques
import com.google.common.util.concurrent.Callables
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.skydoves.balloon.Balloon
import kotlin.jvm.internal.Ref
import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.fragments.FragmentAccounts
import mic.app.gastosdiarios.fragments.FragmentAddExpense
import mic.app.gastosdiarios.fragments.FragmentAddIncome
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat

// Runnable that forwards to one of several callbacks, chosen by kind, with two captured values.
class SwitchedRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Every branch casts target and argument unchecked, so a kind paired with values of the wrong
     * types fails here with ClassCastException when the runnable runs, not when it is built.
     */
    override fun run() {
        // Kinds 0 to 28 each pick one callback; any other value, negative or above 28, falls to
        // the last branch, so an unknown kind is never rejected.
        when (kind) {
            0 -> Balloon.e(
                target as Balloon,
                argument as android.view.View
            )
            // The supplier and runnable are forwarded as they are; this class adds no threading or
            // synchronization of its own.
            1 -> Callables.b(
                target as com.google.common.base.Supplier<*>,
                argument as Runnable
            )
            // Kinds 2 and 3 both go to CancelWorkRunnable but take different pairs: a manager with
            // a UUID, or a database with a manager.
            2 -> CancelWorkRunnable.d(
                target as WorkManagerImpl,
                argument as java.util.UUID
            )
            3 -> CancelWorkRunnable.f(
                target as WorkDatabase,
                argument as WorkManagerImpl
            )
            4 -> ConstraintTracker.a(
                target as List<*>,
                argument as ConstraintTracker<*>
            )
            // Kinds 5, 6 and 7 share a CrashlyticsCore target and differ only in argument type: a
            // nullable map, a Throwable, or a String.
            5 -> CrashlyticsCore.h(
                target as CrashlyticsCore,
                argument as Map<*, *>?
            )
            6 -> CrashlyticsCore.c(
                target as CrashlyticsCore,
                argument as Throwable
            )
            7 -> CrashlyticsCore.d(
                target as CrashlyticsCore,
                argument as String
            )
            // Several credential branches cast the response as nullable, so a null argument
            // reaches the callback for those kinds; the non-null casts in kinds 9 and 16 throw on
            // null instead.
            8 -> CreateDigitalCredentialController.d(
                target as CreateDigitalCredentialController,
                argument as CreateCredentialResponse?
            )
            9 -> CreatePasswordCredentialController.k(
                target as CreatePasswordCredentialController,
                argument as CreateCredentialResponse
            )
            // Kinds 10 and 15 cast target to the callback interface rather than a controller, so
            // any CredentialManagerCallback fits there.
            10 -> CreatePublicKeyCredentialController.g(
                target as CredentialManagerCallback<*>,
                argument as CreateCredentialException
            )
            11 -> CreatePublicKeyCredentialController.f(
                target as CreatePublicKeyCredentialController,
                argument as CreateCredentialResponse?
            )
            12 -> CredentialProviderBeginSignInController.m(
                target as CredentialProviderBeginSignInController,
                argument as GetCredentialUnknownException
            )
            13 -> CredentialProviderBeginSignInController.g(
                target as CredentialProviderBeginSignInController,
                argument as GetCredentialResponse?
            )
            // Ref.ObjectRef is a mutable holder, so the callee can read a value written after this
            // runnable was created.
            14 -> CredentialProviderBeginSignInController.n(
                target as CredentialProviderBeginSignInController,
                argument as Ref.ObjectRef<*>
            )
            // The argument is passed uncast, so any value, null included, reaches this callback.
            15 -> CredentialProviderController.a(
                target as CredentialManagerCallback<*>,
                argument
            )
            16 -> CredentialProviderCreatePasswordController.g(
                target as CredentialProviderCreatePasswordController,
                argument as CreateCredentialResponse
            )
            17 -> CredentialProviderCreatePublicKeyCredentialController.j(
                target as CredentialProviderCreatePublicKeyCredentialController,
                argument as CreateCredentialResponse?
            )
            18 -> CredentialProviderGetSignInIntentController.r(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnknownException
            )
            19 -> CredentialProviderGetSignInIntentController.p(
                target as CredentialProviderGetSignInIntentController,
                argument as Ref.ObjectRef<*>
            )
            20 -> CredentialProviderGetSignInIntentController.v(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialResponse?
            )
            21 -> CredentialProviderGetSignInIntentController.i(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnsupportedException
            )
            22 -> DefaultSpecialEffectsController.c(
                target as DefaultSpecialEffectsController,
                argument as SpecialEffectsController.Operation
            )
            // The runnable argument may be null for kind 23.
            23 -> DispatchQueue.a(
                target as DispatchQueue,
                argument as Runnable?
            )
            24 -> DropboxV7.updateTextView(
                target as DropboxV7,
                argument as android.widget.TextView
            )
            25 -> FragmentAccounts.updateListView(
                target as FragmentAccounts,
                argument as android.widget.ListView
            )
            26 -> FragmentAccounts.closeProgressDialog(
                target as FragmentAccounts,
                argument as android.app.ProgressDialog
            )
            27 -> FragmentAddExpense.playAnimation(
                target as FragmentAddExpense,
                argument as Techniques
            )
            28 -> FragmentAddIncome.playAnimation(
                target as FragmentAddIncome,
                argument as Techniques
            )
            else -> FragmentCurrencyFormat.updateListView(
                target as FragmentCurrencyFormat,
                argument as android.widget.ListView
            )
        }
    }

}
