package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class BillingLog {
    /** Logs a warning with its error. */
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
