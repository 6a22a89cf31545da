/*
 * Adapts a PendingCall to the ResultListener interface, passing each billing outcome straight to
 * the delegate's deliver method.
 */
package app.billing;

import app.billing.override.BillingOutcome;
import override.ResultListener;

import support.PendingCall;

public final class ListenerAdapter implements ResultListener {
    public final PendingCall delegate;

    public ListenerAdapter(PendingCall delegate) {
        this.delegate = delegate;
    }

    /**
     * Same effect as onResult, callable without going through the interface.
     */
    public final void forward(BillingOutcome result) {
        delegate.deliver(result);
    }

    @Override
    public final void onResult(BillingOutcome result) {
        delegate.deliver(result);
    }
}
