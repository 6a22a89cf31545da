package i;

/**
 * A menu item that the pointer hovers.
 */
public class j_2 {
}
