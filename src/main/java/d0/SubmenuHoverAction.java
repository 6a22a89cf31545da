/*
 * A Runnable meant to run later that closes the menu held by nextItem, passing false for
 * allMenusAreClosing. If nextItem is null, running it does nothing.
 */
package d0;

import i.CascadingMenuInfo;
import i.MenuBuilder;

import app.provider.MultiCallbackAdapter;

/**
 * The delayed hover action of a cascading menu: the menu shown after the hovered one closes.
 */
public final class SubmenuHoverAction implements Runnable {
    public final MultiCallbackAdapter adapter;
    public final CascadingMenuInfo nextItem;
    public final i.MenuItemImpl item;
    public final MenuBuilder menu;

    public SubmenuHoverAction(MultiCallbackAdapter adapter, CascadingMenuInfo nextItem, i.MenuItemImpl item, MenuBuilder menu) {
        this.adapter = adapter;
        this.nextItem = nextItem;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextItem != null) {
            // Sets only this menu's open flag to false and leaves its parents and root open.
            nextItem.menu.close(false);
        }
    }
}
