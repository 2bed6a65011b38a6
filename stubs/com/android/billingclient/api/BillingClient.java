// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here. The client connects at once and answers UNPAID: it knows no products and no
// purchases except those a test adds through StandInStore, and a purchase flow ends as not
// bought (USER_CANCELED, or ITEM_UNAVAILABLE for an unknown product) unless the test added a
// purchase of that product. Every listener is called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connecting;
    private volatile boolean ready;

    private BillingClient(Builder builder) {
        this.purchasesUpdatedListener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        connecting = true;
        mainHandler.post(() -> {
            if (connecting) {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        connecting = false;
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult billingResult = ready ? result(BillingResponseCode.OK, "") : notReady();
        List<ProductDetails> found = ready ? StandInStore.findProducts(params.productList()) : new ArrayList<>();
        mainHandler.post(() -> listener.onProductDetailsResponse(billingResult, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult billingResult = ready ? result(BillingResponseCode.OK, "") : notReady();
        List<Purchase> found = ready ? StandInStore.purchasesOfType(params.productType()) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(billingResult, found));
    }

    /**
     * Returns whether the flow could start; its outcome goes to the PurchasesUpdatedListener: OK with
     * the purchases a test added for these products, else USER_CANCELED for a known product and
     * ITEM_UNAVAILABLE for an unknown one.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launch;
        BillingResult outcome;
        List<Purchase> bought = new ArrayList<>();
        if (!ready) {
            launch = notReady();
            outcome = launch;
        } else {
            boolean known = true;
            boolean owned = true;
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList()) {
                String productId = item.productDetails().getProductId();
                List<Purchase> added = StandInStore.purchasesOf(productId);
                known &= StandInStore.hasProduct(productId);
                owned &= !added.isEmpty();
                bought.addAll(added);
            }
            if (owned && !bought.isEmpty()) {
                launch = result(BillingResponseCode.OK, "");
                outcome = launch;
            } else if (known) {
                launch = result(BillingResponseCode.OK, "");
                outcome = result(BillingResponseCode.USER_CANCELED, "Not bought (billing stand-in).");
                bought = null;
            } else {
                launch = result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown product (billing stand-in).");
                outcome = launch;
                bought = null;
            }
        }
        List<Purchase> purchases = bought;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return launch;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult billingResult = tokenResult(params.getPurchaseToken(), false);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult billingResult = tokenResult(token, true);
        mainHandler.post(() -> listener.onConsumeResponse(billingResult, token));
    }

    private BillingResult tokenResult(String token, boolean consume) {
        if (!ready) {
            return notReady();
        }
        if (TextUtils.isEmpty(token)) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
        }
        boolean done = consume ? StandInStore.consume(token) : StandInStore.acknowledge(token);
        return done ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
    }

    private static BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
