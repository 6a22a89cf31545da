package i;

/**
 * One shown menu of a cascading popup: b is the menu.
 */
public final class e {
    public final i_2 b;

    public e(i_2 menu) {
        this.b = menu;
    }
}
