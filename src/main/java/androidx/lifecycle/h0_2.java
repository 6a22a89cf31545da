package androidx.lifecycle;

/**
 * A view model.
 */
public class h0_2 {
}
