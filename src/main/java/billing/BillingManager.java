/*
 * Wraps one Play Billing client shared by the app's screens. addListener builds a new client and
 * connects it. Once the connection is ready, the query, purchase and acknowledge methods use that
 * same client and report back through PurchaseResponseListener callbacks to the PurchaseListener
 * they were given. The product details from queryProducts are cached in purchases, and
 * launchPurchaseFlow only starts flows for products found there, so products must be queried after
 * setup and before a purchase. Every method except addListener and parsePurchases logs and
 * returns, rather than throwing, when billingClient is null. The query and acknowledge methods
 * also log and return when the client is not ready.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import products.ProductType;

import purchase.PurchaseConfig;

public final class BillingManager {
  public static final String TAG = BillingManager.class.getSimpleName();
  /**
   * Null until the first addListener, then replaced by a new client on each later call.
   */
  public BillingClient billingClient;
  public final Context context;

  public final PurchaseConfig config;
  // The product details the store last returned; a purchase flow is started for one of them.
  public final ArrayList purchases;
  // Screens listening; a restarted screen adds its listener before the old screen ends.
  public int listenerCount;

  public BillingManager(Context context, PurchaseConfig billingConfig) {
    this.context = context;
    this.config = billingConfig;
    this.purchases = new ArrayList();
  }

  /**
   * Connects to the store; the listener hears when billing is ready and what the purchase flow
   * returns.
   */
  public final void addListener(PurchaseListener billingListener) {
    // Ends the previous client before building a new one, so only the newest client, wired to the
    // newest PurchaseListener, stays connected.
    if (billingClient != null) {
      billingClient.endConnection();
    }
    // Counting up before connecting means an old screen's later endConnection leaves the count at
    // 1 and the new client open: one screen gives 1, a restart's add gives 2, and the old screen's
    // end gives 1.
    listenerCount++;
    billingClient = BillingClient.newBuilder(context)
        .setListener(new PurchaseResponseListener(this, billingListener))
        .enablePendingPurchases()
        .build();
    // Setup finishes asynchronously in BillingSetupListener; until then isReady is false and
    // queries are only logged.
    billingClient.startConnection(new BillingSetupListener(this, billingListener));
  }

  public final void endConnection() {
    BillingClient client = billingClient;
    if (client == null) {
      log("Billing client is not Initialized!");
    } else if (--listenerCount <= 0) {
      client.endConnection();
    }
  }

  public final void queryPurchases(PurchaseListener billingListener) {
    BillingClient billingClient = this.billingClient;
    if (billingClient == null) {
      log("Billing client is not Initialized!");
    } else if (!billingClient.isReady()) {
      log("Billing client is not ready for purchased history!");
    } else {
      PurchaseResponseListener responseListener = new PurchaseResponseListener(this, billingListener);
      // The query type is fixed to "inapp"; results arrive in onQueryPurchasesResponse.
      billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), responseListener);
    }
  }

  public final void queryProducts(PurchaseListener billingListener) {
    BillingClient productsClient = billingClient;
    if (productsClient == null) {
      log("Billing client is not Initialized!");
    } else if (!productsClient.isReady()) {
      log("Billing client is not ready for available products!");
    } else {
      ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
      // Every configured id gets the same type: INAPP maps to "inapp", and any other
      // config.productType maps to "subs".
      for (String productId : config.productIds) {
        String productType;
        if (config.productType == ProductType.INAPP) {
          productType = "inapp";
        } else {
          productType = "subs";
        }
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
      }
      QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
      PurchaseResponseListener productsListener = new PurchaseResponseListener(this, billingListener);
      // Results arrive in onProductDetailsResponse, which refills purchases.
      productsClient.queryProductDetailsAsync(params, productsListener);
    }
  }

  /** Starts the store's purchase flow for the product of this id, if the store returned it. */
  public final void launchPurchaseFlow(Activity activity, String productId) {
    BillingClient client = billingClient;
    if (client == null) {
      log("Billing client is not Initialized!");
      return;
    }
    // Ids are matched against the last successful product query. With no match, nothing is
    // launched or logged, and each matching entry starts its own flow.
    for (Object item : purchases) {
      ProductDetails details = (ProductDetails) item;
      if (details.getProductId().equals(productId)) {
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productParams)).build();
        // The result only says whether the flow started; the purchase outcome arrives later
        // through onPurchasesUpdated.
        BillingResult result = client.launchBillingFlow(activity, params);
        log("Purchase flow: " + result.getResponseCode() + " " + result.getDebugMessage());
      }
    }
  }

  public final void acknowledgePurchases(List<? extends Purchase> list, PurchaseListener billingListener) {
    BillingClient client = billingClient;
    if (client == null) {
      log("Billing client is not Initialized!");
    } else if (!client.isReady()) {
      log("Billing client is not ready for acknowledge purchase!");
    } else if (list != null) {
      for (Purchase purchase : list) {
        // Each unacknowledged purchase gets its own job in a new IO scope, so this method returns
        // before any acknowledgement completes.
        if (!purchase.isAcknowledged()) {
          BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
              CoroutineStart.DEFAULT, new AcknowledgePurchaseJob(this, purchase, null));
        }
      }
    }
  }

  public final void log(String message) {
    if (config.debug) {
      Log.d(TAG, message);
    }
  }

  /**
   * Converts store purchases into PurchaseInfo values in the same order; a null list gives an
   * empty list.
   */
  public static ArrayList parsePurchases(List<? extends Purchase> list) {
    ArrayList purchaseInfos = new ArrayList();
    if (list != null) {
      for (Purchase purchase : list) {
        // A pending purchase becomes 2, any other state becomes 1.
        int state = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING ? 1 : 2;
        int quantity = purchase.getQuantity();
        long purchaseTime = purchase.getPurchaseTime();
        String developerPayload = purchase.getDeveloperPayload();
        // Each of these checks throws if the store returned null for that field, which ends the
        // whole conversion.
        Intrinsics.checkNotNullExpressionValue(developerPayload, "it.developerPayload");
        String orderId = purchase.getOrderId();
        // An empty and a null order id both end as "": "" becomes null here, then "" below.
        if (TextUtils.isEmpty(orderId)) {
          orderId = null;
        }
        if (orderId == null) {
          orderId = "";
        }
        String originalJson = purchase.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(originalJson, "it.originalJson");
        String packageName = purchase.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "it.packageName");
        String purchaseToken = purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
        String signature = purchase.getSignature();
        Intrinsics.checkNotNullExpressionValue(signature, "it.signature");
        boolean acknowledged = purchase.isAcknowledged();
        boolean autoRenewing = purchase.isAutoRenewing();
        purchaseInfos.add(new PurchaseInfo(state, quantity, purchaseTime, developerPayload, orderId, originalJson, packageName, purchaseToken, signature, acknowledged, autoRenewing));
      }
    }
    return purchaseInfos;
  }
}
