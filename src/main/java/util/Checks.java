/*
 * A null-check helper that returns its argument, so the check can be used inline in an assignment
 * or a call.
 */
package util;

public final class Checks {
    /** The value, or NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
