/*
 * Notified with the menu and the item when the pointer moves onto or off a menu item; exit
 * receives the platform MenuItem type.
 */
package j;

import android.view.MenuItem;

import i.MenuBuilder;

/**
 * Hears the pointer entering and leaving a menu item.
 */
public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, i.MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
