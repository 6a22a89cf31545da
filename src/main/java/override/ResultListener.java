/*
 * Receives the BillingOutcome once an acknowledge or consume call has finished.
 */
package override;

import app.billing.override.BillingOutcome;

/**
 * Hears the result of an acknowledge or consume call.
 */
public interface ResultListener {
    void onResult(BillingOutcome result);
}
