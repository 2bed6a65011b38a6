/*
 * Acknowledges one store purchase in a coroutine. BillingManager.acknowledgePurchases creates one
 * job for each unacknowledged purchase and launches it on the IO dispatcher. When it runs, the job
 * reads the manager's current billing client, builds acknowledge parameters from the purchase
 * token, and sends the store's answer only to the manager's log, so callers never learn the
 * outcome.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class AcknowledgePurchaseJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Purchase purchase;

  public final BillingManager manager;

  /**
   * Launched with a null continuation; create later copies the manager and purchase into a new job
   * bound to the coroutine's own continuation.
   */
  public AcknowledgePurchaseJob(BillingManager billingManager,
                                Purchase purchase,
                                Continuation continuation) {
    super(2, continuation);
    this.manager = billingManager;
    this.purchase = purchase;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // The body never suspends, so invoke runs it at once on a fresh copy with Unit as the resume
    // value and always returns Unit.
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
    // Rethrows if the coroutine was resumed with a failure, before any billing work starts.
    ResultKt.throwOnFailure(obj);
    BillingManager billingManager = manager;
    // The client is read when the job runs, not when it is launched, so a client replaced by
    // addListener in between is the one used.
    BillingClient billingClient = billingManager.billingClient;
    if (billingClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("billingClient");
      throw null;
    }
    String token = purchase.getPurchaseToken();
    if (token == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }
    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
    // Code 0 counts as success; either outcome is only logged, and only while config.debug is set.
    AcknowledgePurchaseResponseListener listener = billingResult -> billingManager.log(
        billingResult.getResponseCode() == 0 ? "Acknowledge purchase success!" : "Acknowledge purchase fail!");
    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
    return Unit.INSTANCE;
  }
}
