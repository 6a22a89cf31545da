/*
 * The callback a menu presenter reports to when a menu closes or a submenu is about to open.
 */
package i;

/**
 * Hears a menu presenter: when a menu closes, and when a submenu opens (true when handled).
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
