/*
 * Stand-in for the store's billing service, which can't be had here (a host, not rebuilt): a
 * product catalogue that runs and tests fill, the purchases made from it, acknowledge and consume.
 * A purchase flow answers unpaid (the user cancelled, no purchase) unless a test's own call to
 * setPaid(true) says otherwise; nothing in the app calls setPaid.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBillingService {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    /** Products by type and id, as JSON. */
    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Purchases by token, as JSON. */
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static boolean paid;

    public static synchronized void reset() {
        catalogue.clear();
        purchases.clear();
        paid = false;
    }

    public static synchronized void setPaid(boolean paid) {
        StandInBillingService.paid = paid;
    }

    public static synchronized void addProduct(String type, String id, String title,
            String description, String currency, String value) throws JSONException {
        catalogue.put(type + "/" + id, new JSONObject().put("productId", id).put("type", type)
                .put("title", title).put("description", description)
                .put("currency", currency).put("value", value));
    }

    /** The product's details, or null when the catalogue has no such product. */
    public static synchronized String details(String type, String id) {
        JSONObject product = catalogue.get(type + "/" + id);
        return product == null ? null : product.toString();
    }

    /** The new purchase, or null when unpaid or the product is unknown. */
    public static synchronized String buy(String type, String id, String accountId, String profileId)
            throws JSONException {
        // Buying a product that is already bought and not consumed gives another purchase here,
        // whereas Play Billing answers ITEM_ALREADY_OWNED.
        if (!paid || !catalogue.containsKey(type + "/" + id)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        // Purchases from Play Billing also carry orderId, purchaseTime and purchaseState, which
        // this JSON lacks.
        JSONObject purchase = new JSONObject().put("productId", id).put("type", type)
                .put("purchaseToken", token).put("obfuscatedAccountId", accountId)
                .put("obfuscatedProfileId", profileId).put("acknowledged", false);
        purchases.put(token, purchase);
        return purchase.toString();
    }

    public static synchronized List<String> purchases(String type) {
        List<String> owned = new ArrayList<>();
        for (JSONObject purchase : purchases.values()) {
            if (type.equals(purchase.optString("type"))) {
                owned.add(purchase.toString());
            }
        }
        return owned;
    }

    /**
     * Play Billing refunds purchases left unacknowledged for three days, while here they stay
     * until consumed or reset.
     */
    public static synchronized int acknowledge(String token) throws JSONException {
        JSONObject purchase = purchases.get(token);
        if (purchase == null) {
            return ITEM_NOT_OWNED;
        }
        purchase.put("acknowledged", true);
        return OK;
    }

    /** Removes the purchase, so its product can be bought again. */
    public static synchronized int consume(String token) {
        return purchases.remove(token) == null ? ITEM_NOT_OWNED : OK;
    }
}
