package b;

/**
 * The browser's callback for extra commands; c is its interface descriptor.
 */
public interface ITrustedWebActivityCallback {
    String c = "android.support.customtabs.trusted.ITrustedWebActivityCallback";
}
