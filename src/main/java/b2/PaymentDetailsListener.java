package b2;

import java.util.List;

import org.json.JSONObject;

import app.billing.override.BillingOutcome;
import app.billing.override.ProductDetailsResponseListener;

import com.melnevia.luvyoo.client.BoundPaymentActivity;

/**
 * Hears the payment's product query: with exactly one product it launches the purchase flow,
 * otherwise the payment ends with an empty result.
 */
public final class PaymentDetailsListener implements ProductDetailsResponseListener {
    public final int kind;
    public final BoundPaymentActivity activity;

    public PaymentDetailsListener(int kind, BoundPaymentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingOutcome result, n.ProductDetailsResult details) {
        List products = details.productDetailsList;
        if (products == null || products.size() != 1) {
            activity.finishWithEmptyResult();
            return;
        }
        activity.billingClient.launchBillingFlow((JSONObject) products.get(0),
                activity.obfuscatedAccountId, activity.obfuscatedProfileId);
    }
}
