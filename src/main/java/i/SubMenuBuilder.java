/*
 * A menu opened from an item of a parent menu; getRootMenu follows the parent links up to the top
 * menu.
 */
package i;

import android.view.MenuItem;

/**
 * A submenu: the menu it opens from and the item that opens it. Its root is the parent's.
 */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItem item;

    public SubMenuBuilder(MenuBuilder parent, MenuItem item) {
        this.parentMenu = parent;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Recurses through each parent, so a submenu of a submenu still reaches the top
        // MenuBuilder; a null parentMenu throws here.
        return parentMenu.getRootMenu();
    }
}
