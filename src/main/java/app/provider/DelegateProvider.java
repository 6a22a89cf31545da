package app.provider;

/**
 * A provider that can be wrapped by {@link ScopedProvider}.
 */
public interface DelegateProvider extends javax.inject.Provider {
}
