package app.billing.override;

import java.util.List;

/**
 * Hears updated purchases.
 */
public interface PurchasesUpdateCallback {
    void onPurchasesUpdated(BillingOutcome result, List purchases);
}
