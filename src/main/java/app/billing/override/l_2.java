package app.billing.override;

/**
 * Hears the answer to a product details query.
 */
public interface l_2 {
    void k(BillingOutcome result, n.a_2 details);
}
