package app.billing.override;

import android.content.Context;

import app.common.DispatchListener;

/**
 * Builds a billing connection that reports purchases to the given listener.
 */
public final class PaymentRequestBuilder {
    public final PurchaseUpdateListener purchaseListener;
    public Context context;
    public DispatchListener listener;
    public boolean enabled;

    public PaymentRequestBuilder(PurchaseUpdateListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public PlayBillingConnection build() {
        return new PlayBillingConnection(context, listener, purchaseListener);
    }
}
