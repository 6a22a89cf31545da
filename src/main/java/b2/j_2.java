package b2;

/**
 * The listener that a0.b_2 hands to purchase updates.
 */
public class j_2 {
}
