package common;

/**
 * The one instance that SharedHolder hands to every caller.
 */
public final class SharedInstance {
}
