/*
 * The callback for the profile installer's diagnostics and for its final result code with any
 * exception.
 */
package n0;

/**
 * Hears the profile installer: a diagnostic, and the result code with its error.
 */
public interface DiagnosticsCallback {
    void onDiagnosticReceived();

    void onResultReceived(int code, Object exception);
}
