// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: told whether a purchase was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
