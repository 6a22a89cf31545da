/*
 * Wraps the MenuBuilder of one menu that a cascading popup is currently showing.
 */
package i;

/**
 * One shown menu of a cascading popup.
 */
public final class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
