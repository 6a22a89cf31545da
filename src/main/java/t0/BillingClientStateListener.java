package t0;

import app.billing.override.BillingOutcome;

/**
 * Hears the billing connection: o when setup ends, m when the service disconnects.
 */
public interface BillingClientStateListener {
    void o(BillingOutcome result);

    void m();
}
