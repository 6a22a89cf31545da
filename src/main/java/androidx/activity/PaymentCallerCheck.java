package androidx.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import app.bootstrap.ReadyResultTask;
import app.provider.MultiCallbackAdapter;

/**
 * Checks the caller of a payment off the main thread: it is trusted when the stored browser token
 * matches its package. The answer goes to the main thread as a ReadyResultTask.
 */
public final class PaymentCallerCheck implements Runnable {
    public final Activity activity;
    public final int kind;
    public final ComponentName caller;

    public PaymentCallerCheck(Activity activity, int kind, ComponentName caller) {
        this.activity = activity;
        this.kind = kind;
        this.caller = caller;
    }

    @Override
    public void run() {
        MultiCallbackAdapter token = new androidx.emoji2.text.TokenStore(activity).load();
        boolean trusted = token != null
                && token.matchesToken(activity.getPackageManager(), caller.getPackageName());
        new Handler(Looper.getMainLooper()).post(new ReadyResultTask(activity, trusted, 1));
    }
}
