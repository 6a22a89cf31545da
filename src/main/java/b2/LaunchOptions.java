package b2;

/**
 * Launch options: m the fallback type ("customtabs" or "webview"), u a browser that is asked for
 * but not available (nothing sets it here).
 */
public final class LaunchOptions {
    public String m;
    public String u;

    public LaunchOptions(String fallbackType) {
        this.m = fallbackType;
    }
}
