/*
 * Reports the outcome of a Play purchase to the activity that started this one for a result.
 * onCreate turns away a caller it cannot identify and otherwise starts a named background thread
 * with a PaymentCallerCheck. Purchase updates arrive through onPurchasesUpdated, and every path
 * there ends in finishWithResult, which sets the result once and finishes.
 */
package com.melnevia.luvyoo.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.PaymentCallerCheck;

import java.util.List;

import org.json.JSONObject;

import app.billing.override.BillingOutcome;
import app.billing.override.PlayBillingConnection;
import app.billing.override.PurchaseRecord;
import app.billing.override.PurchaseUpdateListener;

public final class BoundPaymentActivity
extends Activity
implements PurchaseUpdateListener {
    public static final int RESULT_PENDING = 0;
    public PlayBillingConnection billingClient;
    public String productId;
    /**
     * Guards finishWithResult so only the first outcome is delivered, even if several paths reach
     * it.
     */
    public boolean finished;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;

    public final void finishWithResult(String details, boolean success) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        Intent intent = new Intent();
        intent = intent.putExtra("methodName", "https://play.google.com/billing").putExtra("details", details);
        // Success maps to RESULT_OK and anything else to RESULT_CANCELED; both carry the same two
        // extras.
        this.setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
        this.finish();
    }

    public final void finishWithEmptyResult() {
        this.finishWithResult("{}", false);
    }

    // Only a single successful purchase whose data carries the expected value is reported back.
    @Override
    public final void onPurchasesUpdated(BillingOutcome outcome, List purchases) {
        // Any response code other than 0 fails at once. With code 0, a null list, an empty list or
        // a list of two purchases all finish with {} and RESULT_CANCELED, while one matching
        // purchase finishes with a purchaseToken object and RESULT_OK.
        if (outcome.responseCode == 0) {
            if (purchases == null) {
                this.finishWithEmptyResult();
                return;
            }
            if (purchases.size() != 1) {
                this.finishWithEmptyResult();
                return;
            }
            PurchaseRecord purchase = (PurchaseRecord)purchases.get(0);
            if (purchase.getRawData().contains(this.productId)) {
                try {
                    String result = new JSONObject().put("purchaseToken", purchase.getPurchaseToken()).toString();
                    this.finishWithResult(result, true);
                    return;
                }
                catch (Exception e) {
                    this.finishWithEmptyResult();
                    return;
                }
            }
            this.finishWithEmptyResult();
            return;
        }
        this.finishWithEmptyResult();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComponentName componentName = this.getCallingActivity();
        // getCallingActivity is null when the activity was not started for a result, so there is
        // no caller to answer and no check is run.
        if (componentName == null) {
            this.finishWithEmptyResult();
            return;
        }
        new Thread(new PaymentCallerCheck(this, 3, componentName), "luvyoo-payment-caller").start();
    }

    @Override
    public final void onDestroy() {
        // Only a connection that has been assigned is closed, so destroying before setup never
        // touches a null client.
        PlayBillingConnection client = this.billingClient;
        if (client != null) {
            client.endConnection();
        }
        super.onDestroy();
    }
}
