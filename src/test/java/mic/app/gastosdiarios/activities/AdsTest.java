/*
 * Checks how ads depend on the licence. Without a purchase, ActivityMain shows a banner, puts ad
 * rows in the movements list and shows an interstitial, and a rewarded video unlocks the photo
 * sources. After a store purchase none of these ads appear. BillingClient.setTestPurchase decides
 * what the billing library reports, and it is cleared after each test so a paid state does not
 * carry into the next.
 */
package mic.app.gastosdiarios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.adapters.AdapterMovementsAds;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    @After
    public void unpaid() {
        BillingClient.setTestPurchase(null);
    }

    /**
     * Reaches main through the splash as a returning user would, then runs 500 ms of looper time
     * so the ad views settle.
     */
    private static ActivityMain open() {
        ActivityMain main = (ActivityMain) Screens.fromSplash();
        Screens.idle(500);
        return main;
    }

    /** The interstitial stand-in's full-window "Ad" labels that show. */
    private static List<View> interstitials() {
        List<View> ads = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing and whose first content child is a TextView
            // reading Ad count, so dismissed interstitials drop out.
            View view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (dialog.isShowing() && view instanceof TextView && ((TextView) view).getText().toString().equals("Ad")) ads.add(view);
        }
        return ads;
    }

    /**
     * Inserts 31 expenses at one date and time, each with its own index from getUniqueDateIdx,
     * then opens the movements screen through the navigation menu and returns its list.
     */
    private static ListView movements(ActivityMain main) {
        Database database = new Database(main);
        for (int i = 0; i < 31; i++) {
            ContentValues values = new ContentValues();
            values.put("account", "Personal");
            values.put("category", "Food");
            values.put("sign", "-");
            values.put("amount", i);
            values.put("date", "2026-01-02");
            values.put("time", "10:00:00");
            values.put("date_idx", database.getUniqueDateIdx("2026-01-02", "10:00:00"));
            values.put("iso_code", "USD");
            database.getWritableDatabase().insert("table_movements", null, values);
        }
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navigationView))
                .getMenu().performIdentifierAction(R.id.navMovements, 0);
        Screens.idle(300);
        return main.findViewById(R.id.listMovements);
    }

    @Test
    public void unlicensedMainShowsBannerAboveTheButtonAnAdRowEvery15RecordsAndAnInterstitialLeavingHome() {
        ActivityMain main = open();
        FrameLayout banner = main.findViewById(R.id.layoutBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdView ad = (AdView) banner.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        int margin = main.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
        // The floating button's bottom margin must equal the banner height plus the standard
        // margin, which puts the button above the ad.
        assertEquals(ad.getHeight() + margin, ((FrameLayout.LayoutParams)
                main.findViewById(R.id.floatingButton).getLayoutParams()).bottomMargin);
        assertTrue(ad.getHeight() > 0);
        ListView list = movements(main);
        assertTrue(list.getAdapter() instanceof AdapterMovementsAds);
        // 33 rows: 31 records plus ad rows at positions 15 and 31, one after each run of 15
        // records (15, ad, 15, ad, 1); ad rows return a null item.
        assertEquals(33, list.getAdapter().getCount());
        assertNull(list.getAdapter().getItem(15));
        assertNull(list.getAdapter().getItem(31));
        // Leaving home for the movements screen shows exactly one interstitial; clicking its label
        // dismisses it.
        assertEquals(1, interstitials().size());
        interstitials().get(0).performClick();
        assertTrue(interstitials().isEmpty());
    }

    @Test
    public void rewardedVideoUnlocksThePhotoSources() {
        ActivityMain main = open();
        main.findViewById(R.id.floatingButton).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.addExpense, 0);
        Screens.idle(300);
        // Tapping the photo image on the add-expense screen opens the reward dialog; watching the
        // video closes it and opens the dialog with the camera button.
        main.findViewById(R.id.imagePhoto).performClick();
        Screens.idle(300);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView watch = reward.findViewById(R.id.textWatchVideo);
        assertTrue(watch.isEnabled());
        watch.performClick();
        Screens.idle(300);
        assertFalse(reward.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonCamera) != null);
    }

    @Test
    public void aLicenceBoughtInTheStoreHidesBannerAdRowsAndInterstitial() {
        new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit()
                .putString("user_email", "user@example.com").apply();
        // The billing library reports the licence product as paid, so the purchase button grants
        // the licence after 3 s of looper time.
        BillingClient.setTestPurchase("daily_expenses_license");
        ActivityLicensePurchase store = Robolectric.buildActivity(ActivityLicensePurchase.class).setup().get();
        Screens.idle(300);
        store.findViewById(R.id.buttonPurchase).performClick();
        Screens.idle(3000);
        assertTrue(new PurchaseManager(store).isLicensed());
        ActivityMain main = open();
        FrameLayout banner = main.findViewById(R.id.layoutBanner);
        // When licensed, the banner layout is hidden and empty, the list uses the plain adapter
        // with just the 31 records, and no interstitial shows.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        ListView list = movements(main);
        assertFalse(list.getAdapter() instanceof AdapterMovementsAds);
        assertEquals(31, list.getAdapter().getCount());
        assertTrue(interstitials().isEmpty());
    }
}
