package app.billing.override;

/**
 * One product of a details query: its id and its type ("inapp" or "subs").
 */
public final class Product {
    public final String productId;
    public final String productType;

    public Product(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
