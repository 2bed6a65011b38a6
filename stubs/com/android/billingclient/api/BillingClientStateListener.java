// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: told when the connection is set up (the stand-in always succeeds).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
