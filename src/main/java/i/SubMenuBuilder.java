package i;

import android.view.MenuItem;

/**
 * A submenu: v the menu it opens from, w the item that opens it. Its root is the parent's.
 */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder v;
    public final MenuItem w;

    public SubMenuBuilder(MenuBuilder parent, MenuItem item) {
        this.v = parent;
        this.w = item;
    }

    @Override
    public MenuBuilder j() {
        return v.j();
    }
}
