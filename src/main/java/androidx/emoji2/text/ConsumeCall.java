package androidx.emoji2.text;

import com.google.android.gms.internal.play_billing.DigitalGoodsClient;

import override.ResultListener;

/**
 * A consume of the billing client, queued until it is connected; the listener hears the result.
 */
public final class ConsumeCall implements Runnable {
    public final DigitalGoodsClient client;
    public final String token;
    public final ResultListener listener;
    public final int kind;

    public ConsumeCall(DigitalGoodsClient client, String token, ResultListener listener, int kind) {
        this.client = client;
        this.token = token;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.connection().consume(token, listener);
    }
}
