/*
 * Stand-in for Google Play Billing's client (Play is not here). It connects, lists the products
 * asked for with a price, and answers every purchase unpaid (user cancelled), unless a test has
 * called setTestPurchase for that product; only such a purchase can be acknowledged.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static String testProductId;
    private static Purchase testPurchase;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the next purchase of this product is paid; null makes every purchase unpaid again. */
    public static void setTestPurchase(String productId) {
        testProductId = productId;
        testPurchase = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Answers OK on the main thread without connecting; the disconnect callback is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Every product asked for is listed at 1.99 in the default locale's currency, even ids
        // Play would not know.
        String price = NumberFormat.getCurrencyInstance().format(1.99);
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId, product.productType, price));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(list)));
    }

    /**
     * Shows no purchase screen: the outcome is posted straight to the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParams.get(0).productDetails.getProductId();
        if (productId.equals(testProductId)) {
            testPurchase = newPurchase(productId);
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(testPurchase)));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // Only the token of the latest test purchase counts as owned.
        boolean owned = testPurchase != null && testPurchase.getPurchaseToken().equals(params.purchaseToken);
        BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private Purchase newPurchase(String productId) {
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
