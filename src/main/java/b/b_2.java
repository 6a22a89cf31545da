package b;

/**
 * The browser's callback for extra commands; c is its interface descriptor.
 */
public interface b_2 {
    String c = "android.support.customtabs.trusted.ITrustedWebActivityCallback";
}
