package b;

import android.os.IBinder;

/**
 * The proxy of a browser's callback: e is the remote binder.
 */
public final class a_2 implements b_2 {
    public final IBinder e;

    public a_2(IBinder remote) {
        this.e = remote;
    }
}
