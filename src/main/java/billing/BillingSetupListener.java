/*
 * Relays the connection state of the client built in BillingManager.addListener to one
 * PurchaseListener: a successful setup is logged and calls onBillingReady, and a lost connection
 * calls onBillingDisconnected.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
  public final PurchaseListener listener;
  public final BillingManager manager;

  public BillingSetupListener(BillingManager billingManager, PurchaseListener billingListener) {
    manager = billingManager;
    listener = billingListener;
  }

  @Override
  public final void onBillingSetupFinished(BillingResult billingResult) {
    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    BillingManager setupManager = manager;
    setupManager.getClass();
    // Any non-zero code is dropped without a log or a call to the listener.
    if (billingResult.getResponseCode() == 0) {
      setupManager.log("Connection success!");
      // The listener asks for the purchases and the products once billing is ready.
      listener.onBillingReady();
    }
  }

  @Override
  public final void onBillingServiceDisconnected() {
    listener.onBillingDisconnected();
  }
}
