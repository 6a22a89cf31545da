package b2;

import android.content.Context;

import n.BrowserLaunch;

/**
 * Launches a URL: in the browser, or in the fallback the options name.
 */
public interface UrlLauncher {
    void launch(Context activity, BrowserLaunch currentSession, String packageName, Runnable onCompleteWithFallback);
}
