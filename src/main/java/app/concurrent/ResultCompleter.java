package app.concurrent;

/**
 * The client of the billing override service that an error handler reports for.
 */
public final class ResultCompleter {
}
