/*
 * Receives the store's asynchronous answers for BillingManager and turns them into calls on one
 * PurchaseListener. Product details refill the manager's cached list and are passed on as Product
 * values. Purchase updates and restored purchases are acknowledged and passed on as product ids.
 * BillingManager creates a new instance for each addListener, queryProducts and queryPurchases
 * call, bound to the listener it was given. Code 0 is the only code treated as success; on any
 * other code, purchase updates call onPurchaseFailed, while failed product or history queries are
 * only logged.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import products.ProductType;

import purchase.PurchaseConfig;

public final class PurchaseResponseListener implements ProductDetailsResponseListener, PurchasesUpdatedListener, PurchasesResponseListener {
  public final PurchaseListener listener;
  public final BillingManager manager;

  public PurchaseResponseListener(BillingManager billingManager, PurchaseListener billingListener) {
    manager = billingManager;
    listener = billingListener;
  }

  /** The products of the purchases that are not pending. */
  private static ArrayList<String> completedPurchases(List<? extends Purchase> list) {
    ArrayList<String> items = new ArrayList<>();
    if (list != null) {
      for (Purchase purchase : list) {
        // Null entries are skipped. A purchase holding several products adds all of them, so the
        // result can hold more ids than purchases, and duplicate ids are kept.
        if (purchase != null && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
          items.addAll(purchase.getProducts());
        }
      }
    }
    return items;
  }

  @Override
  public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
    BillingManager billingManager = manager;
    Intrinsics.checkNotNullParameter(billingManager, "this$0");
    PurchaseListener billingListener = listener;
    Intrinsics.checkNotNullParameter(billingListener, "$billingListener");
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    if (billingResult.getResponseCode() == 0) {
      String tag = BillingManager.TAG;
      int size = list.size();
      ArrayList<String> productIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
      for (ProductDetails it : list) {
        productIds.add(it.getProductId());
      }
      Log.d(tag, "Available products! size -> " + size + " " + productIds);
      // The cache is replaced as a whole, so launchPurchaseFlow only sees products from the latest
      // successful query; a failed query leaves the old cache in place.
      ArrayList purchases = billingManager.purchases;
      purchases.clear();
      purchases.addAll(list);
      ArrayList<Product> products = new ArrayList<>();
      for (ProductDetails details : list) {
        String title = details.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "it.title");
        String name = details.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.name");
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
        String price;
        // A missing one-time offer or a null price gives an empty price string rather than null.
        if (offerDetails == null || (price = offerDetails.getFormattedPrice()) == null) {
          price = "";
        }
        String productType = details.getProductType();
        Intrinsics.checkNotNullExpressionValue(productType, "it.productType");
        String productId = details.getProductId();
        Intrinsics.checkNotNullExpressionValue(productId, "it.productId");
        String description = details.getDescription();
        Intrinsics.checkNotNullExpressionValue(description, "it.description");
        products.add(new Product(title, name, price, productType, productId, description));
      }
      // The listener gets one Product per detail, in the store's order.
      billingListener.onProductsLoaded(products);
    } else {
      // A failure only reaches the debug log; the listener gets no callback.
      StringBuilder message = new StringBuilder();
      message.append("Available products fail! ");
      message.append(billingResult.getDebugMessage());
      billingManager.log(message.toString());
      String debugMessage = billingResult.getDebugMessage();
      Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
    }
  }

  @Override
  public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    BillingManager billingManager = manager;
    Intrinsics.checkNotNullParameter(billingManager, "this$0");
    PurchaseListener billingListener = listener;
    Intrinsics.checkNotNullParameter(billingListener, "$billingListener");
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    if (billingResult.getResponseCode() == 0) {
      StringBuilder message = new StringBuilder();
      message.append("Purchased success! ");
      message.append(list);
      billingManager.log(message.toString());
      PurchaseConfig billingConfig = billingManager.config;
      // In-app purchase tokens are only passed on to ConsumePurchaseCoroutine while the debug flag is set.
      if (billingConfig.debug && billingConfig.productType == ProductType.INAPP && list != null) {
        Iterator<? extends Purchase> iterator = list.iterator();
        while (iterator.hasNext()) {
          String purchaseToken = iterator.next().getPurchaseToken();
          Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
          if (!billingConfig.debug) {
            continue;
          }
          // A missing client skips only this token; the loop goes on with the rest.
          if (billingManager.billingClient == null) {
            billingManager.log("Billing client is not Initialized!");
            continue;
          }
          ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
          // Each token gets its own IO scope, so consumes run alongside the acknowledgements
          // started next.
          Function2 consume = (scope, continuation) -> ConsumePurchaseCoroutineKt.ConsumePurchaseCoroutine(billingManager, consumeParams, (kotlin.coroutines.Continuation) continuation);
          BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, consume);
        }
      }
      // Both jobs are only launched, not awaited, so the listener may hear of a purchase before it
      // is acknowledged or consumed.
      billingManager.acknowledgePurchases(list, billingListener);
      billingListener.onPurchasesUpdated(completedPurchases(list));
    } else {
      StringBuilder message = new StringBuilder();
      message.append("Purchased fail! ");
      message.append(billingResult.getDebugMessage());
      billingManager.log(message.toString());
      String debugMessage = billingResult.getDebugMessage();
      Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
      // Unlike the query failures, any non-zero code here reaches the listener with the store's
      // debug message.
      billingListener.onPurchaseFailed(debugMessage);
    }
  }

  @Override
  public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
    BillingManager billingManager = manager;
    Intrinsics.checkNotNullParameter(billingManager, "this$0");
    PurchaseListener billingListener = listener;
    Intrinsics.checkNotNullParameter(billingListener, "$billingListener");
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    // Here the list must be non-null, while onPurchasesUpdated accepts null.
    Intrinsics.checkNotNullParameter(list, "purchasesList");
    if (billingResult.getResponseCode() == 0) {
      StringBuilder message = new StringBuilder();
      message.append("Purchased history! ");
      message.append(list);
      billingManager.log(message.toString());
      // Restored purchases go through the same acknowledge step as new ones, so any still
      // unacknowledged get a job on each history query.
      billingManager.acknowledgePurchases(list, billingListener);
      // onPurchasesRestored, rather than onPurchasesUpdated, lets the listener tell a restore from
      // a new purchase.
      billingListener.onPurchasesRestored(completedPurchases(list));
    } else {
      StringBuilder message = new StringBuilder();
      message.append("Purchased history fail! ");
      message.append(billingResult.getDebugMessage());
      billingManager.log(message.toString());
      String debugMessage = billingResult.getDebugMessage();
      Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
    }
  }
}
