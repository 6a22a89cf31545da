package j;

import android.view.MenuItem;

import i.MenuBuilder;

/**
 * Hears the pointer entering (c) and leaving (l) a menu item.
 */
public interface MenuItemHoverListener {
    void c(MenuBuilder menu, i.MenuItemImpl item);

    void l(MenuBuilder menu, MenuItem item);
}
