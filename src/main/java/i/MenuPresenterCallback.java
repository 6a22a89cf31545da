package i;

/**
 * Hears a menu presenter: a when a menu closes, d when a submenu opens (true when handled).
 */
public interface MenuPresenterCallback {
    void a(MenuBuilder menu, boolean allMenusAreClosing);

    boolean d(MenuBuilder subMenu);
}
