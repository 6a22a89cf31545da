package app.billing.override;

import util.Checks;

public final class Preconditions {
    /**
     * Throws NullPointerException with the message when the value is null.
     */
    public static void checkNotNull(Object value, String message) {
        Checks.checkNotNull(value, message);
    }
}
