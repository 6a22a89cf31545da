/*
 * Plays one of two roles, chosen by the constructor. Made with a token, it is an acknowledge
 * request whose deliver method sends the response code through the dispatcher. Made with no
 * arguments, it is a queue of listeners that onComplete drains, so that each listener hears the
 * TaskResult once.
 */
package support;

import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.function.Consumer;

import app.billing.override.BillingOutcome;

import digitalgoods.CallbackDispatcher;

import task.TaskResult;

/**
 * Built with a token, the acknowledge request: acknowledge is false when the purchase is made
 * available again (a consume), and deliver answers through the dispatcher. Built with no
 * arguments, the queue of listeners that hear a task's completion.
 */
public final class PendingCall {
    public final Object payload;
    public final boolean acknowledge;
    public final CallbackDispatcher dispatcher;
    /**
     * Created for both roles, and read only through the synchronized poll.
     */
    public final ArrayDeque<Consumer<TaskResult>> waiting = new ArrayDeque<>();

    public PendingCall(String token, boolean makeAvailableAgain, CallbackDispatcher dispatcher) {
        this.payload = token;
        // For example, makeAvailableAgain true gives acknowledge false.
        this.acknowledge = !makeAvailableAgain;
        this.dispatcher = dispatcher;
    }

    public PendingCall() {
        // Leaves payload and dispatcher null, so deliver, which needs the dispatcher, cannot be
        // used on this form.
        this(null, false, null);
    }

    public void deliver(BillingOutcome result) {
        Bundle reply = new Bundle();
        // The acknowledge keys are used whether or not acknowledge is false, so a consume that
        // goes through here also answers as acknowledge.response.
        reply.putInt("acknowledge.responseCode", result.responseCode);
        dispatcher.reply(reply, "acknowledge.response");
    }

    /** Each waiting listener hears the completed task once. */
    public void onComplete(TaskResult result) {
        Consumer<TaskResult> listener;
        // Listeners are taken one at a time under the lock and called outside it; a listener added
        // while the queue is draining is also polled and called in this same loop.
        while ((listener = poll()) != null) {
            listener.accept(result);
        }
    }

    /**
     * Synchronized on this object because ArrayDeque has no locking of its own.
     */
    private synchronized Consumer<TaskResult> poll() {
        return waiting.poll();
    }
}
