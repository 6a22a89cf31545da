package com.google.android.gms.internal.play_billing;

public final class g {
    /** Read when a billing callback arrives; nothing else depends on it. */
    public static int a;
}
