/*
 * Lazily builds and caches one Backend per name. getBackend returns a cached entry when there is
 * one. Otherwise it asks the factory catalog for a factory and builds the backend from the
 * options' application context, its two clocks and the name.
 */
package app.backend;

import android.content.Context;

import androidx.emoji2.text.BackendOptions;

import com.google.android.datatransport.cct.CctBackendFactory;

import common.DataHolder;

import java.util.HashMap;

import time.Clock;

public final class BackendRegistry {
    public final HashMap backends;
    public final DataHolder factoryCatalog;
    public final BackendOptions options;

    public BackendRegistry(Context context, BackendOptions options) {
        backends = new HashMap();
        factoryCatalog = new DataHolder(context);
        this.options = options;
    }

    // Returns the cached backend for the name, creating and caching it on first request
    public final synchronized Backend getBackend(String name) {
        CctBackendFactory factory;
        if (backends.containsKey(name)) {
            return (Backend) backends.get(name);
        }
        factory = factoryCatalog.getFactory(name);
        // An unknown name yields null and nothing is cached, so a later call asks the catalog
        // again.
        if (factory == null) {
            return null;
        }
        Context context = options.applicationContext;
        Clock clock1 = options.wallClock;
        Clock clock2 = options.monotonicClock;
        Backend backend = factory.create(new BackendContext(context, clock1, clock2, name));
        backends.put(name, backend);
        return backend;
    }
}
