package billing;

import a3.ParamsBuilder;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import d3.BillingClient;
import d3.BillingEventFactory;
import d3.BillingResponseCode;
import d3.BillingResult;
import d3.EventLoggerHolder;
import d3.ProductDetailsParams;
import d3.ProductParam;
import d3.ProductParamBuilder;
import d3.PurchaseRunnable;

import h.EventLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import m.CallbackRunnable;

import nc.Checks;

import sa.BillingListener;

import x3.BillingConfig;

import y9.ProductType;

public final class BillingSetupListener {
  public final BillingListener listener;
  public final BillingManager manager;

  public BillingSetupListener(BillingManager billingManager, BillingListener billingListener) {
    manager = billingManager;
    listener = billingListener;
  }

  public final void onSetupFinished(BillingResult billingResult) {
    Checks.checkParameterNotNull(billingResult, "billingResult");
    BillingManager setupManager = manager;
    setupManager.getClass();
    if (billingResult.responseCode == 0) {
      setupManager.log("Connection success!");
      BillingListener billingListener = listener;
      BillingManager billingManager = (BillingManager) billingListener.callbacks;
      billingManager.getClass();
      BillingClient billingClient = billingManager.billingClient;
      if (billingClient == null) {
        billingManager.log("Billing client is not Initialized!");
      } else if (!billingClient.isReady()) {
        billingManager.log("Billing client is not ready for purchased history!");
      } else {
        BillingClient historyClient = billingManager.billingClient;
        if (historyClient == null) {
          Checks.throwUninitialized("billingClient");
          throw null;
        }
        PurchaseResponseListener responseListener = new PurchaseResponseListener(billingManager, billingListener);
        if (!historyClient.isReady()) {
          EventLoggerHolder eventLoggerHolder2 = historyClient.eventLogger;
          BillingResult notReady = BillingResponseCode.clientNotReady;
          zzgh event = BillingEventFactory.create(2, 9, notReady);
          ((EventLogger) eventLoggerHolder2).log(event);
          com.google.android.gms.internal.play_billing.c_2 playBillingC = zzai.c;
          responseListener.onPurchaseHistoryResponse(notReady, f_2.g);
        } else if (TextUtils.isEmpty("inapp")) {
          zzb.e("BillingClient", "Please provide a valid product type.");
          EventLoggerHolder eventLoggerHolder3 = historyClient.eventLogger;
          BillingResult invalidType = BillingResponseCode.invalidProductType;
          zzgh event2 = BillingEventFactory.create(50, 9, invalidType);
          ((EventLogger) eventLoggerHolder3).log(event2);
          com.google.android.gms.internal.play_billing.c_2 playBillingC2 = zzai.c;
          responseListener.onPurchaseHistoryResponse(invalidType, f_2.g);
        } else if (historyClient.submit(new PurchaseRunnable(historyClient, "inapp", responseListener, 2), 30000L,
            new CallbackRunnable(historyClient, responseListener, 12), historyClient.callbackHandler()) == null) {
          BillingResult result = historyClient.connectionResult();
          EventLoggerHolder eventLoggerHolder4 = historyClient.eventLogger;
          zzgh event3 = BillingEventFactory.create(25, 9, result);
          ((EventLogger) eventLoggerHolder4).log(event3);
          com.google.android.gms.internal.play_billing.c_2 playBillingC3 = zzai.c;
          responseListener.onPurchaseHistoryResponse(result, f_2.g);
        }
      }
      BillingClient productsClient = billingManager.billingClient;
      if (productsClient == null) {
        billingManager.log("Billing client is not Initialized!");
      } else if (!productsClient.isReady()) {
        billingManager.log("Billing client is not ready for available products!");
      } else {
        BillingClient billingClient2 = billingManager.billingClient;
        if (billingClient2 == null) {
          Checks.throwUninitialized("billingClient");
          throw null;
        }
        ParamsBuilder paramsBuilder = new ParamsBuilder((Object) null);
        ArrayList<ProductParam> arrayList2 = new ArrayList<>();
        BillingConfig config = billingManager.config;
        for (String next : (List<String>) config.productIds) {
          ProductParamBuilder proBuilder = new ProductParamBuilder();
          proBuilder.productId = next;
          String productType;
          if ((ProductType) config.productType == ProductType.INAPP) {
            productType = "inapp";
          } else {
            productType = "subs";
          }
          proBuilder.productType = productType;
          if ("first_party".equals(productType)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
          }
          if (proBuilder.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
          }
          if (proBuilder.productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
          }
          arrayList2.add(new ProductParam(proBuilder));
        }
        if (arrayList2.isEmpty()) {
          throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet<String> hashSet2 = new HashSet<>();
        for (ProductParam product : arrayList2) {
          if (!"play_pass_subs".equals(product.productType)) {
            hashSet2.add(product.productType);
          }
        }
        if (hashSet2.size() > 1) {
          throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.productList = zzai.u(arrayList2);
        ProductDetailsParams params = new ProductDetailsParams(paramsBuilder);
        PurchaseResponseListener productsListener = new PurchaseResponseListener(billingManager, billingListener);
        if (!billingClient2.isReady()) {
          EventLoggerHolder eventLoggerHolder5 = billingClient2.eventLogger;
          BillingResult notReady2 = BillingResponseCode.clientNotReady;
          zzgh event4 = BillingEventFactory.create(2, 7, notReady2);
          ((EventLogger) eventLoggerHolder5).log(event4);
          productsListener.onProductDetailsResponse(notReady2, new ArrayList<>());
        } else if (!billingClient2.supportsProductDetails) {
          zzb.e("BillingClient", "Querying product details is not supported.");
          EventLoggerHolder eventLoggerHolder6 = billingClient2.eventLogger;
          BillingResult unsupported = BillingResponseCode.productDetailsUnsupported;
          zzgh event5 = BillingEventFactory.create(20, 7, unsupported);
          ((EventLogger) eventLoggerHolder6).log(event5);
          productsListener.onProductDetailsResponse(unsupported, new ArrayList<>());
        } else if (billingClient2.submit(new PurchaseRunnable(billingClient2, params, productsListener, 1), 30000L,
            new CallbackRunnable(billingClient2, productsListener, 13), billingClient2.callbackHandler()) == null) {
          BillingResult result2 = billingClient2.connectionResult();
          EventLoggerHolder eventLoggerHolder7 = billingClient2.eventLogger;
          zzgh event6 = BillingEventFactory.create(25, 7, result2);
          ((EventLogger) eventLoggerHolder7).log(event6);
          productsListener.onProductDetailsResponse(result2, new ArrayList<>());
        }
      }
    }
  }
}
