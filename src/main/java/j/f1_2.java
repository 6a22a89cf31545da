/*
 * Receives integer codes through i and j, and a type together with a float progress value through
 * n.
 */
package j;

/**
 * Hears a progress indicator.
 */
public interface f1_2 {
    void i(int code);

    void j(int code);

    void n(int pcType, float progress);
}
