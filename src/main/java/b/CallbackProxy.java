package b;

import android.os.IBinder;

/**
 * The proxy of a browser's callback, around its remote binder.
 */
public final class CallbackProxy implements ITrustedWebActivityCallback {
    public final IBinder remote;

    public CallbackProxy(IBinder remote) {
        this.remote = remote;
    }
}
