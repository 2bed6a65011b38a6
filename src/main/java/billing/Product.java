/*
 * Immutable value holder: the constructor stores its six strings in the public final fields in
 * parameter order, with no checks, so a null argument stays null in its field.
 */
package billing;

/** A store product as the purchase dialog shows it. */
public final class Product {
    public final String title;
    public final String name;
    public final String price;
    public final String productType;
    public final String productId;
    public final String description;

    public Product(String title, String name, String price, String productType, String productId, String description) {
        this.title = title;
        this.name = name;
        this.price = price;
        this.productType = productType;
        this.productId = productId;
        this.description = description;
    }
}
