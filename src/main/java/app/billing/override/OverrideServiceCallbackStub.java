/*
 * Handles callback transactions from the billing override service and hands the single int
 * response code to the listener. Only transaction code 1 is handled; any other code returns false.
 * The constructor fixes the interface descriptor this binder answers to.
 */
package app.billing.override;

import android.os.BadParcelableException;
import android.os.Parcel;

import app.text.Strings;

import com.google.android.gms.internal.play_billing.DescriptorBinder;
import com.google.android.gms.internal.play_billing.OverrideResponseListener;

public final class OverrideServiceCallbackStub extends DescriptorBinder {
    public final OverrideResponseListener listener;

    public OverrideServiceCallbackStub(OverrideResponseListener listener) {
        super(0, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.listener = listener;
    }

    @Override
    public final boolean handleTransaction(Parcel parcel, int code) {
        if (code != 1) {
            return false;
        }

        int responseCode = parcel.readInt();
        // The callback carries exactly one int; anything left over is rejected
        int dataAvail = parcel.dataAvail();
        // Throwing here skips the listener call, so a parcel with trailing bytes never delivers a
        // response code.
        if (dataAvail > 0) {
            throw new BadParcelableException(Strings.concat(dataAvail, "Parcel data not fully consumed, unread size: "));
        }
        listener.onResponse(responseCode);
        return true;
    }
}
