package billing;

import aa.ProductInfo;

import android.util.Log;

import androidx.lifecycle.d0_2;

import cd.Dispatchers;

import com.android.billingclient.api.Purchase;

import d3.BillingResult;
import d3.OfferDetails;
import d3.ProductDetails;
import d3.PurchaseToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ha.CommonRepository;

import lc.CollectionSizes;

import nc.Checks;

import sa.BillingListener;

import x3.BillingConfig;

import y9.ProductType;
import y9.PurchaseStatus;

public final class PurchaseResponseListener {
  public final BillingListener listener;
  public final BillingManager manager;

  public PurchaseResponseListener(BillingManager billingManager, BillingListener billingListener) {
    manager = billingManager;
    listener = billingListener;
  }

  private static boolean hasCompletedPurchase(List<? extends Purchase> list) {
    if (list != null) {
      for (Purchase purchase : list) {
        if (purchase != null && purchase.c.optInt("purchaseState", 1) != 4) {
          return true;
        }
      }
    }
    return false;
  }

  public final void onProductDetailsResponse(BillingResult billingResult, ArrayList<ProductDetails> list) {
    BillingManager billingManager = manager;
    Checks.checkParameterNotNull(billingManager, "this$0");
    BillingListener billingListener = listener;
    Checks.checkParameterNotNull(billingListener, "$billingListener");
    Checks.checkParameterNotNull(billingResult, "billingResult");
    if (billingResult.responseCode == 0) {
      String tag = BillingManager.TAG;
      int size = list.size();
      ArrayList<String> productIds = new ArrayList<>(CollectionSizes.sizeOrDefault(list));
      for (ProductDetails it : list) {
        productIds.add(it.productId);
      }
      Log.d(tag, "Available products! size -> " + size + " " + productIds);
      ArrayList purchases = billingManager.purchases;
      purchases.clear();
      purchases.addAll(list);
      ArrayList<ProductInfo> arrayList2 = new ArrayList<>();
      for (ProductDetails details : list) {
        String title = details.title;
        Checks.checkValueNotNull(title, "it.title");
        String name = details.name;
        Checks.checkValueNotNull(name, "it.name");
        OfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
        String price;
        if (offerDetails == null || (price = offerDetails.price) == null) {
          price = "";
        }
        String productType = details.productType;
        Checks.checkValueNotNull(productType, "it.productType");
        String productId = details.productId;
        Checks.checkValueNotNull(productId, "it.productId");
        String description = details.description;
        Checks.checkValueNotNull(description, "it.description");
        arrayList2.add(new ProductInfo(title, name, price, productType, productId, description));
      }
      billingListener.products.e(arrayList2);
    } else {
      StringBuilder stringBuilder2 = new StringBuilder();
      stringBuilder2.append("Available products fail! ");
      stringBuilder2.append(billingResult.debugMessage);
      billingManager.log(stringBuilder2.toString());
      String str2 = billingResult.debugMessage;
      Checks.checkValueNotNull(str2, "billingResult.debugMessage");
    }
  }

  public final void onPurchasesUpdated(BillingResult billingResult, List<? extends Purchase> list) {
    BillingManager billingManager = manager;
    Checks.checkParameterNotNull(billingManager, "this$0");
    BillingListener billingListener = listener;
    Checks.checkParameterNotNull(billingListener, "$billingListener");
    Checks.checkParameterNotNull(billingResult, "billingResult");
    if (billingResult.responseCode == 0) {
      StringBuilder stringBuilder1 = new StringBuilder();
      stringBuilder1.append("Purchased success! ");
      stringBuilder1.append(list);
      billingManager.log(stringBuilder1.toString());
      BillingConfig billingConfig = billingManager.config;
      // In-app purchase tokens are only passed on to ConsumePurchaseCoroutine while the debug flag is set.
      if (billingConfig.debug && (ProductType) billingConfig.productType == ProductType.INAPP && list != null) {
        Iterator<? extends Purchase> iterator = list.iterator();
        while (iterator.hasNext()) {
          String purchaseToken = iterator.next().getPurchaseToken();
          Checks.checkValueNotNull(purchaseToken, "it.purchaseToken");
          if (!billingConfig.debug) {
            continue;
          }
          if (billingManager.billingClient == null) {
            billingManager.log("Billing client is not Initialized!");
            continue;
          }
          PurchaseToken purchaseToken2 = new PurchaseToken(1);
          purchaseToken2.token = purchaseToken;
          Checks.launch(Checks.coroutineScope(Dispatchers.IO), null, new ConsumePurchaseCoroutine(billingManager, purchaseToken2, null), 3);
        }
      }
      billingManager.acknowledgePurchases(list, billingListener);
      boolean hasPurchases = hasCompletedPurchase(list);
      d0_2 purchaseStatus = billingListener.purchaseStatus;
      CommonRepository repository = billingListener.repository;
      if (hasPurchases) {
        repository.purchasedFlag.set(true);
        purchaseStatus.e(PurchaseStatus.PURCHASED);
      } else {
        repository.purchasedFlag.set(false);
        purchaseStatus.e(PurchaseStatus.NONE);
      }
    } else {
      StringBuilder stringBuilder2 = new StringBuilder();
      stringBuilder2.append("Purchased fail! ");
      stringBuilder2.append(billingResult.debugMessage);
      billingManager.log(stringBuilder2.toString());
      String str = billingResult.debugMessage;
      Checks.checkValueNotNull(str, "billingResult.debugMessage");
    }
  }

  public final void onPurchaseHistoryResponse(BillingResult billingResult, List<? extends Purchase> list) {
    BillingManager billingManager = manager;
    Checks.checkParameterNotNull(billingManager, "this$0");
    BillingListener billingListener = listener;
    Checks.checkParameterNotNull(billingListener, "$billingListener");
    Checks.checkParameterNotNull(billingResult, "billingResult");
    Checks.checkParameterNotNull(list, "purchasesList");
    if (billingResult.responseCode == 0) {
      StringBuilder stringBuilder1 = new StringBuilder();
      stringBuilder1.append("Purchased history! ");
      stringBuilder1.append(list);
      billingManager.log(stringBuilder1.toString());
      billingManager.acknowledgePurchases(list, billingListener);
      boolean hasPurchases = hasCompletedPurchase(list);
      CommonRepository repository = billingListener.repository;
      if (hasPurchases) {
        if (!repository.isPurchased()) {
          repository.purchasedFlag.set(true);
          PurchaseStatus restored = PurchaseStatus.RESTORED;
          billingListener.purchaseStatus.e(restored);
        }
      } else {
        repository.purchasedFlag.set(false);
      }
    } else {
      StringBuilder stringBuilder2 = new StringBuilder();
      stringBuilder2.append("Purchased history fail! ");
      stringBuilder2.append(billingResult.debugMessage);
      billingManager.log(stringBuilder2.toString());
      String str = billingResult.debugMessage;
      Checks.checkValueNotNull(str, "billingResult.debugMessage");
    }
  }
}
