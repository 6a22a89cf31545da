/*
 * Applies a readiness result to an activity. Action 0 handles BootstrapActivity: it clears the
 * checking flag, re-enables retry, then on success opens ClientActivity and finishes, otherwise
 * shows a reconnecting message and schedules another check in 20 seconds. Any other action handles
 * BoundPaymentActivity: it validates purchase data from the intent and, if valid, builds a billing
 * client and connects it; every failure finishes with an empty result.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnevia.luvyoo.client.BootstrapActivity;
import com.melnevia.luvyoo.client.BoundPaymentActivity;
import com.melnevia.luvyoo.client.ClientActivity;

import app.billing.override.PaymentRequestBuilder;
import app.common.DispatchListener;
import app.provider.MultiCallbackAdapter;

import org.json.JSONObject;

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
        switch (action) {
            case 0:
                BootstrapActivity bootstrapActivity = (BootstrapActivity) activity;
                // Cleared before the lifecycle checks, so the flag is reset even when the activity
                // is gone.
                bootstrapActivity.checking = false;
                // A destroyed or finishing activity drops the result without touching any views.
                if (!bootstrapActivity.destroyed && !bootstrapActivity.isFinishing()) {
                    bootstrapActivity.retryButton.setEnabled(true);
                    // While not visible nothing is launched and no retry is scheduled; only the
                    // button is re-enabled.
                    if (bootstrapActivity.visible) {
                        if (this.connected) {
                            bootstrapActivity.startActivity(new Intent(bootstrapActivity, ClientActivity.class));
                            bootstrapActivity.finish();
                            return;
                        } else {
                            bootstrapActivity.statusView.setText("Still reconnecting. Downloaded content can be reused when we reconnect.");
                            // Reruns checkRunnable after 20000 ms, i.e. 20 seconds.
                            bootstrapActivity.handler.postDelayed(bootstrapActivity.checkRunnable, 20000L);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                BoundPaymentActivity boundPaymentActivity = (BoundPaymentActivity) activity;
                if (boundPaymentActivity.isFinishing() || boundPaymentActivity.isDestroyed()) {
                    return;
                }
                // A failed readiness check ends the payment flow at once with an empty result.
                if (!this.connected) {
                    boundPaymentActivity.finishWithEmptyResult();
                    return;
                }
                try {
                    String methodData = null;
                    Bundle bundleExtra = boundPaymentActivity.getIntent().getBundleExtra("methodData");
                    if (bundleExtra != null) {
                        // The method data is stored under the billing URL key; a missing bundle or
                        // key leaves methodData null.
                        methodData = bundleExtra.getString("https://play.google.com/billing");
                    }
                    // Payloads over 2048 characters are rejected before parsing, so 2049
                    // characters finish empty.
                    if (methodData == null || methodData.length() > 2048) {
                        boundPaymentActivity.finishWithEmptyResult();
                        return;
                    }
                    // getString throws JSONException for any missing key, which the catch below
                    // turns into an empty result.
                    JSONObject json = new JSONObject(methodData);
                    boundPaymentActivity.productId = json.getString("sku");
                    boundPaymentActivity.obfuscatedAccountId = json.getString("obfuscatedAccountId");
                    boundPaymentActivity.obfuscatedProfileId = json.getString("obfuscatedProfileId");
                    // productId (from sku) must be 1-200 letters, digits, underscores or dots.
                    // obfuscatedAccountId must be exactly 64 lowercase hex digits, and
                    // obfuscatedProfileId 36 lowercase hex digits or hyphens.
                    if (!boundPaymentActivity.productId.matches("[A-Za-z0-9_.]{1,200}") || !boundPaymentActivity.obfuscatedAccountId.matches("[a-f0-9]{64}") || !boundPaymentActivity.obfuscatedProfileId.matches("[a-f0-9-]{36}")) {
                        boundPaymentActivity.finishWithEmptyResult();
                        return;
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key or any other exception ends the flow with an
                    // empty result instead of propagating.
                    boundPaymentActivity.finishWithEmptyResult();
                    return;
                }
                // Reached only when all three fields passed validation; the builder is given the
                // activity as context, a listener and the enabled flag before build.
                PaymentRequestBuilder paymentRequestBuilder = new PaymentRequestBuilder(boundPaymentActivity);
                paymentRequestBuilder.context = boundPaymentActivity;
                paymentRequestBuilder.listener = new DispatchListener(14);
                paymentRequestBuilder.enabled = true;
                boundPaymentActivity.billingClient = paymentRequestBuilder.build();
                // Connection starts with an adapter built around the same activity.
                boundPaymentActivity.billingClient.connect(new MultiCallbackAdapter(boundPaymentActivity));
                return;
        }
    }
}
