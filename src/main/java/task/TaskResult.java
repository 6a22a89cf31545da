/*
 * Mutable task state shared through public fields: a lock object, the listeners, a completion flag
 * and the exception the task failed with.
 */
package task;

/**
 * The state of a task: complete once, with the exception it failed with.
 */
public final class TaskResult {
    public Object lock;
    public Object listeners;
    public boolean complete;
    public Exception exception;
}
