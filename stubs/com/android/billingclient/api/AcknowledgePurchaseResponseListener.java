// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: told whether a purchase was acknowledged.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
