/*
 * A menu that starts open; close clears the open flag, and getRootMenu returns the menu itself
 * unless a subclass overrides it.
 */
package i;

/**
 * A menu, with its root menu; close closes it.
 */
public class MenuBuilder {
    public boolean open = true;

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        open = false;
    }
}
