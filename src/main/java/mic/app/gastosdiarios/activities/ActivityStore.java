/*
 * Lists the purchasable icon packs from IconFactory and sells them through Google Play Billing. On
 * creation it opens a billing connection and then asks Google Play for the details of one in-app
 * product per pack id, keeping the answer in listProducts. A row tap from the adapter either
 * explains an owned pack or launches the billing flow for that id, and Google Play reports the
 * outcome through onPurchasesUpdated. Completed purchases are acknowledged, then saved as a true
 * preference keyed by product id and flagged on the shared model list. The tapped row index is
 * held in position until the thanks dialog refreshes that row.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterStore;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelIconStore;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceUtils;

/**
 * Acts as the billing client's purchase listener and as the adapter's row-click listener, so both
 * purchase requests and purchase results arrive here.
 */
public class ActivityStore extends AppCompatActivity
        implements PurchasesUpdatedListener, AdapterStore.OnPurchaseListener {

    /**
     * Index of the last tapped row, or null when no row is waiting; showDialogThanks reads it and
     * clears it.
     */
    private Integer position = null;
    private AdapterStore adapter;
    private List<ModelIconStore> listIconPack;
    private DialogLoading dialogLoading;
    private CustomDialog customDialog;

    private static final String TAG = "BILLING_LIBRARY";
    /**
     * Becomes true only after a setup that returns OK, and false on disconnect;
     * executeServiceRequest uses it to decide whether to reconnect first.
     */
    private boolean isServiceConnected = false;
    private SharedPreferences preferences;
    private BillingClient billingClient;
    /**
     * Stays null until a product query returns OK; startGooglePlayPurchase refuses to buy while it
     * is null or empty.
     */
    private List<ProductDetails> listProducts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        Functions functions = new Functions(this);
        preferences = functions.getSharedPreferences();
        customDialog = new CustomDialog(this);
        // The same list is handed to the adapter, so the purchased flags set by savePurchase show
        // up once the adapter is notified.
        listIconPack = new IconFactory(this).getListIconPack();

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setConstraintLayoutMain(R.id.layoutMain);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(this::onCloseClick);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        adapter = new AdapterStore(this, listIconPack);
        RecyclerView recyclerView = theme.setRecyclerView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Connecting at creation lets product details arrive before the first tap; if setup never
        // returns OK the query never runs and purchases are refused.
        startGooglePlayConnection(() -> {
            queryGooglePlayProducts();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        new SetAnalytics(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Log.i(TAG, "onPointerCaptureChanged()");
    }

    // The members the dispatchers call: the close button (ActivityClickDispatcher 5), the
    // acknowledgement (CallbackDispatcher) and the dialogs' buttons (DialogActionClickListener
    // 15, 16).
    public static void closeOnClick(ActivityStore activity, View view) {
        activity.onCloseClick(view);
    }

    public static void onPurchaseAcknowledged(ActivityStore activity, Purchase purchase, BillingResult billingResult) {
        activity.handlePurchaseAcknowledged(purchase, billingResult);
    }

    private void onCloseClick(View view) {
        closeActivity();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    private void showDialogThanks() {
        Log.i(TAG, "showDialogThanks()");
        // The dialog is built 500 ms later on the main looper, which also puts it on the UI thread
        // when the acknowledgement callback comes from elsewhere.
        Handler handler = new Handler(this.getMainLooper());
        handler.postDelayed(() ->
        {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_thanks, false);
            // The flip animation is played on the pack image before its picture is set below, so a
            // known pack animates with its own icon.
            YoYo.with(Techniques.FlipInX).duration(1000).playOn(dialog.findViewById(R.id.imageIconPack));
            ImageView imageView = dialog.findViewById(R.id.imageIconPack);
            customDialog.setTextDialog(R.id.text1);
            customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(v ->
                    closeThanksDialog(dialog, v));

            // With no tapped row pending, the dialog keeps its layout's default image and no row
            // is refreshed; clearing position stops a later result from reusing it.
            if (position != null) {
                imageView.setImageResource(listIconPack.get(position).getImage());
                adapter.notifyItemChanged(position);
                position = null;
            }
        }, 500);
    }

    private static void closeThanksDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void OnPurchaseClick(int position, ModelIconStore model) {
        Log.i(TAG, "OnPurchaseClick(): " + model.getId());
        // Stored before branching so the thanks dialog knows which row to show and refresh when
        // the result comes back.
        this.position = position;

        if (model.isPurchased()) {
            showDialogInformation();
        } else {
            startGooglePlayPurchase(model.getId());
        }
    }

    private void showDialogInformation() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_icon_store_help, true);
        customDialog.setTextDialog(R.id.textTitle1);
        customDialog.setTextDialog(R.id.textTitle2);
        customDialog.setTextDialog(R.id.textCategory1);
        customDialog.setTextDialog(R.id.textCategory2);
        customDialog.setTextDialog(R.id.textCategory3);
        customDialog.setTextDialog(R.id.textCategory4);
        customDialog.setTextDialog(R.id.textCategory5);
        customDialog.setTextDialog(R.id.textAccount1);
        customDialog.setTextDialog(R.id.textAccount2);
        customDialog.setTextDialog(R.id.textAccount3);
        customDialog.setTextDialog(R.id.textAccount4);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v ->
                closeInformationDialog(dialog, v));
    }

    private static void closeInformationDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void queryGooglePlayProducts() {
        Log.i(TAG, "queryGooglePlayProducts()");
        // Runs at once when connected, or after a fresh connection reaches OK.
        executeServiceRequest(this::executeProductQuery);
    }

    private void startGooglePlayConnection(Runnable runnable) {
        Log.i(TAG, "startGooglePlayConnection()");
        // Each call builds a new client that replaces the previous one, with this activity as the
        // purchase listener and pending one-time purchases enabled.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build())
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup runs the queued request; any other code drops it silently and
                // leaves the flag unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    Log.i(TAG, "BillingClient is ready.");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
                Log.i(TAG, "Try to restart the connection on the next request to Google Play by"
                        + " calling the startConnection() method.");

            }
        });
    }

    private void executeProductQuery() {
        billingClient.queryProductDetailsAsync(getQueryParams(),
                (billingResult, productDetailsResult) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Replaces the whole list; ids that Google Play does not know are simply
                        // missing from it, and the list can be empty.
                        listProducts = productDetailsResult.getProductDetailsList();
                        logProducts();
                    } else {
                        Log.i(TAG, "Error al consultar productos: " + billingResult);
                    }
                }
        );
    }

    private void executeServiceRequest(Runnable runnable) {
        Log.i(TAG, "executeServiceRequest()");
        if (isServiceConnected) {
            runnable.run();
        } else {
            startGooglePlayConnection(runnable);
        }
    }

    private void logProducts() {
        Log.i(TAG, "logProducts()");
        // listProducts is set just before this call, so only its size is checked here.
        if (!listProducts.isEmpty()) {
            for (ProductDetails product : listProducts) {
                String productId = product.getProductId();
                String formattedPrice;
                ProductDetails.OneTimePurchaseOfferDetails details = product.getOneTimePurchaseOfferDetails();
                if (details != null) {
                    formattedPrice = details.getFormattedPrice();
                    Log.i(TAG, productId + " => " + formattedPrice);
                } else {
                    Log.i(TAG, "OfferDetails is null.");
                }
            }
        } else {
            Log.e(TAG, "queryGooglePlayProducts: skuDetailsList is empty!");
        }
    }

    /**
     * Builds one INAPP entry per icon pack, in list order; three packs give a single request with
     * three product ids.
     */
    private QueryProductDetailsParams getQueryParams() {
        Log.i(TAG, "getQueryParams()");
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (ModelIconStore model : listIconPack) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(model.getId())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        return QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    }

    private void startGooglePlayPurchase(String id) {
        Log.i(TAG, "startGooglePlayPurchase()");
        // The loading dialog is dismissed either right here when no products are known, or later
        // in onPurchasesUpdated.
        showDialogLoading();
        if (listProducts != null && !listProducts.isEmpty()) {
            billingGooglePlayFlow(id);
        } else {
            hideDialogLoading();
            customDialog.showDialog(R.string.message_get_products_error, "", R.layout.dialog_attention);
        }
    }

    private void billingGooglePlayFlow(String id) {
        Log.i(TAG, "billingGooglePlayFlow()");
        // An id missing from the Google Play answer gives null here and no billing flow is
        // launched.
        ProductDetails productDetails = getProductDetails(id);

        if (productDetails != null) {
            BillingFlowParams.ProductDetailsParams productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(productDetailsParams))
                    .build();

            // The result of this flow does not come back here but asynchronously through
            // onPurchasesUpdated.
            billingClient.launchBillingFlow(this, billingFlowParams);
        } else {
            Toast.makeText(this, "productDetails is null.", Toast.LENGTH_LONG).show();
            Log.e(TAG, "productDetails is null.");
        }
    }

    /**
     * Linear scan that returns the first product with the given id, or null; callers must make
     * sure listProducts is not null.
     */
    private ProductDetails getProductDetails(String productId) {
        for (ProductDetails productDetails : listProducts) {
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }

        return null;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.i(TAG, "Google Play: onPurchasesUpdated()");
        // Dismissed first because every outcome below ends the wait.
        hideDialogLoading();
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            handleGooglePlayPurchases(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already owned item is recorded without acknowledgement and without an order id; a
            // null list is ignored.
            restoreGooglePurchases(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "User cancelled the purchase flow.");
            Toast.makeText(this, R.string.message_purchase_01, Toast.LENGTH_SHORT).show();
        } else {
            Log.w(TAG, "responseCode: " + responseCode);
            showDialogMessage("responseCode: " + responseCode);
        }
    }

    private void restoreGooglePurchases(List<Purchase> purchases) {
        Log.i(TAG, "restoreGooglePurchases()");
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                for (String id : purchase.getProducts()) {
                    // Restored purchases get an empty order id, which is only logged; the stored
                    // preference is the same true flag.
                    savePurchase(id, "");
                }
            }
            Handler handler = new Handler(this.getMainLooper());
            // Delays the toast and full list refresh by 500 ms on the main looper.
            handler.postDelayed(this::notifyPurchasesRestored, 500);
        }
    }

    private void notifyPurchasesRestored() {
        Toast.makeText(this, R.string.message_purchase_02, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    private void handleGooglePlayPurchases(List<Purchase> purchases) {
        Log.i(TAG, "handleGooglePlayPurchases()");
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Only PURCHASED entries are acknowledged and saved; pending ones are skipped
                // here.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    // Saving waits for the acknowledgement callback, so a failed acknowledgement
                    // leaves the pack unsaved and shows an error instead.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        handlePurchaseAcknowledged(purchase, billingResult);
                    });
                }
            }
        } else {
            Log.e(TAG, "purchases is null.");
        }
    }

    private void handlePurchaseAcknowledged(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "getOriginalJson(): " + purchase.getOriginalJson());
            Log.i(TAG, "getPurchaseTime(): " + purchase.getPurchaseTime());
            // A purchase may hold several product ids; each one is saved.
            for (String id : purchase.getProducts()) {
                Log.i(TAG, "handleGooglePlayPurchase: " + id);
                savePurchase(id, purchase.getOrderId());
            }

            showDialogThanks();
        } else {
            Log.i(TAG, "handleGooglePlayPurchase: code " + billingResult.getResponseCode());
            showDialogMessage("responseCode: " + billingResult.getResponseCode());
        }
    }

    /**
     * Marks a product as owned both on disk and in memory; an id matching no pack still gets its
     * preference written.
     */
    private void savePurchase(String id, String orderId) {
        Log.i(TAG, "savePurchase() " + id + " -> " + orderId);
        // The product id itself is the preference key.
        PreferenceUtils.putBoolean(preferences, id, true);

        // Stops at the first model with this id; the adapter is notified elsewhere.
        for (ModelIconStore model : listIconPack) {
            if (id.equals(model.getId())) {
                model.setPurchased(true);
                break;
            }
        }
    }

    private void showDialogLoading() {
        // Overwrites the previous dialog reference, so hideDialogLoading only dismisses the most
        // recent one.
        dialogLoading = DialogLoading.initServer(this, "",
                R.string.message_progress_07);
        dialogLoading.show(getSupportFragmentManager(), "");
    }

    private void hideDialogLoading() {
        if (dialogLoading != null) dialogLoading.dismiss();
    }

    private void showDialogMessage(String message) {
        customDialog.showDialog(R.string.message_error_try_again, message,
                R.layout.dialog_attention);
    }
}
