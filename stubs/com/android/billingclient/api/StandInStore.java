// Stand-in for Google Play Billing (com.android.billingclient:billing): the store behind the
// stand-in BillingClient. It is empty, so the app stays unpaid. FOR TESTS ONLY: a test may add
// products and purchases with the public methods below; the app never calls them. The store is
// static and Robolectric keeps static state from one test to the next, so a test that adds
// anything calls reset() first (e.g. in @Before).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private StandInStore() {
    }

    /** For tests only: a product that queryProductDetailsAsync will find. */
    public static synchronized ProductDetails addProduct(String productId, String productType, String title,
                                                         String name, String description, String formattedPrice) {
        ProductDetails details = new ProductDetails(productId, productType, title, name, description, formattedPrice);
        products.add(details);
        return details;
    }

    /**
     * For tests only: a purchase of productId that queryPurchasesAsync will list (as the type of the
     * added product of that id, else "inapp") and that a purchase flow for productId will return.
     */
    public static synchronized Purchase addPurchase(String productId, String purchaseToken, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.stand-in-" + (purchases.size() + 1));
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", purchaseToken);
            json.put("quantity", 1);
            json.put("acknowledged", acknowledged);
            Purchase purchase = new Purchase(json.toString(), "");
            purchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: the purchases the store holds now (acknowledged or not, not consumed). */
    public static synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    /** For tests only: empties the store. */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
    }

    static synchronized List<ProductDetails> findProducts(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            for (ProductDetails details : products) {
                if (details.getProductId().equals(product.productId())
                        && details.getProductType().equals(product.productType())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    static synchronized boolean hasProduct(String productId) {
        for (ProductDetails details : products) {
            if (details.getProductId().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    static synchronized List<Purchase> purchasesOf(String productId) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            String type = BillingClient.ProductType.INAPP;
            for (ProductDetails details : products) {
                if (purchase.getProducts().contains(details.getProductId())) {
                    type = details.getProductType();
                }
            }
            if (type.equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    static synchronized boolean consume(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                purchases.remove(i);
                return true;
            }
        }
        return false;
    }
}
