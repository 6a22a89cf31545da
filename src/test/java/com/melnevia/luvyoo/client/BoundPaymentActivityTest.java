/*
 * Drives BoundPaymentActivity from a PAY intent to the result it finishes with, using
 * StandInBillingService and browsers installed through Hosts. Each test starts from one listed
 * product, two browsers that differ only in certificate, and one ClientActivity launch, which
 * stores the token for the browser it opens. pay builds and creates the activity, then pumps the
 * main loop until it finishes, so every assertion reads a final result. The tests check that a
 * purchase only goes through for a well-formed request from the matching browser, and that every
 * other path ends with one cancelled, empty result.
 */
package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.StandInBillingService;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.billing.override.BillingOutcome;
import app.billing.override.PurchaseRecord;
import app.provider.MultiCallbackAdapter;

@RunWith(RobolectricTestRunner.class)
public class BoundPaymentActivityTest {
    /**
     * Sixty-four lowercase letters; one refused request uppercases them, so the exact case of the
     * account id is part of what is checked.
     */
    private static final String ACCOUNT = "a".repeat(64);
    /**
     * One refused request appends a digit to this value, so its exact shape and length matter.
     */
    private static final String PROFILE = "0123abcd-0123-abcd-0123-0123456789ab";

    @Before
    public void hosts() throws Exception {
        // Reset before listing the product so that state set by another test, such as
        // setPaid(true), does not carry over.
        StandInBillingService.reset();
        StandInBillingService.addProduct("inapp", "gems_100", "Gems", "100 gems", "EUR", "1.99");
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        Hosts.installBrowser("org.example.other", "0304", true);
        Robolectric.buildActivity(ClientActivity.class).create();
    }

    /**
     * The sku is pasted in unescaped, so it must not contain quotes; the "gems 100" request relies
     * on this to send a sku with a space.
     */
    private static String method(String sku) {
        return "{\"sku\":\"" + sku + "\",\"obfuscatedAccountId\":\"" + ACCOUNT
                + "\",\"obfuscatedProfileId\":\"" + PROFILE + "\"}";
    }

    /** Starts the payment for a result from the caller's package and runs it to its end. */
    private static ActivityController<BoundPaymentActivity> pay(String caller, String methodData)
            throws Exception {
        // methodData is a bundle keyed by the payment method name, and a null methodData leaves
        // the extra out entirely, which is one of the refused cases.
        Intent intent = new Intent("org.chromium.intent.action.PAY");
        if (methodData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("https://play.google.com/billing", methodData);
            intent.putExtra("methodData", bundle);
        }
        ActivityController<BoundPaymentActivity> controller =
                Robolectric.buildActivity(BoundPaymentActivity.class, intent);
        // With a null caller no calling activity is set, as when the activity is started without
        // asking for a result.
        if (caller != null) {
            shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, "Browser"));
        }
        controller.create();
        // The activity may finish only after tasks it posts to the main loop have run, so checking
        // right after create could see no result yet.
        Hosts.runUntil(() -> controller.get().isFinishing());
        return controller;
    }

    /**
     * A refused or unpaid payment still answers: RESULT_CANCELED, the method name, and "{}" as
     * details; what labels the failing case.
     */
    private static void assertEmptyResult(String what, Activity activity) {
        ShadowActivity payment = shadowOf(activity);
        assertEquals(what, Activity.RESULT_CANCELED, payment.getResultCode());
        assertEquals(what, "https://play.google.com/billing", payment.getResultIntent().getStringExtra("methodName"));
        assertEquals(what, "{}", payment.getResultIntent().getStringExtra("details"));
    }

    @Test
    public void unpaidThenPaidPurchaseFromTheTrustedBrowser() throws Exception {
        ActivityController<BoundPaymentActivity> unpaid = pay(Hosts.BROWSER, method("gems_100"));
        assertEmptyResult("unpaid", unpaid.get());
        // The billing client stays connected until the activity is destroyed, and destroy
        // disconnects it.
        assertTrue(unpaid.get().billingClient.connected);
        unpaid.destroy();
        assertFalse(unpaid.get().billingClient.connected);

        // Once the service reports paid, the result's purchaseToken must match the stored
        // purchase, which carries the account and profile ids taken from the method data.
        StandInBillingService.setPaid(true);
        ShadowActivity payment = shadowOf(pay(Hosts.BROWSER, method("gems_100")).get());
        assertEquals(Activity.RESULT_OK, payment.getResultCode());
        String token = new JSONObject(payment.getResultIntent().getStringExtra("details")).getString("purchaseToken");
        JSONObject purchase = new JSONObject(StandInBillingService.purchases("inapp").get(0));
        assertEquals(token, purchase.getString("purchaseToken"));
        assertEquals(ACCOUNT, purchase.getString("obfuscatedAccountId"));
        assertEquals(PROFILE, purchase.getString("obfuscatedProfileId"));
    }

    @Test
    public void everyRefusedRequestEndsWithOneEmptyResult() throws Exception {
        StandInBillingService.setPaid(true);
        // Each row is caller package and method data: no caller, another certificate, an
        // uninstalled package, no data, valid data padded by 2048 spaces (refused for size alone),
        // non-JSON, missing ids, a sku with a space, changed ids and an unlisted product.
        String[][] requests = {
                {null, method("gems_100")},
                {"org.example.other", method("gems_100")},
                {"org.example.missing", method("gems_100")},
                {Hosts.BROWSER, null},
                {Hosts.BROWSER, method("gems_100") + " ".repeat(2048)},
                {Hosts.BROWSER, "not json"},
                {Hosts.BROWSER, "{\"sku\":\"gems_100\"}"},
                {Hosts.BROWSER, method("gems 100")},
                {Hosts.BROWSER, method("gems_100").replace(ACCOUNT, ACCOUNT.toUpperCase())},
                {Hosts.BROWSER, method("gems_100").replace(PROFILE, PROFILE + "0")},
                {Hosts.BROWSER, method("unknown")},
        };
        for (String[] request : requests) {
            assertEmptyResult(Arrays.toString(request), pay(request[0], request[1]).get());
        }
        // The service is set to paid, yet no purchase exists, so every refusal happens before a
        // purchase is made.
        assertTrue(StandInBillingService.purchases("inapp").isEmpty());
    }

    @Test
    public void failedSetupOrAnUnfitPurchaseListEndsEmptyAndOnlyTheFirstResultCounts() throws Exception {
        // The activity is built but not created; the billing callbacks are called on it directly.
        BoundPaymentActivity activity = Robolectric.buildActivity(BoundPaymentActivity.class).get();
        new MultiCallbackAdapter(activity).onBillingSetupFinished(new BillingOutcome(3, "Billing unavailable"));
        assertEmptyResult("failed setup", activity);

        PurchaseRecord other = new PurchaseRecord("{\"productId\":\"other\",\"purchaseToken\":\"t1\"}");
        PurchaseRecord wanted = new PurchaseRecord("{\"productId\":\"gems_100\",\"purchaseToken\":\"t2\"}");
        // Each list is unfit for gems_100: none, two purchases even though the first is wanted, or
        // one for another product.
        Object[][] updates = {{}, {wanted, other}, {other}};
        for (Object[] purchases : updates) {
            activity = Robolectric.buildActivity(BoundPaymentActivity.class).get();
            activity.productId = "gems_100";
            activity.onPurchasesUpdated(new BillingOutcome(0, ""), Arrays.asList(purchases));
            assertEmptyResult(Arrays.toString(purchases), activity);
            // A fitting update after the first result must leave it unchanged, because only the
            // first result is kept.
            activity.onPurchasesUpdated(new BillingOutcome(0, ""), Collections.singletonList(wanted));
            assertEmptyResult("second result", activity);
        }
    }
}
