package aggregate;

import java.util.ArrayList;
import java.util.List;

import app.billing.override.BillingOutcome;

import digitalgoods.CallbackDispatcher;

/**
 * Joins the answers of two queries (inapp and subs). Once both slots are in, the dispatcher hears
 * one result: the first failed one, else the first, with the items of both.
 */
public final class ResultAggregator {
    public final CallbackDispatcher dispatcher;
    public BillingOutcome firstResult;
    public List firstItems;
    public BillingOutcome secondResult;
    public List secondItems;

    public ResultAggregator(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public synchronized void tryComplete() {
        if (firstResult == null || secondResult == null) {
            return;
        }
        BillingOutcome result = firstResult.responseCode != 0 ? firstResult : secondResult;
        List items = new ArrayList(firstItems);
        items.addAll(secondItems);
        dispatcher.onResult(result, items);
    }
}
