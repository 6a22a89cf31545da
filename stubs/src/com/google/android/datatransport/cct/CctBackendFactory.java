/*
 * Stand-in for the event transport's CCT backend factory: its library and its server can't be had
 * here. It makes a backend that holds what it was made with and sends nothing.
 */
package com.google.android.datatransport.cct;

import app.backend.Backend;
import app.backend.BackendContext;

/**
 * The library's factory implements BackendFactory, but this one implements no interface.
 */
public final class CctBackendFactory {
    public Backend create(BackendContext context) {
        return new Backend(context);
    }
}
