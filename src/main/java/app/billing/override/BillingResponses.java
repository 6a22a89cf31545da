package app.billing.override;

/**
 * The billing results that the connection gives without asking the service.
 */
public final class BillingResponses {
    public static final BillingOutcome SERVICE_DISCONNECTED =
            new BillingOutcome(-1, "Billing service is not connected.");
    public static final BillingOutcome SERVICE_ERROR =
            new BillingOutcome(6, "An internal error occurred.");
}
