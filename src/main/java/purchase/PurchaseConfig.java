package purchase;

import java.util.List;

import products.ProductType;

/**
 * What the billing manager asks the store for: the product ids, their type, and whether it logs
 * (and consumes in-app purchases, see PurchaseResponseListener).
 */
public final class PurchaseConfig {
    public final boolean debug;
    public final ProductType productType;
    /**
     * All ids share the one productType. Products of both kinds need two configs.
     */
    public final List<String> productIds;

    public PurchaseConfig(boolean debug, ProductType productType, List<String> productIds) {
        this.debug = debug;
        this.productType = productType;
        this.productIds = productIds;
    }
}
