package i;

/**
 * A menu item that the pointer hovers.
 */
public class MenuItemImpl {
}
