package products;

/** Kind of store product: INAPP is queried as "inapp", SUBS as "subs". */
public enum ProductType {
    INAPP,
    SUBS
}
