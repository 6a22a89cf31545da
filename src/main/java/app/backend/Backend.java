package app.backend;

/**
 * An event backend, holding what it was made with.
 */
public final class Backend {
    public final BackendContext context;

    public Backend(BackendContext context) {
        this.context = context;
    }
}
