/*
 * Holds a TaskResult that can be completed once with an exception. setException records the first
 * exception under the state's lock and then notifies the listener object.
 */
package app.future;

import support.PendingCall;

import task.TaskResult;

import util.Checks;

public final class ExceptionCompleter {
    public final TaskResult state;

    public ExceptionCompleter() {
        TaskResult state = new TaskResult();
        state.lock = new Object();
        state.listeners = new PendingCall();
        this.state = state;
    }

    public final void setException(Exception exception) {
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (state.lock) {
            if (!state.complete) {
                state.complete = true;
                state.exception = exception;
            } else {
                // Later calls leave the first exception in place and notify nobody.
                return;
            }
        }
        // Listeners are notified outside the lock
        ((PendingCall) state.listeners).onComplete(state);
    }
}
