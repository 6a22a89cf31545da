package d0;

import i.e;
import i.i_2;

import app.provider.MultiCallbackAdapter;

/**
 * The delayed hover action of a cascading menu: the menu shown after the hovered one closes.
 */
public final class f0 implements Runnable {
    public final MultiCallbackAdapter adapter;
    public final e nextItem;
    public final i.j_2 item;
    public final i_2 menu;

    public f0(MultiCallbackAdapter adapter, e nextItem, i.j_2 item, i_2 menu) {
        this.adapter = adapter;
        this.nextItem = nextItem;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextItem != null) {
            nextItem.b.c(false);
        }
    }
}
