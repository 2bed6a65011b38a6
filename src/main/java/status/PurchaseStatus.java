package status;

/** Purchase state the in-app view model posts: none, just bought, or restored from the store. */
public enum PurchaseStatus {
    NONE,
    PURCHASED,
    RESTORED
}
