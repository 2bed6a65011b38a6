package billing;

import android.text.TextUtils;

import cd.CoroutineScope;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import d3.BillingClient;
import d3.BillingEventFactory;
import d3.BillingResponseCode;
import d3.BillingResult;
import d3.EventLoggerHolder;
import d3.PurchaseRunnable;
import d3.PurchaseToken;

import h.EventLogger;

import kc.Unit;

import m.CallbackRunnable;

import mc.Continuation;

import nc.Checks;

import oc.SuspendLambda;

import r8.SettingsMenuListener;

import t9.ErrorLogger;

import tc.Function2;

public final class AcknowledgePurchaseJob extends SuspendLambda implements Function2 {
  public final Purchase purchase;

  public final BillingManager manager;

  public AcknowledgePurchaseJob(BillingManager billingManager,
                                Purchase purchase,
                                Continuation continuation) {
    super(2, continuation);
    this.manager = billingManager;
    this.purchase = purchase;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    AcknowledgePurchaseJob job = (AcknowledgePurchaseJob) create((CoroutineScope) scope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    job.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new AcknowledgePurchaseJob(manager, purchase, continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ErrorLogger.throwOnFailure(obj);
    BillingManager billingManager = manager;
    BillingClient billingClient = billingManager.billingClient;
    if (billingClient == null) {
      Checks.throwUninitialized("billingClient");
      throw null;
    }
    String token = purchase.getPurchaseToken();
    if (token == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }
    PurchaseToken acknowledgePurchaseParams = new PurchaseToken(0);
    acknowledgePurchaseParams.token = token;
    SettingsMenuListener listener = new SettingsMenuListener(billingManager, 25);
    if (!billingClient.isReady()) {
      EventLoggerHolder eventFactory = billingClient.eventLogger;
      BillingResult notReady = BillingResponseCode.clientNotReady;
      zzgh event = BillingEventFactory.create(2, 3, notReady);
      ((EventLogger) eventFactory).log(event);
      listener.onAcknowledgePurchaseResponse(notReady);
    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.getToken())) {
      zzb.e("BillingClient", "Please provide a valid purchase token.");
      EventLoggerHolder eventFactory2 = billingClient.eventLogger;
      BillingResult invalidToken = BillingResponseCode.invalidPurchaseToken;
      zzgh event2 = BillingEventFactory.create(26, 3, invalidToken);
      ((EventLogger) eventFactory2).log(event2);
      listener.onAcknowledgePurchaseResponse(invalidToken);
    } else if (!billingClient.supportsAcknowledge) {
      EventLoggerHolder eventFactory3 = billingClient.eventLogger;
      BillingResult unsupported = BillingResponseCode.acknowledgeUnsupported;
      zzgh event3 = BillingEventFactory.create(27, 3, unsupported);
      ((EventLogger) eventFactory3).log(event3);
      listener.onAcknowledgePurchaseResponse(unsupported);
    } else if (billingClient.submit(new PurchaseRunnable(billingClient, acknowledgePurchaseParams, listener, 4),
        30000L, new CallbackRunnable(billingClient, listener, 15), billingClient.callbackHandler()) == null) {
      BillingResult result = billingClient.connectionResult();
      EventLoggerHolder eventFactory4 = billingClient.eventLogger;
      zzgh event4 = BillingEventFactory.create(25, 3, result);
      ((EventLogger) eventFactory4).log(event4);
      listener.onAcknowledgePurchaseResponse(result);
    }
    return Unit.INSTANCE;
  }
}
