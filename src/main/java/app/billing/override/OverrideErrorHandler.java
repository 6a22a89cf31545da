/*
 * Reports a failed asynchronous call to the billing override service, writes a warning to the
 * billing log and then runs the supplied failure callback. A timeout is reported with a different
 * event code and message from any other error, and onFailure runs once after either branch.
 */
package app.billing.override;

import app.concurrent.ResultCompleter;

import com.google.android.gms.internal.play_billing.BillingLog;

import java.util.concurrent.TimeoutException;

public final class OverrideErrorHandler {
    public final int flags;
    public final ResultCompleter serviceClient;
    public final Runnable onFailure;
    public final EventLogger reporter;

    public OverrideErrorHandler(EventLogger reporter, int flags, ResultCompleter serviceClient,
            Runnable onFailure) {
        this.flags = flags;
        this.serviceClient = serviceClient;
        this.onFailure = onFailure;
        this.reporter = reporter;
    }

    public final void onError(Throwable error) {
        // TimeoutException is the only error type singled out; every other Throwable, checked or
        // not, falls to the general branch.
        if (error instanceof TimeoutException) {
            reporter.logError(102, 28, BillingResponses.SERVICE_ERROR);
            BillingLog.warn("BillingClientTesting",
                    "Asynchronous call to Billing Override Service timed out.",
                    error);
        } else {
            reporter.logError(95, 28, BillingResponses.SERVICE_ERROR);
            BillingLog.warn("BillingClientTesting",
                    "An error occurred while retrieving billing override.",
                    error);
        }

        onFailure.run();
    }
}
