/*
 * A callback that receives the integer response code sent back by the billing override service.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Hears the response code of the billing override service.
 */
public interface OverrideResponseListener {
    void onResponse(int responseCode);
}
