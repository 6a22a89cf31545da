package app.billing.override;

/**
 * Hears the answer to a product details query.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingOutcome result, n.ProductDetailsResult details);
}
