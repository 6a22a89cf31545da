/*
 * A purchase listener for the Digital Goods billing connection; its only action on a purchase
 * update is to log the outcome.
 */
package digitalgoods;

import android.util.Log;

import java.util.List;

import app.billing.override.BillingOutcome;
import app.billing.override.PurchaseUpdateListener;

/**
 * The purchase listener of the Digital Goods connection, which launches no purchase flow: it only
 * logs.
 */
public final class ClientConfig implements PurchaseUpdateListener {
    public final int kind;

    public ClientConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchasesUpdated(BillingOutcome outcome, List purchases) {
        // Only the response code is logged, at debug level under the tag TwaBilling.DG, and the
        // purchases are not looked at.
        Log.d("TwaBilling.DG", "Purchases updated: " + outcome.responseCode);
    }
}
