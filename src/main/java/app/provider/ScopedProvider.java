package app.provider;

import javax.inject.Provider;

/**
 * Scoping logic for a provider. It reads the value once from the delegate {@link DelegateProvider}
 * and hands the same result to every later caller.
 */
public final class ScopedProvider implements Provider {
  /**
   * Sentinel for "not computed yet". Any delegate result, including null, is cached once it is
   * stored.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile DelegateProvider delegate;
  public volatile Object instance;

  public static Provider of(DelegateProvider delegate) {
    // Already scoped providers are returned unchanged.
    if ((Object) delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider scoped = new ScopedProvider();
    scoped.instance = UNINITIALIZED;
    scoped.delegate = delegate;
    return scoped;
  }

  /** {@inheritDoc} */
  @Override
  public Object get() {
    @SuppressWarnings("GuardedBy") // Thread-safe on concurrent read.
                    Object local = instance;

    if (local == UNINITIALIZED) {
      synchronized (this) {
        // Check again under the lock; another thread may have set the instance.
        local = instance;

        if (local == UNINITIALIZED) {
          // The lock is reentrant, so the delegate may call back into get() on this thread and
          // store an instance before this returns.
          local = delegate.get();

          Object currentInstance = instance;
          if (currentInstance != UNINITIALIZED && currentInstance != local) {
            throw new IllegalStateException(
              "Scoped provider was invoked recursively returning "
                + "different results: "
                + currentInstance
                + " & "
                + local
                + ". This is likely due to a circular dependency.");
          }
          // Publish the value before dropping the delegate. Readers that see a non-sentinel
          // instance never touch delegate.
          instance = local;
          delegate = null; // unused after we have an instance
        }
      }
    }

    return local;
  }
}
