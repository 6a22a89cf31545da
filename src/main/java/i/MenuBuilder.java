package i;

/**
 * A menu: j() is its root menu, c closes it.
 */
public class MenuBuilder {
    public boolean open = true;

    public MenuBuilder j() {
        return this;
    }

    public void c(boolean allMenusAreClosing) {
        open = false;
    }
}
