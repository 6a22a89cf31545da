/*
 * Routes a Digital Goods answer according to its kind. reply pushes a Bundle through the wrapped
 * MultiCallbackAdapter. onResult hands a billing outcome either to a ResultCollector (kind 13) or
 * to a DataHolder request (any other kind). The type of target must match the method that is
 * called, or a ClassCastException is thrown.
 */
package digitalgoods;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import app.billing.override.BillingOutcome;
import app.provider.MultiCallbackAdapter;

import collect.ResultCollector;

import common.DataHolder;

/**
 * Routes a Digital Goods answer. Kind 11 wraps the caller's callback and sends replies through it;
 * 10 and 12 hand a result to their request (consume, getDetails); 13 hands purchases to the
 * collector.
 */
public final class CallbackDispatcher {
    public final int kind;
    /**
     * A MultiCallbackAdapter for reply, a ResultCollector for kind 13, and otherwise a DataHolder.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 11: sends the reply under the event name; a failed send is logged. */
    public void reply(Bundle reply, String eventName) {
        // A RemoteException from the send is logged as a warning and swallowed, so the caller
        // never learns that the reply was lost.
        try {
            ((MultiCallbackAdapter) target).sendExtraCallback(reply, eventName);
        } catch (RemoteException e) {
            Log.w("TwaBilling.DG", "Could not send " + eventName, e);
        }
    }

    /** Kinds 10, 12 and 13. */
    public void onResult(BillingOutcome result, Object data) {
        // Every kind other than 13 goes to DataHolder.answer, which then chooses the consume or
        // getDetails reply by its own kind.
        if (kind == 13) {
            ((ResultCollector) target).collect(result, (List) data);
        } else {
            ((DataHolder) target).answer(result, data);
        }
    }
}
