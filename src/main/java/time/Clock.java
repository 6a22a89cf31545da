package time;

/**
 * A time source that event backends are made with.
 */
public class Clock {
}
