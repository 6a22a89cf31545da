package collect;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import app.billing.override.BillingOutcome;
import app.billing.override.PurchaseRecord;

import digitalgoods.CallbackDispatcher;

/**
 * Turns the owned purchases into the listPurchases reply.
 */
public final class ResultCollector {
    public final CallbackDispatcher dispatcher;

    public ResultCollector(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void collect(BillingOutcome result, List purchases) {
        Parcelable[] purchasesList = new Parcelable[purchases.size()];
        for (int i = 0; i < purchasesList.length; i++) {
            PurchaseRecord purchase = (PurchaseRecord) purchases.get(i);
            Bundle details = new Bundle();
            details.putString("purchaseDetails.itemId", purchase.json.optString("productId"));
            details.putString("purchaseDetails.purchaseToken", purchase.getPurchaseToken());
            purchasesList[i] = details;
        }
        Bundle reply = new Bundle();
        reply.putInt("listPurchases.responseCode", result.responseCode);
        reply.putParcelableArray("listPurchases.purchasesList", purchasesList);
        dispatcher.reply(reply, "listPurchases.response");
    }
}
