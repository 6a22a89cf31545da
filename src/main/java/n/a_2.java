package n;

import java.util.List;

/**
 * The product details that a details query found.
 */
public final class a_2 {
    public final List a;

    public a_2(List details) {
        this.a = details;
    }
}
