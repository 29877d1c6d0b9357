package unnamed;

import ads_mobile_sdk.c73;
import ads_mobile_sdk.jc2;
import ads_mobile_sdk.xq1;
import ads_mobile_sdk.yu2;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.taptargetview.ViewTapTarget;

import org.chromium.net.impl.JavaUploadDataSinkBase;

/**
 * A Runnable that carries one mode number and two untyped arguments, and forwards them to one of
 * many unrelated static callbacks. The casts in run() are unchecked until execution. Pairing a
 * mode with arguments of the wrong types throws ClassCastException on the thread that runs the
 * task, not where it was built.
 */
public final class RunnableDispatcher implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public RunnableDispatcher(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        // Modes 0 to 20 map to fixed targets. Any other value reaches the default branch, which
        // casts first to yu2 and second to jc2.
        switch (mode) {
            case 0:
                FragmentStrictMode.b((FragmentStrictMode.Policy) first, (Violation) second);
                break;
            case 1:
                FragmentStrictMode.a((String) first, (Violation) second);
                break;
            case 2:
                FragmentTransfer.H((FragmentTransfer) first, (Techniques) second);
                break;
            case 3:
                // The argument order here is reversed: second is passed before first, so second
                // must be the Runnable and first the String.
                JavaUploadDataSinkBase.c((Runnable) second, (String) first);
                break;
            case 4:
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) second);
                break;
            case 5:
                LocationManagerCompat.a((Consumer) first, (Location) second);
                break;
            case 6:
                MaterialButton.e((MaterialButton) first, (Runnable) second);
                break;
            case 7:
                MoreExecutors.c((BlockingQueue) first, (ListenableFuture) second);
                break;
            case 8:
                RadialPickerLayout.a((RadialPickerLayout) first, (Boolean[]) second);
                break;
            case 9:
                RemovalListeners.b((RemovalListener) first, (RemovalNotification) second);
                break;
            case 10:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) first, (Typeface) second);
                break;
            case 11:
                SignalCredentialStateController.f((CredentialManagerCallback) first, (SignalCredentialStateResponse) second);
                break;
            case 12:
                TimeLimiter.a((TimeLimiter) first, (StartStopToken) second);
                break;
            case 13:
                // In this mode first is the Runnable and second the executor. That is the opposite
                // of mode 3.
                TransactionExecutor.a((Runnable) first, (TransactionExecutor) second);
                break;
            case 14:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) first, (Uri) second);
                break;
            case 15:
                UserMetadata.b((UserMetadata) first, (List) second);
                break;
            case 16:
                ViewTapTarget.a((ViewTapTarget) first, (Runnable) second);
                break;
            case 17:
                ViewTransition.a((ViewTransition) first, (View[]) second);
                break;
            case 18:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) first, (WebViewStartUpResult) second);
                break;
            case 19:
                // Casting to Integer accepts null, so a null first is not rejected by the cast
                // itself.
                c73.a((Integer) first, (Runnable) second);
                break;
            case 20:
                xq1.a((xq1) first, (String) second);
                break;
            default:
                ((yu2) first).b((jc2) second);
                break;
        }
    }
}
