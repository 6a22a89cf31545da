package i;

/**
 * One shown menu of a cascading popup: b is the menu.
 */
public final class CascadingMenuInfo {
    public final MenuBuilder b;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.b = menu;
    }
}
