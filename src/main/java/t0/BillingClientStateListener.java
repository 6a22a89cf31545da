/*
 * The callback for the billing connection: it gets the setup result when connecting ends, and a
 * notice when the service drops.
 */
package t0;

import app.billing.override.BillingOutcome;

/**
 * Hears the billing connection: when setup ends and when the service disconnects.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingOutcome result);

    void onBillingServiceDisconnected();
}
