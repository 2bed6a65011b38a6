package billing;

import java.util.ArrayList;

/** Hears what BillingManager learns from the store (InAppViewModel is the one listener). */
public interface PurchaseListener {
    void onProductsLoaded(ArrayList<Product> items);

    void onBillingReady();

    /**
     * Updates and restores arrive as string lists rather than as PurchaseInfo objects.
     */
    void onPurchasesUpdated(ArrayList<String> items);

    void onPurchaseAcknowledged(String purchase);

    void onPurchasesRestored(ArrayList<String> items);

    /**
     * Only a debug message arrives, with no code to branch on.
     */
    void onPurchaseFailed(String debugMessage);

    void onBillingDisconnected();

    void onPurchaseCancelled(String purchase);
}
