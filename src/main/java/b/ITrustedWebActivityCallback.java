package b;

/**
 * The browser's callback for extra commands.
 */
public interface ITrustedWebActivityCallback {
    String DESCRIPTOR = "android.support.customtabs.trusted.ITrustedWebActivityCallback";
}
