package app.billing.override;

/**
 * Hears the answer to a product details query.
 */
public interface ProductDetailsResponseListener {
    void k(BillingOutcome result, n.ProductDetailsResult details);
}
