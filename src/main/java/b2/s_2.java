package b2;

import android.content.Context;

import n.h_2;

/**
 * Launches a URL: in the browser, or in the fallback the options name.
 */
public interface s_2 {
    void b(Context activity, h_2 currentSession, String packageName, Runnable onCompleteWithFallback);
}
