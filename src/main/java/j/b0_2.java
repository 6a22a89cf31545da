package j;

import android.view.MenuItem;

import i.i_2;

/**
 * Hears the pointer entering (c) and leaving (l) a menu item.
 */
public interface b0_2 {
    void c(i_2 menu, i.j_2 item);

    void l(i_2 menu, MenuItem item);
}
