package app.billing.override;

import android.content.Context;

import com.android.vending.billing.StandInBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.ResultCallback;
import override.ResultListener;

/**
 * The app's connection to the billing service. Every answer reaches its listener through the
 * dispatcher; calls made while not connected answer -1 (service disconnected).
 */
public final class PlayBillingConnection {
    public final Context context;
    public final Executor dispatcher;
    public final PurchaseUpdateListener purchaseListener;
    public volatile boolean connected;

    public PlayBillingConnection(Context context, Executor dispatcher,
            PurchaseUpdateListener purchaseListener) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.purchaseListener = purchaseListener;
    }

    public void connect(t0.BillingClientStateListener listener) {
        connected = true;
        dispatcher.execute(() -> listener.onBillingSetupFinished(outcome(0)));
    }

    public void endConnection() {
        connected = false;
    }

    /** Product details, one JSONObject for each product the service knows. */
    public void queryProductDetails(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List details = new ArrayList();
        try {
            for (Object item : connected ? params.productList : Collections.emptyList()) {
                Product product = (Product) item;
                String json = StandInBillingService.details(product.productType, product.productId);
                if (json != null) {
                    details.add(new JSONObject(json));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingOutcome result = outcome(0);
        dispatcher.execute(() -> listener.onProductDetailsResponse(result, new n.ProductDetailsResult(details)));
    }

    /** Buys the product; the purchase listener hears the result. */
    public void launchBillingFlow(JSONObject details, String accountId, String profileId) {
        List purchases = null;
        int code = StandInBillingService.USER_CANCELED;
        try {
            String json = connected ? StandInBillingService.buy(details.optString("type"),
                    details.optString("productId"), accountId, profileId) : null;
            if (json != null) {
                purchases = Collections.singletonList(new PurchaseRecord(json));
                code = StandInBillingService.OK;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingOutcome result = outcome(code);
        List updated = purchases;
        dispatcher.execute(() -> purchaseListener.onPurchasesUpdated(result, updated));
    }

    /** The owned purchases of one type, as PurchaseRecords. */
    public void queryPurchases(String type, ResultCallback callback) {
        List purchases = new ArrayList();
        try {
            for (String json : connected ? StandInBillingService.purchases(type)
                    : Collections.<String>emptyList()) {
                purchases.add(new PurchaseRecord(json));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingOutcome result = outcome(0);
        dispatcher.execute(() -> callback.onResult(result, purchases));
    }

    public void acknowledge(String token, ResultListener listener) {
        try {
            BillingOutcome result = outcome(connected ? StandInBillingService.acknowledge(token) : 0);
            dispatcher.execute(() -> listener.onResult(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void consume(String token, ResultListener listener) {
        BillingOutcome result = outcome(connected ? StandInBillingService.consume(token) : 0);
        dispatcher.execute(() -> listener.onResult(result));
    }

    /** The service's code, or -1 when not connected. */
    private BillingOutcome outcome(int code) {
        return connected ? new BillingOutcome(code, "") : BillingResponses.SERVICE_DISCONNECTED;
    }
}
