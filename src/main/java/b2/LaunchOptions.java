package b2;

/**
 * Launch options: the fallback type ("customtabs" or "webview") and a browser that is asked for
 * but not available (nothing sets it here).
 */
public final class LaunchOptions {
    public String fallbackType;
    public String unavailableBrowser;

    public LaunchOptions(String fallbackType) {
        this.fallbackType = fallbackType;
    }
}
