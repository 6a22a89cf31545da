package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

import app.billing.ListenerAdapter;
import app.billing.ResultCallback;
import app.billing.override.BillingOutcome;
import app.billing.override.PlayBillingConnection;
import app.billing.override.QueryProductDetailsParams;
import app.provider.MultiCallbackAdapter;

import common.DataHolder;

import digitalgoods.CallbackDispatcher;

/**
 * The Digital Goods billing client: its state (0 not connected, 1 connecting, 2 connected), the
 * connector holding the PlayBillingConnection, and the calls waiting for the connection.
 */
public final class DigitalGoodsClient implements t0.BillingClientStateListener {
    public int state;
    public DataHolder connector;
    public List waiting;

    public PlayBillingConnection connection() {
        return (PlayBillingConnection) connector.value;
    }

    /** Runs the call once connected, connecting first when needed. */
    public synchronized void runWhenConnected(Runnable call) {
        if (state == 2) {
            call.run();
            return;
        }
        waiting.add(call);
        if (state == 0) {
            state = 1;
            connection().connect(this);
        }
    }

    /** Setup ended: the waiting calls run, each once; after a failure they meet no connection. */
    @Override
    public synchronized void onBillingSetupFinished(BillingOutcome result) {
        state = result.responseCode == 0 ? 2 : 0;
        List<Runnable> calls = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable call : calls) {
            call.run();
        }
    }

    @Override
    public synchronized void onBillingServiceDisconnected() {
        state = 0;
    }

    /** Details of the ids of one type. */
    public void queryDetails(String type, List ids, ResultCallback callback) {
        runWhenConnected(() -> {
            List products = new ArrayList();
            for (Object id : ids) {
                a0.ValuePair product = new a0.ValuePair(19, false);
                product.first = id;
                product.second = type;
                products.add(product.toProduct());
            }
            QueryProductDetailsParams params = new QueryProductDetailsParams();
            params.setProductList(products);
            connection().queryProductDetails(new QueryProductDetailsParams(params), new MultiCallbackAdapter(callback));
        });
    }

    /** Owned purchases of one type. */
    public void queryPurchases(String type, ResultCallback callback) {
        runWhenConnected(() -> connection().queryPurchases(type, callback));
    }

    /** Consumes the purchase; the dispatcher hears the result and the token. */
    public void consume(String token, CallbackDispatcher dispatcher) {
        runWhenConnected(new androidx.emoji2.text.ConsumeCall(this, token, result -> dispatcher.onResult(result, token), 3));
    }

    /** Acknowledges the purchase. */
    public void acknowledge(String token, ListenerAdapter listener) {
        runWhenConnected(() -> connection().acknowledge(token, listener));
    }
}
