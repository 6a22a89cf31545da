package app.billing.override;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its JSON text and the parsed fields.
 */
public final class PurchaseRecord {
    public final String rawData;
    public final JSONObject json;

    public PurchaseRecord(String rawData) throws JSONException {
        this.rawData = rawData;
        this.json = new JSONObject(rawData);
    }

    public String getRawData() {
        return rawData;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
