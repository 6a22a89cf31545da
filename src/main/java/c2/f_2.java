package c2;

/**
 * What a browser lets the app customize.
 */
public final class f_2 {
    public final boolean navigationBar;
    public final boolean colorScheme;

    public f_2(boolean navigationBar, boolean colorScheme) {
        this.navigationBar = navigationBar;
        this.colorScheme = colorScheme;
    }
}
