/*
 * Holds an executor, a DataHolder factory and a lock object created fresh for each instance.
 */
package app.future;

import common.DataHolder;

import java.util.concurrent.Executor;

public final class TaskRunner {
    public final Executor executor;
    public final Object lock = new Object();
    public final DataHolder factory;

    public TaskRunner(Executor executor, DataHolder factory) {
        this.executor = executor;
        this.factory = factory;
    }
}
