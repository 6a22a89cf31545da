package i;

/**
 * Hears a menu presenter: a when a menu closes, d when a submenu opens (true when handled).
 */
public interface n_2 {
    void a(i_2 menu, boolean allMenusAreClosing);

    boolean d(i_2 subMenu);
}
