/*
 * Defers one call on a single stored object until invoke, for use as a Kotlin Function0. It covers
 * lifecycle, Room, SQLite, WorkManager, credentials, savedstate, Firebase sessions, Balloon,
 * Kotlin time and kotlinx serialization helpers. The branch casts the target to the type it needs,
 * so the object must match kind or the cast fails at invoke time. Kind 20 or any unlisted value
 * reaches the instance method on PreferenceUtils.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.PreferenceUtils;
import androidx.work.impl.utils.PruneWorkRunnableKt;

import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.UuidGenerator;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.internals.ViewPropertyKt;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

// Function0 whose kind selects which single-argument call is made on the target.
public final class ResultDispatcher implements Function0
{
    public final int kind;
    /**
     * Stored as Object, and its required type is fixed by kind; for example, kind 13 needs a
     * WorkDatabase and kind 18 a View.
     */
    public final Object target;

    /**
     * Argument order is target then kind, unlike CallbackDispatcher and ProviderDispatcher, which
     * take kind first.
     */
    public ResultDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // In kinds 2, 12 to 15 and 18, the target is not an instance of the class that owns the
        // called method; for example, kind 12 passes a UuidGenerator to ProcessDataManagerImpl.c.
        switch (this.kind) {
            case 0:
                return AbstractLongTimeSource.a((AbstractLongTimeSource)this.target);
            case 1:
                return AndroidSQLiteDriverConnectionPool.a((AndroidSQLiteDriverConnectionPool)this.target);
            case 2:
                // Kind 2 expects a Runnable as target, not a Balloon or its builder.
                return Balloon.Builder.a((Runnable)this.target);
            case 3:
                return ComponentActivity.d((ComponentActivity)this.target);
            case 4:
                return CoroutineLiveData.g((CoroutineLiveData)this.target);
            case 5:
                return CreateDigitalCredentialController.n((CreateDigitalCredentialController)this.target);
            case 6:
                return CredentialProviderBeginSignInController.i((CredentialProviderBeginSignInController)this.target);
            case 7:
                return CredentialProviderCreatePasswordController.e((CredentialProviderCreatePasswordController)this.target);
            case 8:
                return CredentialProviderCreatePublicKeyCredentialController.h((CredentialProviderCreatePublicKeyCredentialController)this.target);
            case 9:
                return CredentialProviderGetSignInIntentController.e((CredentialProviderGetSignInIntentController)this.target);
            case 10:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper)this.target);
            case 11:
                return PolymorphicSerializer.a((PolymorphicSerializer)this.target);
            case 12:
                return ProcessDataManagerImpl.c((UuidGenerator)this.target);
            case 13:
                return PruneWorkRunnableKt.a((WorkDatabase)this.target);
            case 14:
                return SavedStateHandlesProvider.a((ViewModelStoreOwner)this.target);
            case 15:
                return ((SavedStateRegistryController.Companion)null).a((SavedStateRegistryOwner)this.target);
            case 16:
                return SerialDescriptorImpl.a((SerialDescriptorImpl)this.target);
            case 17:
                return SharedSQLiteStatement.a((SharedSQLiteStatement)this.target);
            case 18:
                return ViewPropertyKt.a((View)this.target);
            case 19:
                return WorkContinuationImpl.b((WorkContinuationImpl)this.target);
            default:
                // Covers kind 20 and every unlisted value; the long it returns is boxed to a Long
                // because invoke must return an Object.
                return ((PreferenceUtils)this.target).getLastCancelAllTimeMillis();
        }
    }
}
