package app.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import com.melnevia.luvyoo.client.BootstrapActivity;
import com.melnevia.luvyoo.client.BoundPaymentActivity;
import com.melnevia.luvyoo.client.ClientActivity;

import app.billing.override.PaymentRequestBuilder;
import app.common.DispatchListener;
import app.provider.MultiCallbackAdapter;

import org.json.JSONObject;

/**
 * With action 0, applies a readiness result to a BootstrapActivity. Any other value applies a
 * connection result to a BoundPaymentActivity. The casts depend on that pairing.
 */
public final class ReadyResultTask implements Runnable {
    public final int action;
    public final Activity activity;
    public final boolean connected;

    public ReadyResultTask(Activity activity, boolean connected, int action) {
        this.action = action;
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public final void run() {
        int action = this.action;
        Activity activity = this.activity;
        switch (action) {
            case 0:
                BootstrapActivity bootstrapActivity = (BootstrapActivity) activity;
                boolean isReady = this.connected;
                // Cleared on every path, even when the activity is destroyed or finishing.
                bootstrapActivity.checking = false;
                if (!bootstrapActivity.destroyed && !bootstrapActivity.isFinishing()) {
                    bootstrapActivity.retryButton.setEnabled(true);
                    // When the activity is not visible, it neither navigates nor schedules a
                    // retry, and the button stays enabled.
                    if (bootstrapActivity.visible) {
                        if (isReady) {
                            bootstrapActivity.startActivity(new Intent(bootstrapActivity, ClientActivity.class));
                            bootstrapActivity.finish();
                            return;
                        } else {
                            bootstrapActivity.statusView.setText("Still reconnecting. Downloaded content can be reused when we reconnect.");
                            // While visible and not ready, retries through checkRunnable after 20
                            // seconds.
                            bootstrapActivity.handler.postDelayed(bootstrapActivity.checkRunnable, 20000L);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                BoundPaymentActivity boundPaymentActivity = (BoundPaymentActivity) activity;
                boolean isConnected = this.connected;
                int pendingState = BoundPaymentActivity.RESULT_PENDING;
                // Ignores results that arrive once the activity has started closing.
                if (boundPaymentActivity.isFinishing() || boundPaymentActivity.isDestroyed()) {
                    return;
                }
                if (!isConnected) {
                    boundPaymentActivity.finishWithEmptyResult();
                    return;
                }
                try {
                    String string = null;
                    BaseBundle bundleExtra = boundPaymentActivity.getIntent().getBundleExtra("methodData");
                    if (bundleExtra != null) {
                        string = bundleExtra.getString("https://play.google.com/billing");
                    }
                    // A missing bundle or key, or a payload over 2048 characters, ends with an
                    // empty result before any parsing.
                    if (string == null || string.length() > 2048) {
                        boundPaymentActivity.finishWithEmptyResult();
                        return;
                    }
                    JSONObject jSONObject = new JSONObject(string);
                    boundPaymentActivity.expectedAccount = jSONObject.getString("sku");
                    boundPaymentActivity.lastDetails = jSONObject.getString("obfuscatedAccountId");
                    boundPaymentActivity.lastMethod = jSONObject.getString("obfuscatedProfileId");
                    // expectedAccount (from sku) must be 1-200 letters, digits, underscores or
                    // dots. lastDetails must be exactly 64 lowercase hex digits, and lastMethod 36
                    // lowercase hex digits or hyphens.
                    if (!boundPaymentActivity.expectedAccount.matches("[A-Za-z0-9_.]{1,200}") || !boundPaymentActivity.lastDetails.matches("[a-f0-9]{64}") || !boundPaymentActivity.lastMethod.matches("[a-f0-9-]{36}")) {
                        boundPaymentActivity.finishWithEmptyResult();
                        return;
                    }
                } catch (Exception e) {
                    // getString throws on a missing key, so absent fields and malformed JSON both
                    // end here.
                    boundPaymentActivity.finishWithEmptyResult();
                    return;
                }
                PaymentRequestBuilder paymentRequestBuilder = new PaymentRequestBuilder(boundPaymentActivity);
                paymentRequestBuilder.context = boundPaymentActivity;
                paymentRequestBuilder.listener = new DispatchListener(14);
                paymentRequestBuilder.enabled = true;
                // The billing client is built and connected only after every check above has
                // passed.
                boundPaymentActivity.billingClient = paymentRequestBuilder.build();
                boundPaymentActivity.billingClient.connect(new MultiCallbackAdapter(boundPaymentActivity));
                return;
        }
    }
}
