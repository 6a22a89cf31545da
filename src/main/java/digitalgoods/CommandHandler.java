/*
 * The contract for handling one named extra command from the browser, given a context, the
 * argument Bundle and the browser's callback.
 */
package digitalgoods;

import android.content.Context;
import android.os.Bundle;

import app.provider.MultiCallbackAdapter;

/**
 * Handles an extra command of the browser; the reply's "success" says whether it was handled.
 */
public interface CommandHandler {
    Bundle handleCommand(Context context, String command, Bundle bundle, MultiCallbackAdapter callback);
}
