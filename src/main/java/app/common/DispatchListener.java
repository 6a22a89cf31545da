package app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the billing connection's callbacks on the main thread.
 */
public final class DispatchListener implements Executor {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DispatchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
