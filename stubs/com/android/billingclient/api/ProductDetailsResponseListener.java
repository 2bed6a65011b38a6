// Stand-in for Google Play Billing (com.android.billingclient:billing), whose store cannot be
// reached here: receives the products found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
