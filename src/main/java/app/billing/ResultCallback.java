/*
 * Stores a billing query result and its item list in one of two slots of a shared
 * ResultAggregator, chosen by the kind fixed at construction. It then asks the aggregator to try
 * completing.
 */
package app.billing;

import aggregate.ResultAggregator;

import java.util.List;

import app.billing.override.BillingOutcome;

public final class ResultCallback {
    /**
     * Slot selector: only the value 2 is handled specially.
     */
    public final int kind;
    public final ResultAggregator resultHolder;

    public ResultCallback(ResultAggregator resultHolder, int kind) {
        this.kind = kind;
        this.resultHolder = resultHolder;
    }

    // Kind 2 fills the first slot of the aggregator, every other kind the second one
    public final void onResult(BillingOutcome result, List items) {
        switch (kind) {
            case 2: {
                resultHolder.firstResult = result;
                resultHolder.firstItems = items;
                // tryComplete is called after every fill, not only after the last one.
                resultHolder.tryComplete();
                break;
            }
            default: {
                resultHolder.secondResult = result;
                resultHolder.secondItems = items;
                resultHolder.tryComplete();
                break;
            }
        }
    }
}
