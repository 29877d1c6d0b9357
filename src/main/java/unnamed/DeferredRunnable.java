package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.dynamicanimation.animation.AnimationHandler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.common.io.CharSource;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.BufferedReader;
import java.util.concurrent.Future;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.BannerManager$getItemBanner$1;
import mic.app.gastosdiarios.ads_next_gen.BannerManager$loadBannerAdMob$1;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;

/**
 * A single Runnable that dispatches to one of thirty deferred actions, letting callers post work
 * to a handler or executor without a class per action.
 */
public final class DeferredRunnable implements Runnable {
    public final int index;
    /**
     * The target type depends on the index; a mismatched pair fails only when run, with a
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        // Cases must keep the same index-to-target mapping as the code that constructs these
        // runnables, since nothing checks it at construction.
        switch (i) {
            case 0:
                ActivityCompat.b((Activity) obj);
                return;
            case 1:
                ActivityDailyExpenses4Login.runPostedAction((ActivityDailyExpenses4Login) obj);
                return;
            case 2:
                ActivityEditCategories.runPostedAction((ActivityEditCategories) obj);
                return;
            case 3:
                ActivityEditRecords.runPostedAction((ActivityEditRecords) obj);
                return;
            case 4:
                ActivitySplash.navigateFromSplash((ActivitySplash) obj);
                return;
            case 5:
                ActivityUpdateWeeks.runPostedAction((ActivityUpdateWeeks) obj);
                return;
            case 6:
                AdapterCardViews.runPostedAction((AdapterCardViews) obj);
                return;
            case 7:
                AnimationHandler.a((AnimationHandler) obj);
                return;
            case 8:
                BannerManager$getItemBanner$1.requestViewLayout((AdView) obj);
                return;
            case 9:
                BannerManager$loadBannerAdMob$1.refreshFloatingButton((BannerManager) obj);
                return;
            case 10:
                Carousel.f((Carousel) obj);
                return;
            case 11:
                CarouselLayoutManager.k((CarouselLayoutManager) obj);
                return;
            // The reader is handed over by reference; this case acts on that same reader instance.
            case 12:
                CharSource.a((BufferedReader) obj);
                return;
            // Any AutoCloseable is accepted here, so the concrete type is not checked.
            case 13:
                ClosingFuture.b((AutoCloseable) obj);
                return;
            // Asks the activity to rebuild its options menu on the thread where this runnable
            // runs.
            case 14:
                ((ComponentActivity) obj).invalidateMenu();
                return;
            case 15:
                ComponentDialog.a((ComponentDialog) obj);
                return;
            case 16:
                CreateDigitalCredentialController.p((CreateDigitalCredentialController) obj);
                return;
            case 17:
                CredentialProviderBeginSignInController.k((CredentialProviderBeginSignInController) obj);
                return;
            case 18:
                CredentialProviderCreatePasswordController.l((CredentialProviderCreatePasswordController) obj);
                return;
            case 19:
                CredentialProviderGetSignInIntentController.q((CredentialProviderGetSignInIntentController) obj);
                return;
            case 20:
                FirebaseInstallations.d((FirebaseInstallations) obj);
                return;
            case 21:
                Fragment.a((Fragment) obj);
                return;
            case 22:
                FragmentAddIncome.runPostedAction((FragmentAddIncome) obj);
                return;
            case 23:
                FragmentCurrencyFormat.runPostedAction((FragmentCurrencyFormat) obj);
                return;
            case 24:
                FragmentFrequentRecords.runPostedAction((FragmentFrequentRecords) obj);
                return;
            case 25:
                FragmentIntro01.openMainActivity((FragmentIntro01) obj);
                return;
            case 26:
                FragmentIntro03.openMainActivity((FragmentIntro03) obj);
                return;
            case 27:
                FragmentManager.c((FragmentManager) obj);
                return;
            case 28:
                FullyDrawnReporter.a((FullyDrawnReporter) obj);
                return;
            // All indices from 29 upward and any negative index reach this case, so the target
            // must then be a Future.
            default:
                Futures.b((Future) obj);
                return;
        }
    }

    /**
     * Argument order is target then index, the reverse of the listener constructors in this
     * package.
     */
    public DeferredRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
