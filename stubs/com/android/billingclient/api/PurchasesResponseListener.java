// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: receives the purchases owned.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
