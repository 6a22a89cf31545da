package b;

import android.os.IBinder;

/**
 * The proxy of a browser's callback: e is the remote binder.
 */
public final class CallbackProxy implements ITrustedWebActivityCallback {
    public final IBinder e;

    public CallbackProxy(IBinder remote) {
        this.e = remote;
    }
}
