// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: told how a purchase flow ended; purchases is null when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
