package c2;

/**
 * What a browser lets the app customize.
 */
public final class CustomizationSupport {
    public final boolean navigationBar;
    public final boolean colorScheme;

    public CustomizationSupport(boolean navigationBar, boolean colorScheme) {
        this.navigationBar = navigationBar;
        this.colorScheme = colorScheme;
    }
}
