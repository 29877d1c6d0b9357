/*
 * Checks licence and icon-pack purchases against the billing library and the HTTPS handlers. An
 * unpaid purchase leaves the app unlicensed, and a paid one is acknowledged and reported with the
 * user's email. Restoring through a Google account asks the server. Registering an older licence
 * needs its package installed. setTestPurchase chooses the product reported as paid and is reset
 * after each test.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.PurchaseManager;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class LicenceStoreTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    private static final String EMAIL = "user@example.com";

    @After
    public void clearPurchase() {
        BillingClient.setTestPurchase(null);
    }

    /**
     * Polls for up to 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s of wall
     * clock; it returns silently if the condition never holds and leaves the assertions that
     * follow to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Screens.idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Stores the email that the purchase flows use; the thanks dialog shows it after a paid
     * licence.
     */
    private static PurchaseManager signedIn() {
        PurchaseManager purchaseManager = new PurchaseManager(RuntimeEnvironment.getApplication());
        purchaseManager.setUserEmail(EMAIL);
        return purchaseManager;
    }

    /**
     * Opens the licence screen, lets it settle for 300 ms, taps buy and runs 3 s of looper time so
     * the billing flow can complete.
     */
    private static ActivityLicensePurchase buyLicence() {
        ActivityLicensePurchase activity = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        Screens.idle(300);
        activity.findViewById(R.id.buttonPurchase).performClick();
        Screens.idle(3000);
        return activity;
    }

    @Test
    public void licencePurchaseAnswersUnpaidAndStaysUnlicensed() {
        PurchaseManager purchaseManager = signedIn();
        ActivityLicensePurchase activity = buyLicence();
        // With no test purchase set, the billing answer is unpaid, so there is no licence and the
        // buy button stays visible.
        assertFalse(purchaseManager.isLicensed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonPurchase).getVisibility());
    }

    @Test
    public void paidLicenceIsAcknowledgedAndSentToTheServer() throws InterruptedException {
        PurchaseManager purchaseManager = signedIn();
        BillingClient.setTestPurchase("daily_expenses_license");
        ActivityLicensePurchase activity = buyLicence();
        // textMessagePurchased becomes visible once the purchase is acknowledged and sent; a
        // non-empty order id shows that it was stored.
        waitFor(() -> activity.findViewById(R.id.textMessagePurchased).getVisibility() == View.VISIBLE);
        assertFalse(purchaseManager.getOrderId().isEmpty());
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals(EMAIL, ((TextView) thanks.findViewById(R.id.textEmail)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textMessagePurchased).getVisibility());
    }

    /**
     * Returns empty text when there is no dialog or no second line, so the polls can call it
     * before any dialog appears.
     */
    private static String line2() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog == null ? null : dialog.findViewById(R.id.textLine2);
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    @Test
    public void restoreWithGoogleAccountAsksTheServerWhichFindsNoLicence() throws InterruptedException {
        PurchaseManager purchaseManager = signedIn();
        ActivityLicensePurchase activity = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        activity.findViewById(R.id.buttonGoogle).performClick();
        // With no device account, the Google button fails with the invalid-credentials message
        // prefixed by Error.
        waitFor(() -> line2().startsWith("Error"));
        assertEquals("no Google account", "Error: " + activity.getString(R.string.message_invalid_credentials), line2());

        shadowOf(AccountManager.get(activity)).addAccount(new Account("owner@gmail.com", "com.google"));
        activity.findViewById(R.id.buttonGoogle).performClick();
        waitFor(() -> line2().startsWith(activity.getString(R.string.message_for_version)));
        assertEquals(activity.getString(R.string.message_not_found_email) + "\nowner@gmail.com",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine1)).getText().toString());
        assertFalse(purchaseManager.isLicensed());
    }

    private static Dialog register() throws InterruptedException {
        ActivityLicenseRegister activity = Robolectric.buildActivity(ActivityLicenseRegister.class).setup().get();
        // The reset makes the poll wait for this click's dialog rather than one left from an
        // earlier call.
        ShadowDialog.reset();
        activity.findViewById(R.id.buttonRegister).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerNeedsTheLegacyPackageAndTheServerRefusesIt() throws InterruptedException {
        PurchaseManager purchaseManager = signedIn();
        String needPackage = RuntimeEnvironment.getApplication().getString(R.string.message_license_register_01);
        assertEquals(needPackage, ((TextView) register().findViewById(R.id.textLine2)).getText().toString());

        // Installing a package named Functions.LICENSE_PACKAGE lets registration get past the
        // package check to the server, whose refusal text is then shown.
        PackageInfo info = new PackageInfo();
        info.packageName = Functions.LICENSE_PACKAGE;
        info.versionName = "1.6.22";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Dialog dialog = register();
        String message = ((TextView) dialog.findViewById(R.id.textLine2)).getText().toString();
        assertEquals("the purchase could not be registered", message);
        assertFalse(purchaseManager.isLicensed());
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
    }

    private static ActivityStore buyPack() {
        ActivityStore activity = Robolectric.buildActivity(ActivityStore.class).setup().get();
        Screens.idle(300);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out by hand so its first row exists and its buy
        // button can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).findViewById(R.id.buttonBuy).performClick();
        Screens.idle(1000);
        return activity;
    }

    @Test
    public void storePackPurchaseStaysLockedUnlessPaid() {
        IconFactory icons = new IconFactory(RuntimeEnvironment.getApplication());
        String id = icons.getListIconPack().get(0).getId();
        SharedPreferences preferences = new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences();
        buyPack();
        assertFalse(preferences.getBoolean(id, false));
        // When unpaid, the pack's preference flag stays false and IconFactory lists a single
        // section.
        assertEquals(1, icons.getListSections().size());

        BillingClient.setTestPurchase(id);
        buyPack();
        assertTrue(preferences.getBoolean(id, false));
        // When paid, the flag named by the pack id is set and a fresh IconFactory lists two
        // sections.
        assertEquals(2, new IconFactory(RuntimeEnvironment.getApplication()).getListSections().size());
    }
}
