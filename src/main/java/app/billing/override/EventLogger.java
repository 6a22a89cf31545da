package app.billing.override;

import android.util.Log;

/**
 * Logs billing errors: the reason, the operation it happened in and the result.
 */
public class EventLogger {
    public void logError(int reason, int operation, BillingOutcome result) {
        Log.w("BillingLogger", "Error " + reason + " in operation " + operation + ": "
                + result.responseCode + " " + result.debugMessage);
    }
}
