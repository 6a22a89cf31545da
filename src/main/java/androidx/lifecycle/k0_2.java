package androidx.lifecycle;

/**
 * Makes view models of a class.
 */
public interface k0_2 {
    h0_2 e(Class modelClass, m0.c_2 extras);
}
