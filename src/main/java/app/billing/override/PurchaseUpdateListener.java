package app.billing.override;

import java.util.List;

/**
 * Hears the end of a purchase flow: the result and the purchases it made (null when none).
 */
public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingOutcome outcome, List purchases);
}
