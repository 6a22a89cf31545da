package n0;

/**
 * Hears the profile installer: f a diagnostic, h the result code and its error.
 */
public interface DiagnosticsCallback {
    void f();

    void h(int code, Object exception);
}
