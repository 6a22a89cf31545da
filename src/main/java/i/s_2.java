package i;

import android.view.MenuItem;

/**
 * A submenu: v the menu it opens from, w the item that opens it. Its root is the parent's.
 */
public class s_2 extends i_2 {
    public final i_2 v;
    public final MenuItem w;

    public s_2(i_2 parent, MenuItem item) {
        this.v = parent;
        this.w = item;
    }

    @Override
    public i_2 j() {
        return v.j();
    }
}
