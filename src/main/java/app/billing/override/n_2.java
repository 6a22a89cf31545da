package app.billing.override;

import java.util.List;

/**
 * Hears updated purchases.
 */
public interface n_2 {
    void g(BillingOutcome result, List purchases);
}
