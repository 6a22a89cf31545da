package i;

/**
 * A menu: j() is its root menu, c closes it.
 */
public class i_2 {
    public boolean open = true;

    public i_2 j() {
        return this;
    }

    public void c(boolean allMenusAreClosing) {
        open = false;
    }
}
