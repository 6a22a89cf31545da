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
 * The Digital Goods billing client. a is the state (0 not connected, 1 connecting, 2 connected),
 * b the connector holding the PlayBillingConnection, c the calls waiting for the connection.
 */
public final class DigitalGoodsClient implements t0.BillingClientStateListener {
    public int a;
    public DataHolder b;
    public List c;

    public PlayBillingConnection connection() {
        return (PlayBillingConnection) b.value;
    }

    /** Runs the call once connected, connecting first when needed. */
    public synchronized void c(Runnable call) {
        if (a == 2) {
            call.run();
            return;
        }
        c.add(call);
        if (a == 0) {
            a = 1;
            connection().connect(this);
        }
    }

    /** Setup ended: the waiting calls run, each once; after a failure they meet no connection. */
    @Override
    public synchronized void o(BillingOutcome result) {
        a = result.responseCode == 0 ? 2 : 0;
        List<Runnable> waiting = new ArrayList<>(c);
        c.clear();
        for (Runnable call : waiting) {
            call.run();
        }
    }

    @Override
    public synchronized void m() {
        a = 0;
    }

    /** Details of the ids of one type. */
    public void e(String type, List ids, ResultCallback callback) {
        c(() -> {
            List products = new ArrayList();
            for (Object id : ids) {
                a0.ValuePair product = new a0.ValuePair(19, false);
                product.c = id;
                product.d = type;
                products.add(product.d());
            }
            QueryProductDetailsParams params = new QueryProductDetailsParams();
            params.a(products);
            connection().e(new QueryProductDetailsParams(params), new MultiCallbackAdapter(callback));
        });
    }

    /** Owned purchases of one type. */
    public void f(String type, ResultCallback callback) {
        c(() -> connection().queryPurchases(type, callback));
    }

    /** Consumes the purchase; the dispatcher hears the result and the token. */
    public void b(String token, CallbackDispatcher dispatcher) {
        c(new androidx.emoji2.text.ConsumeCall(this, token, result -> dispatcher.onResult(result, token), 3));
    }

    /** Acknowledges the purchase. */
    public void b(String token, ListenerAdapter listener) {
        c(() -> connection().acknowledge(token, listener));
    }
}
